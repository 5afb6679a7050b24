/*
 * Shows one album as swipeable tabs: a detail page, then a presentation page when the album has a
 * description, then a booklet page when it has a booklet URI. The album comes from the static
 * fields album and playlistId, which every instance shares. When loadedAlbum is null, onCreateView
 * shows a progress dialog and sends the remote a JSON request for the album's tracks, and the
 * pager is built only once the reply arrives. When loadedAlbum is set, setupPager runs at once.
 */
package com.peldelin.aremote.appv1.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.k_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.connect.DeviceSession;
import app.progress.MessageProgressDialog;
import app.ui.AlbumDetailFragment;
import app.ui.BaseFragment;
import app.ui.PageSelectedListener;
import app.ui.PdfFragment;
import app.ui.PresentationFragment;
import app.ui.TabPagerAdapter;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.RemoteSync;
import com.peldelin.aremote.appv1.remote.RemoteSyncCallback;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.google.android.material.tabs.TabLayout;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

import logging.Logger2;

import unnamed.StringUtils;

public class AlbumFragment extends BaseFragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Optional playlist id. It is added to the track request as PlaylistID only when it is
     * non-null.
     */
    public static String playlistId;

    /**
     * The album whose tabs are built. It is static, so every instance shares it. onCreateView and
     * setupPager both read it.
     */
    public static Album album;

    /**
     * Only its nullness is read here: non-null skips the remote request and builds the pager at
     * once.
     */
    public static Album loadedAlbum;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album, container, false);

        viewPager = view.findViewById(R.id.pager);

        tabLayout = view.findViewById(R.id.tabPageIndicator);

        // No loaded album yet, so the tracks are fetched first while a progress dialog is shown.
        if(loadedAlbum == null)
        {
            DialogFragment progress = MessageProgressDialog.newInstance(getContext(), R.string.msg_loading);
            // The dialog is skipped when there is no activity, but the request below is still
            // sent.
            if (getActivity() != null) progress.show(getFragmentManager(), "progress_dialog_load");

            // restartApp is called when there is no album to ask for.
            if(album == null) BaseFragment.restartApp(getContext());

            // Ask the remote for the album's tracks
            RemoteSync remote = DeviceSession.instance.remote;
            String albumId = album.getId();
            String playlist = playlistId;
            k_2 callback = new k_2(21, this);
            Logger2.d("RemoteSync", "requestAlbumTracks: ");
            JsonObject request = new JsonObject();
            request.addProperty("AlbumID", albumId);
            if (playlist != null) {
                request.addProperty("PlaylistID", playlist);
            }
            // The request body ends up as {"AlbumID": id, "PlaylistID": playlist (only if set),
            // "Predicate": serializeToJson(null)}.
            request.add("Predicate", remote.serializeToJson(null));
            String json = request.toString();
            StringUtils.logWithPrefix(">>>>\n", json, "RemoteSync");
            // The body is sent as UTF-8 JSON under command 259, and the reply reaches callback
            // through the RemoteSyncCallback wrapper.
            remote.sendCommand(259, json.getBytes(StandardCharsets.UTF_8), new RemoteSyncCallback(remote, callback, 10));
        }
        else
        {
            setupPager();
        }

        return view;
    }

    /** setupPager under the name the album reply (k_2 kind 21) calls once the album is loaded. */
    public final void updateView()
    {
        setupPager();
    }

    /**
     * Builds the pages in a fixed order: detail, presentation, booklet. pdfIndex holds the
     * booklet's position, or -1 when there is none. Example: an album with a booklet but no
     * description gives [detail, booklet] and pdfIndex 1.
     */
    public final void setupPager()
    {
        ArrayList<Fragment> fragments = new ArrayList<>();

        int pdfIndex = -1;
        Fragment fragment = new AlbumDetailFragment();
        Bundle detailArgs = new Bundle();
        // The detail page gets its album through the static AlbumDetailFragment.currentAlbum, not
        // through its empty arguments bundle.
        AlbumDetailFragment.currentAlbum = album;
        fragment.setArguments(detailArgs);
        fragments.add(fragment);

        if(album.getDescription() != null)
        {
            Fragment fragment2 = new PresentationFragment();
            Bundle presentationArgs = new Bundle();
            presentationArgs.putString("ARG_TITLE", album.getTitle());
            presentationArgs.putString("ARG_DESCRIPTION", album.getDescription());
            presentationArgs.putString("ARG_IMAGE_URI", album.getCoverUri(800));
            presentationArgs.putBoolean("ARG_IMAGE_ROUNDED", false);
            presentationArgs.putString("ARG_ALBUM_COUNT", null);
            fragment2.setArguments(presentationArgs);
            fragments.add(fragment2);
        }

        if(album.getAlbumBookletURI() != null) {
            Fragment fragment1 = new PdfFragment();
            Bundle pdfArgs = new Bundle();
            pdfArgs.putString("url", album.getAlbumBookletURI());
            pdfArgs.putBoolean("autoload", false);
            fragment1.setArguments(pdfArgs);
            fragments.add(fragment1);
            pdfIndex = fragments.size() - 1;
        }

        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, 0));

        // The listener is given pdfIndex, which is -1 when no booklet page was added.
        viewPager.addOnPageChangeListener(new PageSelectedListener(this, pdfIndex));


        tabLayout.setupWithViewPager(viewPager, false);
        // With only the detail page there is nothing to switch between, so the tab strip is
        // hidden.
        if (fragments.size()<=1)
            tabLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    public String getTitle() {
        return "";
    }
}
