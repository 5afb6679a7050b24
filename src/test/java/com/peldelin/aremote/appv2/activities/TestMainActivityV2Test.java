package com.peldelin.aremote.appv2.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.peldelin.aremote.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The debug test screen (no screen of the app starts it: it is started here as an activity of the app). */
@RunWith(RobolectricTestRunner.class)
public class TestMainActivityV2Test {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    /** The screen opens and shows the player's image 17. */
    @Test
    public void opensAndLoadsItsImage() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        main.startActivity(new Intent(main, TestMainActivityV2.class));
        TestMainActivityV2 test = host.follow(TestMainActivityV2.class, 5000);
        ImageView image = test.findViewById(R.id.ivTest);
        // the image loader shows nothing until the image came (no placeholder)
        assertTrue(host.waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null, 10000));
    }
}
