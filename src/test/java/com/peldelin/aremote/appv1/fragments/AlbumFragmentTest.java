/*
 * Robolectric test of the v1 album page, opened from the album list against a PlayerStandIn. It
 * reads the track list on the ViewPager's first page and the presentation text on the second. It
 * then waits for the third page's booklet list and checks its page count and the first page's
 * image shape.
 */
package com.peldelin.aremote.appv1.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.activities.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The v1 album page: tracks, presentation, booklet. */
@RunWith(RobolectricTestRunner.class)
public class AlbumFragmentTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        AppHost.endProcess();
        standIn.stop();
    }

    /** An album opened from the album list shows its tracks, then its presentation; its booklet downloads and shows its two pages. */
    @Test
    public void albumShowsTracksPresentationAndBooklet() throws Exception {
        standIn.start(0);
        AppHost host = new AppHost();
        MainActivity main = host.v1Main(standIn);
        host.tapRow(host.fromHome(main, main.getString(R.string.albums_title)), "First Light");
        // The pager may not exist yet while the page opens, so it is checked for null before the
        // cast.
        host.waitFor(() -> main.findViewById(R.id.pager) != null && ((ViewPager) main.findViewById(R.id.pager)).getAdapter() != null, 10000);
        ViewPager pager = main.findViewById(R.id.pager);
        // Four header strings come first, then three per track (number, title, duration). The
        // total 15:49 is the sum 3:34 + 3:07 + 4:03 + 5:05.
        assertEquals(List.of("First Light", "The Standins", "4 tracks, 15:49", "01", "Morning Handshake", "03:34",
                "02", "Keep Alive", "03:07", "03", "Open Port", "04:03", "04", "Dawn Chorus", "05:05"),
                host.rows(main.findViewById(R.id.list)));

        pager.setCurrentItem(1);
        host.idle();
        // Shows all texts on failure.
        assertTrue(AppHost.texts().toString(), AppHost.texts().contains("First Light is an album by The Standins (2019, Rock)."));

        pager.setCurrentItem(2);
        // The booklet list is looked up only after the pager moves to its third page.
        RecyclerView booklet = main.findViewById(R.id.container_view);
        host.waitFor(() -> booklet.getAdapter() != null, 10000);
        assertEquals(2, booklet.getAdapter().getItemCount());
        // Reads the bitmap drawn in the first booklet row's image view.
        Bitmap page = ((BitmapDrawable) ((ImageView) booklet.getChildAt(0).findViewById(R.id.image_container)).getDrawable()).getBitmap();
        // The page's height-to-width ratio must be within 0.01 of 595/420, about 1.417.
        assertEquals(595.0 / 420, (double) page.getHeight() / page.getWidth(), 0.01);
    }
}
