/*
 * Opens a screen in the main activity when a row is clicked. type chooses the branch. Type 0
 * navigates by the item's own type to an album list, the playlist browser, an artist list or the
 * playlist info view. Any other value opens the streaming service screen for the item's service
 * and featured type. Each fragment replaces the content of R.id.fragment under the tag detail and
 * goes on the back stack, so back returns to the previous screen. When the host is null, nothing
 * happens.
 */
package app.ui.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.AlbumListFragment;
import app.ui.ArtistListFragment;
import app.ui.HomeInteractionListener;
import app.ui.PlaylistBrowser;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;
import com.peldelin.aremote.appv1.fragments.StreamingServiceFragment;
import com.peldelin.aremote.appv1.remote.model.StreamingService;

public final class NavigationClickListener
    implements android.view.View.OnClickListener
{


    /**
     * 0 selects library navigation. Any other value selects the streaming service branch.
     */
    public final int type;

    /**
     * Its host is read on every click, so if the host is later cleared, clicks do nothing.
     */
    public final ClickHost navigator;
    public final FilterCriteriaListener item;

    public NavigationClickListener(ClickHost clickhost, FilterCriteriaListener filtercriterialistener, int i)
    {

        type = i;
        navigator = clickhost;
        item = filtercriterialistener;
    }

    @Override
    public final void onClick(View view)
    {
        StreamingService streamingservice;
        HomeInteractionListener playlistlistadapter;
        playlistlistadapter = navigator.host;
        switch(type)
        {
        case 0:
        {
            if(playlistlistadapter == null)
                return;
            // The host must be a MainActivity, because both the fragment manager and
            // showPlaylistInfo come from it.
            MainActivity mainActivity = (MainActivity) playlistlistadapter;
            MainActivity fragmentHost = mainActivity;
            int itemType = item.type;
            // Item types 1 to 4 each have a branch. Other values do nothing.
            if(itemType == 1){
                Fragment fragment = new AlbumListFragment();
                fragment.setArguments(new Bundle());
                FragmentManager manager = fragmentHost.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment, fragment, "detail");
                transaction.addToBackStack(null);
                transaction.commit();
            }
            else if(itemType == 2){
                Fragment fragment = new PlaylistBrowser();
                Bundle bundle = new Bundle();
                // The static current playlist is cleared before the browser opens, and the Bundle
                // carries no arguments.
                PlaylistBrowser.currentPlaylist = null;
                fragment.setArguments(bundle);
                FragmentManager manager = fragmentHost.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment, fragment, "detail");
                transaction.addToBackStack(null);
                transaction.commit();
            }
            else if(itemType == 3){
                Fragment fragment = new ArtistListFragment();
                fragment.setArguments(new Bundle());
                FragmentManager manager = fragmentHost.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment, fragment, "detail");
                transaction.addToBackStack(null);
                transaction.commit();
            }
            else if(itemType == 4){
                // Type 4 shows playlist info with null instead of opening a fragment.
                mainActivity.showPlaylistInfo(null);
            }
            return;
        }

        default:
        {
            if(playlistlistadapter == null)
            {
                return;
            } else
            {
                streamingservice = item.service;
                FragmentActivity activity = (MainActivity)playlistlistadapter;
                Fragment fragment = new StreamingServiceFragment();
                Bundle bundle = new Bundle();
                // The service and the featured type are written to static fields of the fragment
                // class before the commit. The Bundle stays empty.
                StreamingServiceFragment.currentService = streamingservice;
                StreamingServiceFragment.currentFeaturedType = item.featuredType;
                fragment.setArguments(bundle);
                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment, fragment, "detail");
                transaction.addToBackStack(null);
                // commit only schedules the transaction; the replace itself runs later on the main
                // thread.
                transaction.commit();
                return;
            }
        }
        }
    }
}
