/*
 * Shows one streaming-service entry in settings as a label plus an SVG icon loaded from a local
 * file that RemoteUtils resolves from the item's icon name. bind fills both views, and unbind
 * clears the click listener and the label.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.ManagerConstants;
import com.peldelin.aremote.appv2.remote.model.settings.SettingsStreamingInfos;
import com.caverock.myandroidsvg.SVGImageView2;

import kotlin.jvm.internal.Intrinsics;
import app.remote.util.RemoteUtils;

import java.io.File;

public final class StreamingInfoViewHolder extends SettingViewHolder {

    public final SVGImageView2 icon;

    public final TextView label;

    public StreamingInfoViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tvLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tvLabel)");
        this.label = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.ivIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.ivIcon)");
        this.icon = (SVGImageView2) findViewById2;
    }

    @Override
    public final void bind(SettingsStreamingInfos item, SettingsKey key) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.itemView.getContext();
        this.label.setText(item.getName());
        String icon = item.getIcon();
        // A null icon name clears the image by setting a null bitmap, so a recycled row does not
        // keep the previous service's icon.
        if (icon != null) {
            RemoteUtils remoteUtils = ManagerConstants.fileHelper;
            Context context = this.icon.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "ivIcon.context");
            File svgFile = RemoteUtils.getSvgFile(context, icon);
            svgFile.exists();
            // Passes the file to the view whether or not it exists on disk.
            this.icon.setImageFile(svgFile);
        } else {
            this.icon.setImageBitmap(null);
        }
    }

    @Override
    public final void unbind() {
        // Removes any click listener and clears the text; the icon is left as it is until the next
        // bind.
        itemView.setOnClickListener(null);
        this.label.setText((CharSequence) null);
    }
}
