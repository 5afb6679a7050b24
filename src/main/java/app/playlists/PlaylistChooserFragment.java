/*
 * Lets the user pick or create a destination playlist or folder, listing the children of the
 * current destination in a recycler view. onCreate reads the source, destination, mode and header
 * from the arguments. onCreateView builds the adapter once and calls prepareDestination, which
 * clears the list and asks the server for the destination's playlists through
 * PlaylistsLoadCallback. Mode 0 offers a new-playlist button; other modes offer a new-folder
 * button plus a move-here button. The chooser ends through finishChooser or cancelChooser, which
 * either report to a target fragment through onActivityResult or notify the attached
 * PlaylistListener.
 */
package app.playlists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alert.BaseFragment2;

import app.helpers.SharedHelpers;

import app.remote2.RemoteApiClient;

import app.ui.DismissClickListener;

import com.peldelin.aremote.appv2.remote.model.Playlist;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import unnamed.PlaylistFolderAdapter;
import unnamed.StringUtils;

import ui.tracklist.TrackListAdapter;

import logging.Logger2;

import androidx.appcompat.app.AlertDialog;

public final class PlaylistChooserFragment extends BaseFragment2 {
    /**
     * Set from the simple class name in the static initializer and used for every log line in this
     * class.
     */
    public static final String TAG;
    /**
     * Assigned from the hosting context in onAttach and cleared in onDetach; onOptionsItemSelected
     * cancels only while it is set.
     */
    public PlaylistListener listener;
    public Playlist srcPlaylist;
    /**
     * The playlist whose children are listed; when it is null, prepareDestination builds one from
     * srcPlaylist.
     */
    public Playlist destPlaylist;
    /**
     * 0 selects playlist choosing; any other value selects folder moving, which changes the button
     * labels, the title fallback and the list filter in PlaylistsLoadCallback.
     */
    public int mode;
    public String headerText;
    /**
     * Created once in onCreateView and kept when the view is recreated, so rows that are already
     * loaded survive.
     */
    public PlaylistFolderAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Static, and not assigned in this class; it is handed to PlaylistListener.refreshView
     * whenever there is no target fragment.
     */
    public static Object pendingResult;
    public TextView headerView;

    public final void prepareDestination() {
        TrackListAdapter adapter = this.adapter;
        Intrinsics.checkNotNull(adapter);
        // The list is cleared first, so a reload after a playlist is created does not append the
        // fresh list after the old rows.
        adapter.clear();
        if (this.destPlaylist != null) {
            this.savePlaylistToDestination();
        } else if (this.srcPlaylist != null) {
            // A destination built from the source copies only its service and iTunes flag; no
            // playlist id is taken from the source.
            Playlist playlist = new Playlist();
            Playlist source = this.srcPlaylist;
            Intrinsics.checkNotNull(source);
            playlist.setService(source.getService());
            source = this.srcPlaylist;
            Intrinsics.checkNotNull(source);
            playlist.setITunesPlaylist(source.getITunesPlaylist());
            this.destPlaylist = playlist;
            this.savePlaylistToDestination();
        } else {
            Logger2.error(TAG, "plalylist source is null!!!");
        }

    }

    /**
     * Requests the playlists under the destination, passing its id, iTunes flag and service, with
     * false as the last flag. PlaylistsLoadCallback filters the reply and appends the result to
     * the adapter.
     */
    public final void savePlaylistToDestination() {
        RemoteApiClient client = SharedHelpers.getCurrentSession();
        Playlist dest = this.destPlaylist;
        Intrinsics.checkNotNull(dest);
        Long playlistId = dest.getPlaylist_id();
        dest = this.destPlaylist;
        Intrinsics.checkNotNull(dest);
        Boolean iTunesPlaylist = dest.getITunesPlaylist();
        dest = this.destPlaylist;
        Intrinsics.checkNotNull(dest);
        client.getPlaylists(playlistId, iTunesPlaylist, dest.getService(), Boolean.valueOf(false), new PlaylistsLoadCallback(this));
    }

