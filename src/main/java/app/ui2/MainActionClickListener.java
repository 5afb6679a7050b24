/*
 * Click listener for the main screen's navigation controls, each instance bound to the activity
 * and a kind. Kind 0 opens a popup listing the remote's sources just above the bottom navigation
 * view. Kinds 1 to 4 switch to the favorites, playlists, search and local folders tabs. Any other
 * kind opens settings.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;

import java.util.List;

public final class MainActionClickListener implements View.OnClickListener {
    public final MainActivityV2 activity;
    /**
     * Chooses the action in onClick; 0 to 4 have their own cases and every other value opens
     * settings.
     */
    public final int kind;

    public MainActionClickListener(MainActivityV2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        MainActivityV2 mainActivityV2 = this.activity;
        switch (kind) {
            case 0: {
                int selection = MainActivityV2.defaultSelection;
                View anchor = mainActivityV2.mBtmNavigationView;
                PopupWindow popupWindow = new PopupWindow(mainActivityV2);
                // The list layout is inflated without a parent because the popup window, not an
                // activity view, hosts it.
                View inflate = mainActivityV2.getLayoutInflater().inflate(R.layout.v2_bottom_menu_list_adapter, null);
                popupWindow.setContentView(inflate);
                // A null background leaves the popup drawing only its inflated content.
                popupWindow.setBackgroundDrawable(null);
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.list);
                // The source list is read from the shared connection manager on each click, so the
                // popup shows the sources current at that moment.
                RemoteConnectionManager manager = RemoteConnectionManager.instance;
                List sourceList = manager.getSourceList();
                // The adapter's rows get the popup window and the activity through this
                // PopupHolder.
                PopupHolder popupHolder = new PopupHolder(popupWindow, mainActivityV2);
                recyclerView.setAdapter(new MultiTypeAdapter(sourceList, popupHolder));
                // The popup is measured unconstrained so its height is known before
                // placement. Example: anchor top 1800 and measured height 600 give y = 1800 - 600
                // + 1 = 1201, one pixel over the anchor.
                inflate.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // WRAP_CONTENT lets the window size itself to its content; the manual measure
                // above is only used for the vertical offset.
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                // Outside-touchable and focusable together let a touch outside the popup dismiss
                // it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // place the popup right above the bottom navigation view
                popupWindow.showAtLocation(anchor, 0, 0, MainActivityV2.getAbsoluteTop(anchor) - inflate.getMeasuredHeight() + 1);
                return;
            }
            case 1: {
                int selection = MainActivityV2.defaultSelection;
                mainActivityV2.showTabFavorite();
                return;
            }
            case 2: {
                int selection = MainActivityV2.defaultSelection;
                mainActivityV2.showTabPlaylists();
                return;
            }
            case 3: {
                int selection = MainActivityV2.defaultSelection;
                mainActivityV2.showTabSearch();
                return;
            }
            case 4: {
                int selection = MainActivityV2.defaultSelection;
                mainActivityV2.showTabLocalFolders();
                return;
            }
            default: {
                int selection = MainActivityV2.defaultSelection;
                mainActivityV2.showSettings();
                return;
            }
        }
    }
}
