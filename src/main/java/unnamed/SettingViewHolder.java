/*
 * Declares the bind/unbind pair a settings row holder implements: bind fills the row from a
 * SettingsStreamingInfos and a SettingsKey, unbind detaches it.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import recycler.RecyclerViewHolder;

import com.peldelin.aremote.appv2.remote.model.settings.SettingsStreamingInfos;

public abstract class SettingViewHolder extends RecyclerViewHolder
{
    public SettingViewHolder(View view)
    {
        super(view);
    }

    public abstract void bind(SettingsStreamingInfos item, SettingsKey listener);

    public abstract void unbind();
}
