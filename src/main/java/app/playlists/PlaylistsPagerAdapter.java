/*
 * Supplies one root PlaylistsFragment per entry of the playlists list. The playlist and a true
 * root flag are passed under the argument keys that the fragment reads in onCreate.
 */
package app.playlists;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.peldelin.aremote.appv2.remote.model.Playlist;

import java.util.List;

/**
 * Pager adapter with one root playlists page per playlist.
 */
final public class PlaylistsPagerAdapter extends FragmentStateAdapter {

    /**
     * Must be set before the pager asks for pages, because getItemCount and createFragment read it
     * directly.
     */
    public List<Playlist> playlists;

    public PlaylistsPagerAdapter(Fragment fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment candidate = new PlaylistsFragment();
        Bundle args = new Bundle();
        Playlist tabPlaylist = playlists.get(position);
        args.putParcelable("ARG_PLAYLIST", tabPlaylist);
        // Root pages never get the options menu, because onCreate enables it only for non-root
        // local folders.
        args.putBoolean("ARG_IS_ROOT", true);
        candidate.setArguments(args);
        return candidate;
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

}
