/*
 * Tests the launch path from Splash through WelcomeActivity to Dashboard. On a first launch the
 * welcome screen waits for its start button, and the Dashboard finishes at once for Login because
 * no user is signed in. On a later launch with a user, the welcome screen finishes by itself and
 * the Dashboard stays open on the home tab.
 */
package com.valtevik.bim;

import com.valtevik.bim.Util.PrefManager;
import com.valtevik.bim.Util.WelcomeActivity;
import com.valtevik.bim.account.Login;
import com.valtevik.bim.home.FragmentHome;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start from the launcher. */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchShowsWelcomeThenLoginWithoutUser() {
        Splash splash = start(Splash.class);
        assertTrue(splash.isFinishing());
        WelcomeActivity welcome = next(WelcomeActivity.class);
        assertFalse(welcome.isFinishing());
        welcome.findViewById(R.id.BTmulai).performClick();
        assertTrue(welcome.isFinishing());
        Dashboard dashboard = next(Dashboard.class);
        // No user is signed in, so the Dashboard finishes and Login follows.
        assertTrue(dashboard.isFinishing());
        next(Login.class);
    }

    @Test
    public void laterLaunchWithUserGoesStraightToTheHomeTab() throws Exception {
        // Clears the first-launch flag before Splash starts, so the welcome screen passes straight
        // through.
        new PrefManager(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);
        signIn("Rina Sari");
        start(Splash.class);
        assertTrue(next(WelcomeActivity.class).isFinishing());
        Dashboard dashboard = next(Dashboard.class);
        assertFalse(dashboard.isFinishing());
        assertTrue(dashboard.getFragmentManager().findFragmentById(R.id.content) instanceof FragmentHome);
    }
}