    @Override
    public final String getTitle() {
        // Both branches prefer the destination's title. Only the fallback string differs: the
        // chooser title in mode 0, and the playlists title otherwise.
        if (this.mode == 0) {
            String title;
            if (this.destPlaylist != null && this.destPlaylist.getTitle() != null) {
                Playlist dest = this.destPlaylist;
                title = dest != null ? dest.getTitle() : null;
                Intrinsics.checkNotNull(title);
            } else {
                title = this.getString(com.peldelin.aremote.R.string.playlist_chooser_title);
            }
            Intrinsics.checkNotNullExpressionValue(title, "{\n            if (mPlayl\u2026stDest?.title!!\n        }");
            return title;
        } else {
            String title;
            if (this.destPlaylist != null && this.destPlaylist.getTitle() != null) {
                Playlist dest = this.destPlaylist;
                title = dest != null ? dest.getTitle() : null;
                Intrinsics.checkNotNull(title);
            } else {
                title = this.getString(com.peldelin.aremote.R.string.playlists_title);
            }
            Intrinsics.checkNotNullExpressionValue(title, "{\n            if (mPlayl\u2026stDest?.title!!\n        }");
            return title;
        }
    }

    public final void cancelChooser() {
        Log.i(TAG, "manageCancel");
        // With a target fragment, the chooser removes itself from the back stack and reports
        // request code 1 with result 0, the canceled code. Without a target fragment, it refreshes
        // the listener's view instead.
        if (this.getTargetFragment() != null) {
            this.getParentFragmentManager().popBackStack();
            Fragment target = this.getTargetFragment();
            Intrinsics.checkNotNull(target);
            target.onActivityResult(1, 0, (Intent) null);
        } else {
            PlaylistListener listener = this.listener;
            if (listener != null) {
                listener.refreshView(pendingResult);
            }
        }

    }

