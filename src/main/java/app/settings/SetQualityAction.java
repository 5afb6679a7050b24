package app.settings;

import kotlin.jvm.functions.Function0;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsStreamingInfos;
import kotlin.jvm.internal.Lambda;
import f1.l0_2;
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
                // The adapter's value is treated as SettingsStreamingInfos. The selected quality
                // is set there and t is called, with no refetch.
                settingsStreamingInfos = (SettingsStreamingInfos) settingsItemsAdapter.value;
            }

            if (settingsStreamingInfos != null) {
                settingsStreamingInfos.setSelectedQuality(this.value);
            }

            l0_2 recyclerAdapter = settingsEnumFragment.adapter;
            if (recyclerAdapter != null) {
                recyclerAdapter.t();
            }
        }
        return Unit.INSTANCE;
    }
}
