package com.valtevik.bim;

import com.valtevik.bim.Util.WelcomeActivity;
import com.valtevik.bim.account.Login;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void firstLaunchShowsWelcomeThenLoginWithoutUser() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertTrue(splash.isFinishing());
        WelcomeActivity welcome = next(WelcomeActivity.class);
        welcome.findViewById(R.id.BTmulai).performClick();
        assertTrue(welcome.isFinishing());
        Dashboard dashboard = next(Dashboard.class);
        assertTrue(dashboard.isFinishing());
        next(Login.class);
    }
}
