/*
 * Settings row holder with a label, a value text and an SVG icon, each found once in the
 * constructor. bind fills in the name and text and loads the icon from the SVG file that
 * RemoteUtils maps the icon name to. It also colors the value by the item's boolean and makes the
 * row view report clicks with code 4. unbind clears both the item view's listener and the row's
 * listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.ManagerConstants;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsItem;
import com.caverock.myandroidsvg.SVGImageView2;

import theme.ThemeUtils;
import app.remote.util.RemoteUtils;

import java.io.File;

public final class SettingsIconViewHolder extends SettingsBaseViewHolder {

    public static final int TYPE_ICON;
    public final View row;
    public final TextView labelView;
    public final TextView valueView;
    public final SVGImageView2 iconView;
    public final SettingsAdapter listener;

    static {
        TYPE_ICON = 0;
    }

    public SettingsIconViewHolder(SettingsAdapter settingsAdapter, View view) {
        super(view);
        this.listener = settingsAdapter;
        View findViewById = view.findViewById(R.id.row);
        this.row = findViewById;
        View findViewById2 = view.findViewById(R.id.tvLabel);
        this.labelView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvValue);
        this.valueView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.ivIcon);
        this.iconView = (SVGImageView2) findViewById4;
    }

    @Override
    public final void bind(SettingsItem settingsItem) {
        View view = this.itemView;
        view.getContext();
        this.labelView.setText(settingsItem.getName());
        this.valueView.setText(settingsItem.getText());
        // A null icon clears the image, so a recycled row shows no earlier icon.
        String icon = settingsItem.getIcon();
        if (icon != null) {
            RemoteUtils remoteUtils = ManagerConstants.fileHelper;
            Context context = this.iconView.getContext();
            File svgFile = RemoteUtils.getSvgFile(context, icon);
            svgFile.exists();
            this.iconView.setImageFile(svgFile);
        } else {
            this.iconView.setImageBitmap(null);
        }
        // Only a boolValue of exactly true picks the highlight color; false or null picks the
        // secondary text color.
        this.valueView.setTextColor(ThemeUtils.getColorFromAttr(view.getContext(), Boolean.TRUE.equals(settingsItem.getBoolValue()) ? R.attr.v2ColorHighlight : R.attr.v2ColorTextSecondary));
        // The listener goes on the row view, not on itemView, so unbind has to clear it
        // separately.
        this.row.setOnClickListener(new SettingsItemClickListener(this.listener, settingsItem, 4));
    }

    @Override
    public final void unbind() {
        super.unbind();
        // super clears only itemView, and row may be a different view.
        this.row.setOnClickListener(null);
    }
}