    public final void finishChooser() {
        Log.i(TAG, "manageDone");
        if (this.getTargetFragment() != null) {
            this.getParentFragmentManager().popBackStack();
            Fragment target = this.getTargetFragment();
            Intrinsics.checkNotNull(target);
            // Result -1 is the OK code. The target's onActivityResult then calls its own
            // finishChooser, so each chooser in a nested chain pops and reports upward until one
            // without a target notifies the listener. For example, with two nested choosers and an
            // outer one that has no target, the inner one pops once and the outer one calls
            // refreshView once.
            target.onActivityResult(1, -1, (Intent) null);
        } else {
            PlaylistListener listener = this.listener;
            if (listener != null) {
                listener.refreshView(pendingResult);
            }
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1 is handled; the superclass call runs in every case, including for
        // other result codes.
        if (requestCode == 1) {
            switch(resultCode) {
                case -1:
                    this.finishChooser();
                    break;
                case 0:
                    this.cancelChooser();
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Attaching to a context that is not a PlaylistListener fails immediately with a
        // RuntimeException.
        if (context instanceof PlaylistListener) {
            this.listener = (PlaylistListener)context;
        } else {
            throw new RuntimeException(StringUtils.concat(context, " must implement OnListFragmentInteractionListener"));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setHasOptionsMenu(true);
        // Without arguments, every field keeps its default: mode is 0 and both playlists are null,
        // so prepareDestination logs an error instead of loading.
        if (this.getArguments() != null) {
            this.srcPlaylist = (Playlist)this.requireArguments().getParcelable("ARG_SRC");
            this.destPlaylist = (Playlist)this.requireArguments().getParcelable("ARG_DEST");
            this.mode = this.requireArguments().getInt("ARG_MODE");
            this.headerText = this.requireArguments().getString("ARG_HEADER_TEXT");
        }

    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Log.i(TAG, "onCreateOptionsMenu");
        inflater.inflate(com.peldelin.aremote.R.menu.v2_menu_playlist_chooser, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(com.peldelin.aremote.R.layout.v2_fragment_playlist_chooser, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…hooser, container, false)");
        this.headerView = (TextView)view.findViewById(com.peldelin.aremote.R.id.tvHeader);
        Button actionButton = (Button)view.findViewById(com.peldelin.aremote.R.id.btnAction);
        Button newPlaylistButton = (Button)view.findViewById(com.peldelin.aremote.R.id.btnNewPlaylist);
        newPlaylistButton.setOnClickListener(new PlaylistClickListener(this, 0));
        TextView header = this.headerView;
        if (header != null) {
            header.setText(this.headerText);
        }

        if (this.mode == 0) {
            newPlaylistButton.setText(com.peldelin.aremote.R.string.v2_new_playlist);
            actionButton.setVisibility(View.GONE);
        } else {
            newPlaylistButton.setText(com.peldelin.aremote.R.string.v2_playlist_new_folder);
            Playlist dest = this.destPlaylist;
            actionButton.setText(this.getString(com.peldelin.aremote.R.string.v2_playlist_move_here,
                    dest != null ? dest.getTitle() : this.getString(com.peldelin.aremote.R.string.v2_player_playqueue_title)));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new PlaylistClickListener(this, 1));
        }

        View listView = view.findViewById(com.peldelin.aremote.R.id.list);
        // The layout manager is set only when the list view is a RecyclerView; the adapter steps
        // below need recyclerView to be non-null and fail otherwise.
        if (listView instanceof RecyclerView) {
            view.getContext();
            this.recyclerView = (RecyclerView)listView;
            RecyclerView recycler = this.recyclerView;
            Intrinsics.checkNotNull(recycler);
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        // The first view creation builds the adapter and starts loading; later recreations
        // reattach the kept adapter without reloading.
        if (this.adapter == null) {
            this.adapter = new PlaylistFolderAdapter(new ArrayList(), new PlaylistRowListener(this), this.srcPlaylist);
            RecyclerView recycler = this.recyclerView;
            Intrinsics.checkNotNull(recycler);
            recycler.setAdapter(this.adapter);
            this.prepareDestination();
        } else {
            RecyclerView recycler = this.recyclerView;
            Intrinsics.checkNotNull(recycler);
            recycler.setAdapter(this.adapter);
        }

        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Cancel is consumed even when no listener is attached; in that case nothing else happens.
        if (item.getItemId() == com.peldelin.aremote.R.id.action_cancel) {
            if (this.listener != null) {
                this.cancelChooser();
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /** showNewPlaylistDialog, under the name the new-playlist type picker calls. */
    public final void createPlaylist(Playlist.PlaylistType type) {
        showNewPlaylistDialog(type);
    }

    public final void showNewPlaylistDialog(Playlist.PlaylistType type) {
        // The activity supplies the dialog context, so this method must run while the fragment is
        // attached.
        Context context = this.getActivity();
        // Kind 0 makes the typed name create a playlist of the given type under destPlaylist; on
        // success, CreatePlaylistCallback reloads this list.
        PlaylistActions app = new PlaylistActions(0, this, type);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        Context builderContext = builder.getContext();
        final EditText editText = new EditText(builderContext);
        ViewGroup container = new FrameLayout(builderContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same text_margin is applied on the left and on the right, with no vertical margin.
        params.setMargins(context.getResources().getDimensionPixelSize(com.peldelin.aremote.R.dimen.text_margin), 0, context.getResources().getDimensionPixelSize(com.peldelin.aremote.R.dimen.text_margin), 0);
        editText.setLayoutParams(params);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine(true);
        editText.setHint(com.peldelin.aremote.R.string.v2_dlg_new_playlist_message);
        builder.setTitle(com.peldelin.aremote.R.string.v2_new_playlist);

        container.addView(editText);
        builder.setView(container);

        // OK passes the typed name through InputDialogClickListener to PlaylistActions; the name
        // is not checked for being empty here.
        builder.setPositiveButton(com.peldelin.aremote.R.string.OK, new InputDialogClickListener(editText, context, app, 0));
        builder.setNegativeButton(com.peldelin.aremote.R.string.Cancel, new DismissClickListener(3));
        builder.create();
        builder.show();
        editText.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is forced open after the field takes focus, and InputDialogClickListener
        // hides it again when OK is pressed.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }
    static {
        final String simpleName = PlaylistChooserFragment.class.getSimpleName();
        TAG = simpleName;
    }
}
