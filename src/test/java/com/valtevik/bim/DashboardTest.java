/*
 * Tests the Dashboard screen once a user is signed in. It shows an update dialog only when the
 * backend reports a newer version code, and that dialog's positive button opens the store page.
 * Each bottom-navigation tab puts its own fragment into the content frame. The tab test also
 * counts Volley network-dispatcher threads before and after, to bound how many thread pools the
 * tabs' requests start.
 */
package com.valtevik.bim;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;

import com.android.volley.NetworkDispatcher;
import com.valtevik.bim.account.FragmentBand;
import com.valtevik.bim.account.FragmentProfile;
import com.valtevik.bim.activity.FragmentActivity;
import com.valtevik.bim.event.FragmentEvent;
import com.valtevik.bim.home.FragmentHome;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The token and update check, and the tabs. */
public class DashboardTest extends AppTest {

    @Test
    public void aNewerVersionShowsTheUpdateDialogThatOpensTheStore() throws Exception {
        // Set before the Dashboard starts, so its check already sees version 9, which the asserted
        // message quotes.
        System.setProperty("backend.latestVersionCode", "9");
        signIn("Rina Sari");
        start(Dashboard.class);
        // The dialog appears only after the backend reply arrives, so the test waits instead of
        // reading it at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Versi baru (9) sudah tersedia. Update sekarang?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click handler run, so the store intent is recorded before it is read.
        idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.valtevik.bim", store.getDataString());
    }

    @Test
    public void theCurrentVersionShowsNoDialog() throws Exception {
        signIn("Rina Sari");
        start(Dashboard.class);
        // Waiting for the stored URL_TOKEN reply gives the startup requests time to finish, so a
        // missing dialog is not just a late one.
        waitFor(() -> stored("URL_TOKEN") != null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void eachTabSwapsItsFragmentIntoContent() throws Exception {
        signIn("Rina Sari");
        // Counted before the Dashboard starts, so the difference below covers only threads started
        // for it.
        long threads = networkThreads();
        Dashboard dashboard = start(Dashboard.class);
        BottomNavigationView navigation = dashboard.findViewById(R.id.bnve);
        // Parallel to the fragments array: selecting items[i] must put an instance of fragments[i]
        // into R.id.content.
        int[] items = {R.id.navigation_feed, R.id.navigation_event, R.id.navigation_music, R.id.navigation_profile, R.id.navigation_home};
        Class<?>[] fragments = {FragmentActivity.class, FragmentEvent.class, FragmentBand.class, FragmentProfile.class, FragmentHome.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            // Runs the queued fragment transaction before the lookup.
            idle();
            assertTrue(fragments[i].isInstance(dashboard.getFragmentManager().findFragmentById(R.id.content)));
        }
        // The tabs' requests share one queue, so they start one pool of four network threads.
        assertTrue(networkThreads() - threads <= 4);
    }

    /**
     * Counts every live NetworkDispatcher thread in the JVM, including any left by earlier tests,
     * which is why the caller compares a difference.
     */
    private static long networkThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }
}
