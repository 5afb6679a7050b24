package app.stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.aremote.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.browse.AlbumListAdapter;
import pdf.page.PdfPageAdapter;
import standin.PlayerStandIn;
import start.AppHost;

/** An album's booklet tab. */
@RunWith(RobolectricTestRunner.class)
public class PdfFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /** The booklet of an album downloads from the stand-in and shows its pages. */
    @Test
    public void anAlbumsBookletShowsItsPages() throws Exception {
        standIn.start(0);
        host.connect(standIn);
        host.source("Local library");
        assertTrue(host.waitFor(() -> AppHost.list(AlbumListAdapter.class) != null, 10000));
        RecyclerView albums = AppHost.list(AlbumListAdapter.class);
        albums.scrollToPosition(albums.getAdapter().getItemCount() - 1);
        assertTrue(host.waitFor(() -> albums.getAdapter().getItemCount() == standIn.getState().library.albums.size(), 10000));
        host.press("First Light").press("Booklet");
        // This waits until the page list exists and has laid out at least one child, because
        // getChildAt(0) below needs a bound view.
        assertTrue(host.waitFor(() -> AppHost.list(PdfPageAdapter.class) != null && AppHost.list(PdfPageAdapter.class).getChildCount() > 0, 10000));
        RecyclerView pages = AppHost.list(PdfPageAdapter.class);
        assertEquals(2, pages.getAdapter().getItemCount());
        ImageView page = pages.getChildAt(0).findViewById(R.id.image_container);
        assertNotNull(((BitmapDrawable) page.getDrawable()).getBitmap());
        assertTrue(standIn.getRequests().contains("GET /file?url=file:///booklets/first-light.pdf -> HTTP/1.1 200 OK"));
    }
}
