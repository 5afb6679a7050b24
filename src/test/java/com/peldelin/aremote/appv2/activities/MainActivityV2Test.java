package com.peldelin.aremote.appv2.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caverock.myandroidsvg.SVGImageView2;
import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.connection.ConnectActivity;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.remote.model.SourceListItem;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.connect2.NetworkChooserFragment;
import standin.PlayerStandIn;
import start.AppHost;

/** The main screen once connected: its source menu and the way back to the chooser. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityV2Test {
    private final PlayerStandIn standIn = new PlayerStandIn();
    private final AppHost host = new AppHost();

    @After
    public void stop() {
        standIn.stop();
    }

    private MainActivityV2 mainWithMenuOpen() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        main.findViewById(R.id.navBtnMenu).performClick();
        host.idle();
        return main;
    }

    /** The menu lists the stand-in's sources with the icons it loaded, and a chosen source opens. */
    @Test
    public void menuShowsTheSourcesAndOpensTheChosenOne() throws Exception {
        mainWithMenuOpen();
        List<String> texts = AppHost.texts();
        for (String source : List.of("Play queue", "History", "Favorites", "Playlists", "Local library")) {
            assertTrue(texts.toString(), texts.contains(source));
        }
        // The History label's parent is taken as its row; the loop keeps the last SVGImageView2
        // child of that row as its icon.
        ViewGroup row = (ViewGroup) host.scrollTo("History").getParent();
        SVGImageView2 icon = null;
        for (int i = 0; i < row.getChildCount(); i++) if (row.getChildAt(i) instanceof SVGImageView2) icon = (SVGImageView2) row.getChildAt(i);
        // A non-null svg field means the icon holds a loaded image; if the row had no such child,
        // icon stays null and this line throws a NullPointerException instead.
        assertNotNull(icon.svg);
        host.press("History");
        List<String> played = new java.util.ArrayList<>();
        for (long track : standIn.getState().history) played.add(standIn.getState().library.tracks.get(track).title);
        assertTrue(AppHost.texts().toString(), host.waitFor(() -> AppHost.texts().stream().anyMatch(played::contains), 5000));
    }

    /** A source moved up in the settings comes in that order in the menu. */
    @Test
    public void sourceMovedInTheSettingsMovesInTheMenu() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.connect(standIn);
        // Opens the Settings source and its Appearance page, whose list holds the sources.
        host.source(AppHost.context().getString(R.string.v2_Settings)).press("Appearance");
        View row = host.scrollTo("History");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView settings = (RecyclerView) row.getParent();
        // Drags the row one position up, for example from adapter position 1 to 0.
        host.drag(settings, settings.getChildAdapterPosition(row), settings.getChildAdapterPosition(row) - 1);
        // The manager's source list is checked first, so the menu is opened only once the new
        // order has been stored.
        assertTrue(host.waitFor(() -> "History".equals(((SourceListItem) RemoteConnectionManager.instance.getSourceList().get(0)).getDisplayName()), 5000));
        main.findViewById(R.id.navBtnMenu).performClick();
        host.idle();
        List<String> menu = host.rows(AppHost.list(app.ui2.MultiTypeAdapter.class));
        assertTrue(menu.toString(), menu.indexOf("History") < menu.indexOf("Play queue"));
    }

    /** "change computer" on the main screen goes back to the chooser. */
    @Test
    public void changeComputerGoesBackToTheChooser() throws Exception {
        MainActivityV2 main = mainWithMenuOpen();
        // In Settings, the computer's name is the entry pressed to change computer.
        host.press(AppHost.context().getString(R.string.v2_Settings));
        host.press(standIn.getComputerName());
        // follow waits up to five seconds for ConnectActivity; the main screen must then be
        // destroyed and the chooser must show NetworkChooserFragment.
        ConnectActivity chooser = host.follow(ConnectActivity.class, 5000);
        assertTrue(main.isDestroyed());
        assertTrue(chooser.getSupportFragmentManager().findFragmentById(R.id.content) instanceof NetworkChooserFragment);
    }

    /** The hardware volume keys change the stand-in's volume by the app's step of 5 %. */
    @Test
    public void volumeKeysStepTheStandInsVolume() throws Exception {
        standIn.start(0);
        MainActivityV2 main = host.services().connect(standIn);
        double start = standIn.getVolume();
        // Keys are sent only after audioVolume is known, since a step is taken from that value.
        assertTrue(host.waitFor(() -> main.getMusicService() != null && main.getMusicService().playbackManager.audioVolume != null, 10000));
        main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(host.waitFor(() -> Math.abs(standIn.getVolume() - (start + 0.05)) < 1e-6, 10000));
        // the next press steps from the volume that the player reported back
        assertTrue(host.waitFor(() -> Math.abs(main.getMusicService().playbackManager.audioVolume.getValue() - (start + 0.05)) < 1e-6, 10000));
        main.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_DOWN));
        // Down returns to 0.5 only if this step used the reported 0.55; stepping from the old 0.5
        // would give 0.45.
        assertTrue(host.waitFor(() -> Math.abs(standIn.getVolume() - start) < 1e-6, 10000));
        AppHost.endProcess();
    }
}
