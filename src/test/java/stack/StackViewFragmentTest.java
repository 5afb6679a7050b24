package stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.activities.MainActivityV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.stack.LinkSpan;
import app.ui.browse.AlbumListAdapter;
import app.ui.browse.TrackMoreAdapter;
import standin.PlayerStandIn;
import start.AppHost;

/** The server-driven library pages: a source's page, an album's page and its artist's. */
@RunWith(RobolectricTestRunner.class)
public class StackViewFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /** The local library from the menu: its albums page, once a page of them shows. */
    private RecyclerView albums() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        host.source("Local library");
        assertTrue(host.waitFor(() -> AppHost.list(AlbumListAdapter.class) != null && AppHost.texts().contains("Open Sockets"), 10000));
        return AppHost.list(AlbumListAdapter.class);
    }

    /** The album "First Light" opened from the local library's albums, once its tracks show. */
    private void firstLight() throws Exception {
        RecyclerView list = albums();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(host.waitFor(() -> list.getAdapter().getItemCount() == standIn.getState().library.albums.size(), 10000));
        host.press("First Light");
        assertTrue(host.waitFor(() -> AppHost.list(TrackMoreAdapter.class) != null, 10000));
    }

    /** A source from the menu lists the stand-in's albums; the next page loads as the list scrolls to its end. */
    @Test
    public void aSourceListsItsAlbumsPageByPage() throws Exception {
        RecyclerView list = albums();
        int all = standIn.getState().library.albums.size();
        assertTrue(list.getAdapter().getItemCount() < all);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(host.waitFor(() -> list.getAdapter().getItemCount() == all, 10000));
        assertTrue(host.rows(list).contains("Evening Set"));
    }

    /** A ReloadView from the stand-in reloads the page from the library as it is now. */
    @Test
    public void aReloadedPageShowsTheLibraryAsItIsNow() throws Exception {
        albums();
        synchronized (standIn.getState()) {
            standIn.getState().library.albums.remove(13L);
        }
        standIn.libraryChanged();
        // the list empties while the page reloads: wait for the page as the library is now
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> !AppHost.texts().contains("Open Sockets") && AppHost.texts().contains("Quiet Rooms"), 10000));
    }

    /** An album opens with its tracks; its presentation shows, and its artist link opens the artist's page. */
    @Test
    public void anAlbumShowsItsTracksPresentationAndArtist() throws Exception {
        firstLight();
        assertTrue(host.rows(AppHost.list(TrackMoreAdapter.class)).containsAll(java.util.List.of("Morning Handshake", "Dawn Chorus")));
        host.press("About");
        TextView text = (TextView) host.scrollTo("First Light is an album by The Standins (2019, Rock), 4 tracks.");
        LinkSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), LinkSpan.class);
        assertEquals(1, links.length);
        // on a phone the page holds no header and so no buttons
        assertNull(((android.view.View) text.getParent()).findViewById(R.id.btnPlay));
        links[0].onClick(text);
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().containsAll(java.util.List.of("The Standins", "Discography", "Biography")), 10000));
    }

    /** An album removed from the library while its page shows: the page's reload ends with an error instead of loading for good. */
    @Test
    public void anAlbumRemovedWhileItsPageShowsEndsItsReload() throws Exception {
        firstLight();
        StackViewFragment page = (StackViewFragment) androidx.fragment.app.FragmentManager.findFragment(AppHost.list(TrackMoreAdapter.class));
        synchronized (standIn.getState()) {
            standIn.getState().library.albums.remove(10L);
        }
        standIn.libraryChanged();
        assertTrue(host.waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null, 10000));
        assertTrue(host.waitFor(() -> !page.isLoadingSingle, 5000));
    }
}
