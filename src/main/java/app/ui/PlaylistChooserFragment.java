/*
 * Lists the playlists of one destination folder so the user can pick one, create a new playlist or
 * folder, or, in a non-zero mode, confirm a move into that folder. newInstance packs source,
 * destination, mode and header text into the arguments bundle, and onCreate unpacks them into
 * fields. onCreateView builds the list and requests the folder's contents, and the reply goes to a
 * PlaylistsResponseCallback. Outcomes are reported with request code 1, either to the target
 * fragment or, when there is none, by asking the host Refreshable to refresh. Choosers that are
 * opened from each other pass code 1 results up the same path.
 */
package app.ui;

import android.app.Activity;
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import app.clicks.ClickDispatcher;
import app.connect.DeviceSession;
import app.ui.adapters.PlaylistAdapter;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import logging.Logger2;

import java.util.ArrayList;

public class PlaylistChooserFragment extends BaseFragment {

    /**
     * The target object is stored in the static field, not in the bundle, so it is shared by every
     * instance and is not restored with the arguments.
     */
    public static PlaylistChooserFragment newInstance(String srcUri, String srcName, String destUri, String name, int mode, String headerText, Object target) {
        Logger2.d("h1", "newInstance: "+destUri + " name="+name);
        PlaylistChooserFragment fragment = new PlaylistChooserFragment();
        Bundle args = new Bundle();
        PlaylistChooserFragment.target = target;
        args.putString(ARG_SRC_NAME, srcName);
        args.putString(ARG_SRC_URI, srcUri);
        args.putString(ARG_DEST_URI, destUri);
        args.putString(ARG_DEST_NAME, name);
        args.putInt(ARG_MODE, mode);
        args.putString(ARG_HEADER_TEXT, headerText);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a dialog with one single-line text field that has the standard text margin on both
     * sides. OK hands the field, the activity and a PlaylistCreateCallback (bound to this fragment
     * and the chosen type) to DialogClickListener2. Cancel only dismisses the dialog.
     */
    public final void showNewPlaylistDialog(final Playlist.PlaylistType playlistType) {
        final FragmentActivity activity = getActivity();
        final PlaylistCreateCallback callback = new PlaylistCreateCallback(this,playlistType);
        final AlertDialog.Builder builderp = new AlertDialog.Builder(activity);
        final Context context = builderp.getContext();

// Set up the input
        final EditText edit = new EditText(context);
        final FrameLayout container = new FrameLayout(context);
        final ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(activity.getResources().getDimensionPixelSize(R.dimen.text_margin), 0,
                activity.getResources().getDimensionPixelSize(R.dimen.text_margin), 0);
        edit.setLayoutParams(params);
        edit.setInputType(InputType.TYPE_CLASS_TEXT);
        edit.setSingleLine(true);
        edit.setHint(R.string.dlg_new_playlist_message);
        builderp.setTitle(R.string.new_playlist);
        container.addView(edit);
        builderp.setView(container);

// Set up the buttons
        builderp.setPositiveButton(R.string.OK, new DialogClickListener2(edit,activity,callback,0));
        builderp.setNegativeButton(R.string.Cancel, new DismissClickListener(0));
        builderp.create();
        builderp.show();
        // Focuses the field and forces the soft keyboard open, so the name can be typed at once
        // without tapping the field.
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }

    /**
     * Empties the list and requests the destination folder's playlists again.
     */
    public final void reloadPlaylists() {
        // Clearing first keeps old entries from showing while the new request is pending; the
        // loading indicator covers the wait.
        adapter.clear();
        showLoading();
        DeviceSession.instance.remote.requestPlaylistsInFolder(destUri, new PlaylistsResponseCallback(this));
    }

    /** reloadPlaylists under the name the playlist result callbacks call. */
    public final void reloadContents() {
        reloadPlaylists();
    }

    /**
     * A target fragment receives RESULT_CANCELED with request code 1. Without a target, the host
     * is asked to refresh, unless the fragment is already detached.
     */
    public final void manageCancel() {
        Log.i("h1","manageCancel");
        if (getTargetFragment()!=null) {
            getTargetFragment().onActivityResult(1, Activity.RESULT_CANCELED, null);
        } else if (listener!=null)listener.refresh();
    }

    /**
     * Same routing as manageCancel, but with RESULT_OK.
     */
    public final void manageDone() {
        Log.i("h1","manageDone");
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(1, Activity.RESULT_OK, null);
        } else if (listener!=null)listener.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with code 1 from a chooser opened from this one is passed on to this chooser's
        // own target or host, so a chain of choosers unwinds to the first caller. Other codes only
        // reach super.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                manageDone();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                manageCancel();

            }
        }
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Refreshable, because manageCancel and manageDone fall back to it
        // when there is no target fragment.
        if (context instanceof Refreshable) {
            listener = (Refreshable) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Without arguments, for example when created without newInstance, the fields keep their
        // defaults: mode 0 and null strings.
        if (getArguments() != null) {
            srcName = getArguments().getString(ARG_SRC_NAME);
            srcUri = getArguments().getString(ARG_SRC_URI);
            destName = getArguments().getString(ARG_DEST_NAME);
            destUri = getArguments().getString(ARG_DEST_URI);
            mode = getArguments().getInt(ARG_MODE);
            headerText = getArguments().getString(ARG_HEADER_TEXT);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Log.i("h1","onCreateOptionsMenu");
        menuInflater.inflate(R.menu.menu_playlist_chooser, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playlist_chooser, container, false);


        headerView = rootView.findViewById(R.id.tvHeader);
        Button actionButton = rootView.findViewById(R.id.btnAction);
        Button newButton = rootView.findViewById(R.id.btnNewPlaylist);
        newButton.setOnClickListener(new PlaylistTypeClickListener(this));
        headerView.setText(headerText);
        // In a non-zero mode, the new button creates a folder, and the action button moves items
        // here. Its label uses destName, or the play queue title when destName is null. In mode 0
        // only playlists can be picked or created, and the action button is hidden.
        if (mode != 0) {
            newButton.setText(R.string.playlist_new_folder);
            actionButton.setText(getString(R.string.playlist_move_here, destName==null? getString(R.string.player_playqueue_title):destName));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new ClickDispatcher(22, this));
        } else {
            newButton.setText(R.string.new_playlist);
            actionButton.setVisibility(View.GONE);
        }
        // Set the adapter
        View view = rootView.findViewById(R.id.list);
        if (view instanceof RecyclerView) {
            Context context = view.getContext();

            recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        // The adapter survives view recreation. Only the first creation builds it and requests the
        // folder's playlists; later creations just reattach it.
        if (adapter == null) {
            adapter = new PlaylistAdapter(new ArrayList<>(), new PlaylistClickListener(this), srcUri);
            recyclerView.setAdapter(adapter);
            adapter.clear();
            showLoading();
            DeviceSession.instance.remote.requestPlaylistsInFolder(destUri, new PlaylistsResponseCallback(this));
        } else {
            recyclerView.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Cancel is consumed either way, but manageCancel only runs while a host is attached.
        if (id == R.id.action_cancel) {
            if (this.listener!=null) {
                manageCancel();
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getTitle() {
        // The title is the destination name when there is one; otherwise the default title depends
        // on mode.
        if (this.mode != 0) {
            return destName == null ? getString(R.string.playlists_title) : destName;
        } else {
            return destName == null ? getString(R.string.playlist_chooser_title) : destName;
        }
    }

    public PlaylistAdapter adapter;

    public RecyclerView recyclerView;
    public int mode;
    public String headerText;
    public String srcName;
    public String srcUri;
    public String destName;
    /**
     * Folder whose playlists are listed; reloadPlaylists requests it again after a change.
     */
    public String destUri;
    public TextView headerView;
    public Refreshable listener;
    private final static String ARG_SRC_NAME = "ARG_SRC_NAME";
    private final static String ARG_SRC_URI = "ARG_SRC_URI";
    private final static String ARG_DEST_URI = "ARG_DEST_URI";
    private final static String ARG_DEST_NAME = "ARG_DEST_NAME";
    private final static String ARG_MODE = "ARG_MODE";
    private final static String ARG_HEADER_TEXT = "ARG_HEADER_TEXT";
    /**
     * Static, so newInstance overwrites it for every chooser that is alive.
     */
    public static Object target;
}
