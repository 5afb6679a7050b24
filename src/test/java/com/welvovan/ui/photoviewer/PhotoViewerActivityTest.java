package com.welvovan.ui.photoviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.peldelin.aremote.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The photo viewer, from an album's cover. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerActivityTest {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /** Tapping an album's cover opens the viewer on that image, loaded from the stand-in. */
    @Test
    public void aCoverOpensInTheViewer() throws Exception {
        standIn.start(0);
        host.connect(standIn);
        host.source("Local library");
        assertTrue(host.waitFor(() -> AppHost.texts().contains("Open Sockets"), 10000));
        host.press("Open Sockets");
        // The wait covers the header, its cover view and the click listener on the cover, so that
        // the click below is not lost.
        assertTrue(host.waitFor(() -> host.front().findViewById(R.id.singleViewHeader) != null
                && host.front().findViewById(R.id.singleViewHeader).findViewById(R.id.ivCover) != null
                && host.front().findViewById(R.id.singleViewHeader).findViewById(R.id.ivCover).hasOnClickListeners(), 10000));
        host.front().findViewById(R.id.singleViewHeader).findViewById(R.id.ivCover).performClick();
        PhotoViewerActivity viewer = host.follow(PhotoViewerActivity.class, 5000);
        // Exactly one file, the album's cover.
        assertEquals(1, viewer.files.size());
        assertTrue(viewer.files.toString(), viewer.files.get(0).toString().contains("localdb://image/album/13"));
        ViewPager pager = viewer.findViewById(R.id.pager);
        // The pager's first child must be an ImageView that has a drawable, meaning the image
        // arrived.
        assertTrue(host.waitFor(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null, 10000));
        assertTrue(standIn.getRequests().toString(), standIn.getRequests().stream().anyMatch(r -> r.startsWith("GET /file?url=localdb://image/album/13&width=800")));
    }
}
