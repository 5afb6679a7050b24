/*
 * Shows an artist's detail screen as swipeable tabs: an albums tab always, a biography tab when
 * the artist has one, and a similar-artists tab when it has any. The artist is read from the
 * static sharedArtist, which must be set before the view is created. While the instance field
 * artist is null, the view shows a loading indicator and asks the remote device for the artist's
 * albums. When the reply arrives, updateView builds the tabs and onLoadFinished hides the
 * indicator; otherwise the tabs are built at once.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.connect.DeviceSession;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.RemoteSyncCallback;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import logging.Logger2;
import unnamed.StringUtils;

public class ArtistDetailFragment2 extends BaseFragment {
	public Artist artist;
	public TabLayout tabLayout;
	public ViewPager viewPager;
	public static Artist sharedArtist;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_album, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		tabLayout = (TabLayout) view.findViewById(R.id.tabPageIndicator);

		// Without a shared artist there is nothing to show, so control goes to
		// BaseFragment2.restartApp.
		if (sharedArtist == null) {
			BaseFragment2.restartApp(getContext());
		}

		if (artist == null) {
			showLoading();
			RemoteSync remote = DeviceSession.instance.remote;
			String id = sharedArtist.getId();
			android.support.v4.media.session.k_2 callback = new android.support.v4.media.session.k_2(23, this);
			Logger2.logRequest("RemoteSync", "requestArtistAlbums: ");
			// The request body asks for the albums of this ArtistID from offset 0 with a limit of
			// 10000, so one reply can carry the whole list rather than a first page.
			JsonObject request = new JsonObject();
			request.addProperty("ArtistID", id);
			request.addProperty("Offset", 0);
			request.addProperty("Limit", 10000);
			String message = request.toString();
			StringUtils.logJoined(">>>>\n", message, "RemoteSync");
			// The JSON text is sent as UTF-8 bytes under command 273; the reply comes back through
			// RemoteSyncCallback to the callback object built above.
			remote.sendCommand(273, message.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(remote, callback, 11));

		} else {
			loadTabs();
		}
		return view;
	}


	/**
	 * Builds the tabs in a fixed order: albums, biography, similar artists. Each fragment gets its
	 * data from Bundle arguments, except the albums tab.
	 */
	public void loadTabs() {
		ArrayList<Fragment> fragmentList = new ArrayList<>();

		Artist pArtist = sharedArtist;

		// albums
		Fragment pFragment = new ArtistDetailFragment();
		Bundle pArgs = new Bundle();
		// The albums fragment receives the artist through its static field rather than through
		// arguments, so its Bundle stays empty.
		ArtistDetailFragment.artist = pArtist;
		pFragment.setArguments(pArgs);
		fragmentList.add(pFragment);

		// bio
		if (sharedArtist.getBiography() != null) {
			Context mContext = getContext();
			Artist bioArtist = sharedArtist;
			Fragment bioFragment = new PresentationFragment();
			Bundle bioArgs = new Bundle();
			bioArgs.putString("ARG_TITLE", bioArtist.getName());
			bioArgs.putString("ARG_DESCRIPTION", bioArtist.getBiography());
			// The cover is requested with 800 as the size argument of getCoverUri.
			bioArgs.putString("ARG_IMAGE_URI", bioArtist.getCoverUri(800));
			bioArgs.putBoolean("ARG_IMAGE_ROUNDED", true);
			// The album-count line is added only for a positive total; an artist with 0 albums
			// leaves ARG_ALBUM_COUNT unset.
			if (bioArtist.getTotalAlbums() > 0) {
				bioArgs.putString("ARG_ALBUM_COUNT",
						mContext.getString(R.string.artist_x_albums,
						Integer.valueOf(bioArtist.getTotalAlbums())));
			}
			bioFragment.setArguments(bioArgs);
			fragmentList.add(bioFragment);
		}

		// similar artists
		if (sharedArtist.hasSimilarArtists()) {
			String artistID = sharedArtist.getId();
			String artistName = sharedArtist.getName();
			Fragment mFragment = new ArtistListFragment();
			Bundle similarArgs = new Bundle();
			similarArgs.putString("ARG_SIMILAR_ARTIST_ID", artistID);
			similarArgs.putString("ARG_SIMILAR_ARTIST_NAME", artistName);
			mFragment.setArguments(similarArgs);
			fragmentList.add(mFragment);
		}

		TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragmentList, 1);
		viewPager.setAdapter(adapter);
		// With false, TabLayout does not rebuild its tabs when the adapter's data changes later;
		// the titles are taken once from the adapter.
		tabLayout.setupWithViewPager(viewPager, false);

		// Hide tab if only one entry
		if (fragmentList.size() <= 1) {
			// An artist with no biography and no similar artists gets only the albums tab, so the
			// size is 1 and the tab strip is hidden.
			tabLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public String getTitle() {
		return getString(R.string.artist_title);
	}


	/** The artist's albums arrived (k_2 kind 23): the tabs are built. */
	public final void updateView() {
		loadTabs();
	}

	/** A reply to the albums request arrived: the loading indicator goes, whatever the result. */
	public final void onLoadFinished() {
		hideLoading();
	}
}
