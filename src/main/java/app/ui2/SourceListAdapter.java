/*
 * RecyclerView adapter that shows source items as SVG icons and tracks one selected entry by its
 * navigation unique id. selectById finds the matching position and refreshes both the old and the
 * new selected rows. onBindViewHolder marks a row selected by comparing its id with selectedId,
 * sets its description and icon, and attaches a click dispatcher. A null item in the list is shown
 * as the settings entry with the built-in settings icon.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.ManagerConstants;
import com.peldelin.aremote.appv2.remote.model.NavigationItem;
import com.peldelin.aremote.appv2.remote.model.SourceListItem;

import app.ui.MultiEventListener;
import app.remote.util.RemoteUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import unnamed.ClickDispatcher;

public final class SourceListAdapter extends RecyclerView.Adapter {
    /**
     * Read directly by getItemCount and onBindViewHolder, so a replaced list needs a refresh
     * before the rows show it.
     */
    public List<SourceListItem> items;
    public final MultiEventListener listener;
    /**
     * Position of selectedId in items, -1 when the id is not found and null when no id is
     * selected; used only to choose which rows to redraw.
     */
    public Integer selectedIndex;
    /**
     * The id rows are compared with when bound; this, not selectedIndex, decides which row is
     * highlighted.
     */
    public String selectedId;

    public SourceListAdapter(List<SourceListItem> list, MultiEventListener menuHandler) {
        this.items = list;
        this.listener = menuHandler;
    }

    /** selectById under the name the main screen calls. */
    public final void setSelectedId(String str) {
        selectById(str);
    }

    public final void selectById(String str) {
        // The previous index is kept so that row is redrawn without its highlight.
        Integer num = this.selectedIndex;
        Integer integer = null;
        if (str != null) {
            int index = 0;
            Iterator it = this.items.iterator();
            // index of the item with the given unique id, -1 when absent
            while (true) {
                if (!it.hasNext()) {
                    index = -1;
                    break;
                }
                NavigationItem navItem = ((SourceListItem) it.next()).getNavItem();
                // Null items and items without a navigation item never match.
                if (Objects.equals(navItem != null ? navItem.getUniqueId() : null, str)) {
                    break;
                }
                index++;
            }
            integer = index;
        }
        this.selectedIndex = integer;
        this.selectedId = str;
        // Both rows are redrawn; moving the selection from position 1 to 3 notifies rows 1 and 3.
        if (num != null) {
            notifyItemChanged(num);
        }
        Integer num2 = this.selectedIndex;
        if (num2 != null) {
            notifyItemChanged(num2);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SvgItemViewHolder svgItemViewHolder = (SvgItemViewHolder) holder;
        SourceListItem sourceListItem = (SourceListItem) this.items.get(position);
        View view = svgItemViewHolder.itemView;
        // A null item stands for the settings entry and gets the settings text as its description.
        view.setContentDescription(sourceListItem != null ? sourceListItem.getDisplayName() : view.getContext().getText(R.string.v2_Settings));
        boolean selected = false;
        if (svgItemViewHolder.adapter.selectedId != null) {
            String selectedId = svgItemViewHolder.adapter.selectedId;
            NavigationItem navItem = sourceListItem != null ? sourceListItem.getNavItem() : null;
            // A null selectedId leaves every row unselected, and a row is selected only when its
            // unique id equals selectedId.
            if (Objects.equals(selectedId, navItem != null ? navItem.getUniqueId() : null)) {
                selected = true;
            }
        }
        svgItemViewHolder.getSvgView().setSelected(selected);
        // ClickDispatcher kind 2 receives the adapter and this row's item.
        view.setOnClickListener(new ClickDispatcher(2, svgItemViewHolder.adapter, sourceListItem));
        svgItemViewHolder.getSvgView().keepAspect = true;
        if (sourceListItem != null) {
            String remoteIcon = sourceListItem.getRemoteIcon();
            // Remote icons are loaded from the local SVG file that RemoteUtils.getSvgFile resolves
            // for the icon name.
            if (remoteIcon != null) {
                RemoteUtils fileHelper = ManagerConstants.fileHelper;
                Context context = svgItemViewHolder.getSvgView().getContext();
                svgItemViewHolder.getSvgView().setImageFile(RemoteUtils.getSvgFile(context, remoteIcon));
                return;
            }
            // Clearing the image keeps a recycled row from showing the icon of an item it
            // displayed before.
            svgItemViewHolder.getSvgView().setImageBitmap(null);
            return;
        }
        svgItemViewHolder.getSvgView().setImageResource(R.drawable.v2_ic_settings);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for layout params but not attached; the RecyclerView
        // attaches the view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_bottom_menu_item_tablet, viewGroup, false);
        return new SvgItemViewHolder(this, inflate);
    }

    /** notifyDataSetChanged, under the name MainActivityV2's streaming-status receiver calls. */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
