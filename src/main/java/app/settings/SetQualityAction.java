/*
 * Zero-argument Kotlin function given to setStreamingValue. For the streaming quality key it
 * writes the chosen value into the adapter's SettingsStreamingInfos and redraws the list.
 */
package app.settings;

import kotlin.jvm.functions.Function0;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsStreamingInfos;
import kotlin.jvm.internal.Lambda;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import unnamed.SettingsItemsAdapter;
import unnamed.SettingsKey;

/**
 * Only the streamingQuality key changes local state. Every key returns Unit.INSTANCE.
 */
public final class SetQualityAction extends Lambda implements Function0 {
    public final SettingsKey quality;

    public final SettingsEnumFragment owner;

    public final Integer value;

    public SetQualityAction(SettingsKey settingsKey, SettingsEnumFragment settingsEnumFragment, Integer num) {
        // Arity 0 matches Function0.
        super(0);
        this.quality = settingsKey;
        this.owner = settingsEnumFragment;
        this.value = num;
    }

    @Override
    public final Object invoke() {
        SettingsKey streamingQuality = SettingsKey.streamingQuality;
        if (this.quality == streamingQuality) {
            SettingsEnumFragment settingsEnumFragment = this.owner;

            SettingsItemsAdapter settingsItemsAdapter = settingsEnumFragment.adapter;
            SettingsStreamingInfos settingsStreamingInfos = null;

            if (settingsItemsAdapter != null) {
                // The adapter's value is read as SettingsStreamingInfos; a missing adapter or
                // value skips the write.
                settingsStreamingInfos = (SettingsStreamingInfos) settingsItemsAdapter.value;
            }

            if (settingsStreamingInfos != null) {
                settingsStreamingInfos.setSelectedQuality(this.value);
            }

            // The owner's adapter is read again and refreshed with notifyDataSetChanged, so bound
            // rows show the new selected quality; with no adapter nothing is redrawn.
            RecyclerView.Adapter recyclerAdapter = settingsEnumFragment.adapter;
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            }
        }
        return Unit.INSTANCE;
    }
}
