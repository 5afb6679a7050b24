/*
 * Base for settings row holders: bind with a null item falls back to unbind, and unbind clears the
 * row's click listener. Each subclass shown here calls super.unbind before clearing its own
 * widgets.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;

public abstract class SettingsBaseViewHolder extends RecyclerView.ViewHolder {

    public SettingsBaseViewHolder(View view) {
        super(view);
    }

    public void bind(SettingsItem settingsItem) {
        if (settingsItem == null) {
            unbind();
        }
    }

    public void unbind() {
        this.itemView.setOnClickListener(null);
    }
}
