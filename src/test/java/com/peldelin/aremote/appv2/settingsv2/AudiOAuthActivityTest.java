package com.peldelin.aremote.appv2.settingsv2;

import static org.junit.Assert.assertEquals;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlayerStandIn;
import start.AppHost;

/** The player needs its account logged in before it pairs. */
@RunWith(RobolectricTestRunner.class)
public class AudiOAuthActivityTest {
    private final PlayerStandIn standIn = new PlayerStandIn();

    @After
    public void stop() {
        standIn.stop();
    }

    /**
     * The player the app reconnects to says its account is logged out: the login page opens in the
     * app, its code goes back to the player, and the connection goes on to the main screen.
     */
    @Test
    public void accountLoginOpensThePageAndTheConnectionGoesOn() throws Exception {
        standIn.start(0);
        standIn.setStartupPhase("notLoggedIn");
        AppHost host = new AppHost().paired(standIn).start();
        AudiOAuthActivity login = host.follow(AudiOAuthActivity.class, 10000);
        host.browse(login.mWebView);
        host.main(standIn);
        assertEquals("started", standIn.getStartupPhase());
    }

    /** A new user picks a player whose account is logged out: the login page opens from the pairing. */
    @Test
    public void accountLoginOpensForAnUnpairedApp() throws Exception {
        standIn.start(0);
        standIn.setStartupPhase("notLoggedIn");
        AppHost host = new AppHost().start().announce(standIn).choose(standIn.getComputerName());
        host.browse(host.follow(AudiOAuthActivity.class, 10000).mWebView);
        host.main(standIn);
    }
}
