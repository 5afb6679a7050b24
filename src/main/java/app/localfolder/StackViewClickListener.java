/*
 * One click listener serves three controls of the local folder screen, chosen by kind: 0 closes
 * the drawers when drawerLayout is set, 1 switches the fragment to the vignettes view type, and
 * any other value switches it to rows.
 */
package app.localfolder;

import android.view.View;

import com.peldelin.aremote.appv2.remote.model.StackHeader;

import kotlin.jvm.internal.Intrinsics;

import androidx.drawerlayout.widget.DrawerLayout;

public final class StackViewClickListener implements View.OnClickListener {
    public final int kind;
    public final LocalFolderFragment fragment;

    public StackViewClickListener(LocalFolderFragment localFolderFragment, int i) {
        this.kind = i;
        this.fragment = localFolderFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        LocalFolderFragment fragment = this.fragment;
        switch (i) {
            case 0:
                String str = LocalFolderFragment.TAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DrawerLayout drawerLayout = fragment.drawerLayout;
                // A null drawerLayout makes the click a no-op rather than an error.
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                    return;
                }
                return;
            case 1:
                String str2 = LocalFolderFragment.TAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.setVignettesViewType(StackHeader.ItemsViewType.vignettes);
                return;
            // Every kind other than 0 and 1 lands here, so only those two values avoid selecting
            // rows.
            default:
                String str3 = LocalFolderFragment.TAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.setVignettesViewType(StackHeader.ItemsViewType.rows);
                return;
        }
    }
}
