/*
 * Lists the playlists in one folder of the remote device. Every onResume empties the adapter and
 * requests the folder again, and a PlaylistsFilterCallback handles the reply; a second one serves
 * swipe-to-refresh. Search text events go to a MultiEventListener of kind 2. For folders whose ID
 * is a local database URL, a "more" menu offers folder actions through a ContextMenuClickListener
 * of kind 4. The host activity must implement PlaylistsListener.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.connect.DeviceSession;
import app.playqueue.ContextMenuClickListener;
import app.ui.adapters.PlaylistAdapter;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.model.Playlist;

import java.util.ArrayList;

/**
 * Fragment that displays the list of playlists asynchronously and some extras.
 */
public class PlaylistsFragment extends BaseFragment {
	public static final int DEFAULT_MODE = 0;
	/** The adapter for the {@link #recyclerView contained view}. */
	public PlaylistAdapter adapter;
	public PlaylistsListener listener;
	/** The view to the playlist list within the fragment itself. */
	public RecyclerView recyclerView;
	/**
	 * playlistId selects the folder to list, and playlistName, when present, replaces the default
	 * title; both come from the arguments in onCreate.
	 */
	public String playlistId, searchQuery, playlistName;

	public void reloadPlaylists() {
		// The old rows are cleared and the loading indicator shown before the request is sent, so
		// nothing from the previous load stays on screen while the reply is awaited.
		adapter.clear();
		showLoading();
		String pId = playlistId;

		DeviceSession.instance.remote
				.requestPlaylistsInFolder(pId, new PlaylistsFilterCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Attaching to a context that does not implement PlaylistsListener fails at once with a
		// RuntimeException.
		if (!(context instanceof PlaylistsListener)) {
			throw new RuntimeException(context.toString()
					+ " must implement OnListFragmentInteractionListener");
		}

		listener = (PlaylistsListener) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			playlistName = getArguments().getString("ARG_PLAYLIST_NAME");
			playlistId = getArguments().getString("ARG_PLAYLIST_URI");
		}

		// The options menu is turned on only when a folder ID was given and it is a local database
		// URL; other folders get no menu.
		if ((playlistId != null) && (RemoteSync.isLocalDbUrl(playlistId))) {
			setHasOptionsMenu(true);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		Log.i("o1", "onCreateOptionsMenu");
		inflater.inflate(R.menu.menu_more, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_playlists, container, false);
		SearchView searchView = view.findViewById(R.id.searchView);

		ImageView searchIcon = searchView.findViewById(R.id.search_button);
		searchIcon.setColorFilter(android.graphics.Color.BLACK);

		searchView.setOnQueryTextListener(new MultiEventListener(2, this));

		View filterBtn = view.findViewById(R.id.btnFilter);
		filterBtn.setVisibility(View.GONE);
		View pView = view.findViewById(R.id.list);

		if (pView instanceof RecyclerView) {
			Context context = view.getContext();
			recyclerView = (RecyclerView) pView;
			recyclerView.setLayoutManager(new LinearLayoutManager(context));
			// Swipe-to-refresh gets its own PlaylistsFilterCallback for this fragment.
			setupSwipeRefresh(view, new PlaylistsFilterCallback(this));
		}

		// The adapter outlives the view: it is created on the first onCreateView and reattached to
		// each new RecyclerView after that.
		if (adapter == null) {
			adapter = new PlaylistAdapter(new ArrayList(), new PlaylistItemClickHandler(this));
			recyclerView.setAdapter(adapter);
		} else {
			recyclerView.setAdapter(adapter);
		}
		return view;
	}

	@Override
	public String getTitle() {
		return (playlistName == null) ?
				getString(R.string.playlists_title)
				: playlistName;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The host reference is dropped on detach so the fragment does not keep the activity after
		// leaving it.
		listener = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_more) {
			String uri = playlistId;
			// The folder's actions take a Playlist, so one is built from the folder's ID and name
			// to stand for the folder.
			Playlist pItem = new Playlist();
			pItem.setId(uri);
			pItem.setName(playlistName);

			String[] pItems = new String[]{
					getString(R.string.folder_play_all),
					getString(R.string.folder_play_after_current),
					getString(R.string.folder_play_end),
					getString(R.string.folder_rename_action),
					getString(R.string.folder_move_action),
					getString(R.string.folder_delete_action),
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
			// The index of the chosen entry among the six actions goes to the
			// ContextMenuClickListener of kind 4, together with that Playlist.
			builder.setItems(
					pItems,
					new ContextMenuClickListener(4, this, pItem)
			);

			// Cancel gets a DialogClickHandler of kind 3.
			builder.setNegativeButton(R.string.Cancel, new DialogClickHandler(3, this));
			builder.show();
		}

		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to the screen fetches the list again through reloadPlaylists.
		reloadPlaylists();
	}
}
