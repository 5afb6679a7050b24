package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.remote.model.LocalLibraryFolder;
import com.peldelin.aremote.appv2.remote.model.LocalLibraryFolderId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.localfolder.ArtistRowAdapter;
import theme.ThemeUtils;

/**
 * The folder tree in the drawer of the local folder screen (LocalFolderFragment), built from the
 * root folders of the page reply. An opened folder shows its children below it, one level further
 * in. selectedIds holds the ids of the opened folders (the screen stores it as its "opened" list);
 * pathFolders is the selected folder followed by its parents up to its root, so its first entry
 * is the selection that the screen stores and shows. A tap on a row goes to activeDevice through
 * ClickDispatcher kind 0. folderIcon and openFolderIcon replace the folder art when given (genre
 * mode passes its genre icon for both).
 */
public final class DeviceSettingsAdapter extends RecyclerView.Adapter<FolderViewHolder> {
    public final List folders;
    public List selectedIds;
    public List pathFolders = new ArrayList();
    public final ArtistRowAdapter activeDevice;
    public final Integer folderIcon;
    public final Integer openFolderIcon;
    /** The rows: every root and, under each opened folder, its children, in tree order. */
    public final ArrayList<LocalLibraryFolder> visibleFolders = new ArrayList<>();

    public DeviceSettingsAdapter(ArrayList folders, List openedIds, LocalLibraryFolderId selectedId, ArtistRowAdapter listener, Integer folderIcon, Integer openFolderIcon) {
        this.folders = folders;
        // A copy, so that taps can open and close folders even when nothing was stored yet.
        this.selectedIds = openedIds != null ? new ArrayList(openedIds) : new ArrayList();
        this.activeDevice = listener;
        this.folderIcon = folderIcon;
        this.openFolderIcon = openFolderIcon;
        // A stored selection that is no longer in the tree leaves the path empty.
        ArrayList chain = new ArrayList();
        if (selectedId != null && findChain(folders, selectedId, chain)) {
            Collections.reverse(chain);
            this.pathFolders = chain;
        }
        rebuildVisible(false);
    }

    /** The folders from a root down to the one with this id; false when the id is not in list. */
    private static boolean findChain(List list, LocalLibraryFolderId id, ArrayList chain) {
        if (list == null) {
            return false;
        }
        for (Object item : list) {
            LocalLibraryFolder folder = (LocalLibraryFolder) item;
            chain.add(folder);
            if (id.equals(folder.getFolderId()) || findChain(folder.getChildren(), id, chain)) {
                return true;
            }
            chain.remove(chain.size() - 1);
        }
        return false;
    }

    private void addVisible(List list, int level) {
        if (list == null) {
            return;
        }
        for (Object item : list) {
            LocalLibraryFolder folder = (LocalLibraryFolder) item;
            folder.setLevel(level);
            this.visibleFolders.add(folder);
            if (this.selectedIds.contains(folder.getFolderId())) {
                addVisible(folder.getChildren(), level + 1);
            }
        }
    }

    /** Lists the rows again from the tree and selectedIds; notify redraws the list at once. */
    public final void rebuildVisible(boolean notify) {
        this.visibleFolders.clear();
        addVisible(this.folders, 0);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /** Makes folder the selection: pathFolders becomes the folder and its parents, nearest first. */
    public final void buildPath(LocalLibraryFolder folder) {
        ArrayList chain = new ArrayList();
        if (findChain(this.folders, folder.getFolderId(), chain)) {
            Collections.reverse(chain);
        } else {
            chain.add(folder);
        }
        this.pathFolders = chain;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.visibleFolders.size();
    }

    /** The depth in the tree: rows of one depth share their holders and their indent. */
    @Override
    public int getItemViewType(int position) {
        return this.visibleFolders.get(position).getLevel();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_list_folder_tree_item, parent, false);
        // 16 dp from the edge, and 16 dp more for each level.
        View margin = view.findViewById(R.id.lytMarginLeft);
        margin.getLayoutParams().width = (int) ((viewType + 1) * 16 * parent.getResources().getDisplayMetrics().density);
        return new FolderViewHolder(this, view, viewType, viewType);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        LocalLibraryFolder folder = this.visibleFolders.get(position);
        holder.label.setText(folder.getName());
        Integer icon = this.selectedIds.contains(folder.getFolderId()) ? this.openFolderIcon : this.folderIcon;
        holder.folderIcon.setImageResource(icon != null ? icon : R.drawable.ic_v2_ic_folder_view);
        // The selected folder is written in the highlight colour.
        boolean selected = !this.pathFolders.isEmpty() && folder.getFolderId().equals(((LocalLibraryFolder) this.pathFolders.get(0)).getFolderId());
        Context context = holder.itemView.getContext();
        holder.label.setTextColor(ThemeUtils.resolveColor(context, selected ? R.attr.v2ColorHighlight : R.attr.v2ColorTextPrimary));
        holder.itemView.setOnClickListener(new ClickDispatcher(0, folder, this));
    }
}
