/*
 * Holds the views of one folder row in the device-settings list, along with its adapter, its
 * indent level and its view type. The constructor looks up the label, the folder icon and a
 * left-margin view, and throws through Intrinsics if the layout lacks any of them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.aremote.R;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class FolderViewHolder extends RecyclerView.ViewHolder {

    public final DeviceSettingsAdapter adapter;

    public final ImageView folderIcon;
    /**
     * Indent level and view type are fixed per holder at construction and are not changed here.
     */
    public final int indentLevel;

    public final TextView label;
    public final int viewType;

    public FolderViewHolder(DeviceSettingsAdapter deviceSettingsAdapter, View view, int indentLevel, int viewType) {
        super(view);
        this.adapter = deviceSettingsAdapter;
        this.indentLevel = indentLevel;
        this.viewType = viewType;
        View findViewById = view.findViewById(R.id.tvLabel);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tvLabel)");
        this.label = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.ivFolder);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.ivFolder)");
        this.folderIcon = (ImageView) findViewById2;
        // The margin view is only checked for presence and is not stored, yet a layout without
        // lytMarginLeft still fails here.
        View findViewById3 = view.findViewById(R.id.lytMarginLeft);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.lytMarginLeft)");
    }
}
