/*
 * Shows a paged list of artists from the remote device. It has two modes: a full browse with
 * search and a filter popup, or the artists similar to one artist named in the arguments.
 * `onCreateView` builds the list and adapter, hooks up swipe refresh and loads page 0. The endless
 * scroll listener then asks `loadMoreData` for later pages, 50 items each. The filter and grid
 * scale live in `Preferences.instance`, and requests go through `DeviceSession.instance.remote`.
 * Artist taps reach the host activity through `onItemAction`.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.ArtistListAdapter;
import app.ui.adapters.SortMenuAdapter;
import app.ui.adapters.TrackActionListener;
import app.connect.DeviceSession;
import app.connect.Preferences;
import logging.Logger2;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.remote.BrowseFilter;
import com.peldelin.aremote.appv1.remote.PacketResponseHandler;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.welvovan.utils.ui.recyclerview.PinchVarColumnGridLayoutManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link AlbumMoreViewHolder}
 * interface.
 */
public class ArtistListFragment extends BaseFragment
		implements TrackActionListener{

	/**
	 * Page number that means "first page": loading it clears the list and resets the scroll
	 * listener.
	 */
	public static final int DEFAULT_VALUE = 0;
	/** Read by ArtistPickCallback before a refresh reloads the first page. */
	public static final int initialMode = 0;
	private static final String ARG_SIMILAR_ARTIST_ID = "ARG_SIMILAR_ARTIST_ID";
	private static final String ARG_SIMILAR_ARTIST_NAME = "ARG_SIMILAR_ARTIST_NAME";

	/**
	 * The attached host, set in `onAttach` and cleared in `onDetach`.
	 */
	public AlbumMoreViewHolder listener;
	public final Handler handler = new Handler();
	public String query;
	/**
	 * Stays true while a page request is in flight, so overlapping calls to `loadMoreData` are
	 * refused.
	 */
	public boolean loading = false;
	public RecyclerView recyclerView;
	public ArtistListAdapter adapter;
	public SearchView searchView;
	public EndlessScrollListener scrollListener;
	public String similarArtistId;
	public String similarArtistName;

	@Override
	public final void onAttach( Context context) {
		super.onAttach(context);
		// The host must implement `AlbumMoreViewHolder`; attaching to any other context throws.
		if (context instanceof AlbumMoreViewHolder) {
			listener = (AlbumMoreViewHolder) context;
		} else {
			throw new RuntimeException(context + " must implement OnListFragmentInteractionListener");
		}
	}

	@Override
	public final void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseBundle args = getArguments();
		if (args != null) {
			similarArtistId = args.getString(ARG_SIMILAR_ARTIST_ID, null);
			similarArtistName = args.getString(ARG_SIMILAR_ARTIST_NAME, null );
		}
		// Only the full browse shows the filter menu; the similar artist mode has none.
		if ( similarArtistId == null ) { this.setHasOptionsMenu(true); }
		if ( isVignetteMode() ) {
			int columnCount = getResources().getConfiguration().screenWidthDp / 200;
		}
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		Logger2.debug("o","onCreateOptionsMenu");
		 inflater.inflate(R.menu.menu_sort, menu);
		 MenuItem menuItem = menu.findItem(R.id.action_sort);
    	View actionView = menuItem.getActionView();
	}

    @Override
	public final View onCreateView( LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

		Logger2.debug("o","onCreateView "+this.toString());
		View view;
		// A non-null `similarArtistId` picks the similar artist layout; otherwise the album list
		// layout is used.
		if ( similarArtistId == null )
			view = inflater.inflate(R.layout.fragment_album_list, container, false);
		else
			view = inflater.inflate(R.layout.fragment_similar_artist_list, container, false);

		searchView = (SearchView)view.findViewById(R.id.searchBarSearchView);
		if ( searchView != null ) {
			int color = Color.BLACK;
			ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_button);
			searchIcon.setColorFilter(color);
			searchView.setOnQueryTextListener(new MultiEventListener(1, this));
		}

		View albumListView = view.findViewById(R.id.list);

		if (albumListView instanceof RecyclerView) {
			Context context = view.getContext();
			recyclerView = (RecyclerView) albumListView;

			if ( !isVignetteMode() ) {
				recyclerView.setLayoutManager( new LinearLayoutManager( getContext() ));
			} else {
				// The grid starts at the last saved zoom scale, or 0.5 when none is saved;
				// `onPause` writes it back.
				final float initialScaleFraction = Preferences.instance.prefs.getFloat( "KEY_VIGNETTE_SCALE" , 0.5f );
        /* Configure the GridLayoutManager */
				final PinchVarColumnGridLayoutManager layoutManager = new PinchVarColumnGridLayoutManager( getContext()
                , initialScaleFraction );

				layoutManager.host = getContext();

        /* Give access to the pinch touch interactions to the GridLayoutManager */
				layoutManager.attachTouchListener( recyclerView );
				// Set layout to recycler view
				recyclerView.setLayoutManager( layoutManager );
			}

		}
    /* Creating adapter*/
		if ( adapter == null) {
			// The scroll listener takes the layout manager as a `LinearLayoutManager`, so in
			// vignette mode the grid manager must be one too, or this cast throws.
			scrollListener =
					new EndlessScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager(), DEFAULT_VALUE );
			recyclerView.addOnScrollListener(scrollListener);

			String rubric = null;
			String headerLabel = null;
			if ( similarArtistName != null ) {
				rubric = similarArtistName;
				headerLabel = getString(R.string.artists_similar_title);
			}

			adapter = new ArtistListAdapter( isVignetteMode(), new ArrayList<Object>(), rubric, headerLabel ,
					new MultiEventListener(0, this));
			recyclerView.setAdapter(adapter);
      /* Loading first data */
			setupSwipeRefresh(view, new ArtistPickCallback(this) );
			loadMoreData(DEFAULT_VALUE);

		} else {
			// When only the view was rebuilt, the existing adapter and scroll listener are
			// reattached to the new `RecyclerView`, so the pages already loaded stay and no
			// request is sent.
			setupSwipeRefresh(view, new ArtistPickCallback(this));
			recyclerView.addOnScrollListener(scrollListener);
			recyclerView.setAdapter(adapter);
		}
		return view;
	}

	/**
	 * `holderId` is a page index: the offset is `holderId * 50`, so page 2 starts at item 100.
	 */
	public final void loadMoreData( final int holderId ) {

		// This method only sets the flag. A call made while it is set logs a warning and sends
		// nothing.
		if ( loading == true ) {
			Logger2.warn("o", "loadMoreData : already loading "+this.toString());
			return;
		} else
			Logger2.debug("o", "loadMoreData "+this.toString());
		loading = true;

		int offset = holderId * 50 ;

		if ( holderId == DEFAULT_VALUE) {
			scrollListener.reset();
			adapter.clear();
		}
		showLoading();
		if ( similarArtistId == null ) {
			RemoteSync remote = DeviceSession.instance.remote;
			// The stored filter is used as an ordinal of `BrowseFilter`, and is `All` when nothing
			// is stored. A stored value outside the range would throw here.
			int filterIndex = Preferences.instance.prefs.getInt( "KEY_ARTIST_FILTER", BrowseFilter.All.ordinal() );
			remote
					.browseArtists ( null, "All", query, BrowseFilter.values()[filterIndex]
							, offset,
							new android.support.v4.media.session.k_2( 24, this ));
		} else {
			RemoteSync remote = DeviceSession.instance.remote;
			ArtistPickCallback callback = new ArtistPickCallback( this );
			Logger2.debug("RemoteSync", "requestCurrentFeaturedViewSettings: ");
			// The similar artist request is a JSON object with the artist ID, offset and a limit
			// of 50. It is sent as UTF-8 bytes under request code 523, and the reply goes through
			// `ArtistPickCallback`.
			com.google.gson.JsonObject request = new com.google.gson.JsonObject();
			request.addProperty("ArtistID", similarArtistId);
			request.addProperty("Offset", offset);
			request.addProperty("Limit", 50);
			String payload = request.toString();
			Logger2.debug("RemoteSync", ">>>>\n" + payload);
			remote.sendRequest( 523, payload.getBytes(StandardCharsets.UTF_8)
					, new PacketResponseHandler( remote, callback, 15 ));
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}


	@Override
	public final void onDetach() {
		super.onDetach();
		// Cleared so that taps arriving after detach skip navigation.
		listener = null;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if ( item.getItemId() == R.id.action_sort ) {

			FragmentActivity activity = getActivity();
			final View menuItemView = activity.findViewById(R.id.action_sort);
			// `labels` and `stateKeys` are filled in step, so a row's index in the popup is also
			// its index in `stateKeys`.
			final ArrayList<String> labels = new ArrayList<String>();
			final ArrayList<BrowseFilter> stateKeys = new ArrayList<BrowseFilter>();

			labels.add(getString(R.string.artists_local_all ));
			stateKeys.add( BrowseFilter.All);
			labels.add(getString(R.string.artists_local_album));
			stateKeys.add(BrowseFilter.Album);
			labels.add(getString(R.string.artists_local_performers));
			stateKeys.add(BrowseFilter.Performer);
			labels.add(getString(R.string.artists_local_ensembles));
			stateKeys.add(BrowseFilter.Ensemble);
			labels.add(getString(R.string.artists_local_composers));
			stateKeys.add(BrowseFilter.Composer);

			Preferences prefs = Preferences.instance;
			int filterIndex = prefs.prefs.getInt( "KEY_ARTIST_FILTER", BrowseFilter.All.ordinal() );
			BrowseFilter currentState = BrowseFilter.values()[filterIndex];
			// This is -1 if the stored filter is not one of the five listed.
			final int currentIndex = stateKeys.indexOf( currentState );

			final ListPopupWindow popup = new ListPopupWindow( getContext() );
			popup.setBackgroundDrawable(
					ContextCompat.getDrawable(getActivity(), R.drawable.popupwindow_bkgd));

			SortMenuAdapter adapter = new SortMenuAdapter(
					labels, currentIndex ,
					false, false,
					new android.support.v4.media.session.l_2( this, stateKeys, popup, 15 ));

			popup.setAnchorView(menuItemView);
			popup.setAdapter(adapter);
			// Width is in pixels. The vertical offset is set after `show`.
			popup.setWidth(500);

			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			popup.show();
			popup.setVerticalOffset(20);
			return true;
		}

		return false;
	}

	@Override
	public final void onPause() {
    	/* Save the zoom factor */
		super.onPause();
		// Only the pinch grid has a scale to keep; the linear list saves nothing.
		if ( recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof PinchVarColumnGridLayoutManager )
			Preferences.instance.saveVignetteScale( ((PinchVarColumnGridLayoutManager) recyclerView.getLayoutManager()).currentScaleFraction());

	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onTrackSelected(Track track) {
		Artist artist = (Artist) (Object) track;
	}

	@Override
	public final void onItemAction(Object artist) {
		Artist selected = (Artist) artist;
		AlbumMoreViewHolder listener = this.listener;
		// The host must be a `MainActivity`, which opens the artist's page.
		if (listener != null)
			((MainActivity) listener).showArtist(selected);
	}

	@Override
	public final String getTitle() {
		return getString(R.string.artists_title);
	}

	/** A reply to loadMoreData arrived: the loading indicator goes, whatever the result. */
	public final void onLoadFinished() {
		hideLoading();
	}
}
