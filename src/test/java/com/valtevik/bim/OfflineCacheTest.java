/*
 * Tests what happens when requests fail, and lists shown from a reply stored on the device. A
 * failure is simulated by sending HTTPS traffic through a proxy on a closed local port, and the
 * After method clears the proxy so that later tests reach the backend. The failure toast depends
 * on whether the connectivity service reports an active network. The event tab shows its stored
 * reply first and the network reply once it can load, while the full recent list does not use the
 * home tab's stored URL_RECENT_MUSIC reply.
 */
package com.valtevik.bim;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.valtevik.bim.Util.DBAdapter;
import com.valtevik.bim.account.Login;
import com.valtevik.bim.home.ListMusicRecent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The messages when a request fails, and lists shown from their stored reply. */
public class OfflineCacheTest extends AppTest {

    /** Requests fail as without a network: every HTTPS connection goes to a closed port. */
    private static void cutTheNetwork() {
        // HTTPS connections made after this call go through the loopback proxy and fail until the
        // properties are cleared.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
    }

    @After
    public void restoreTheNetwork() {
        // System properties outlast a single test, so they are cleared after each one. The
        // stored-reply test also calls this midway to bring the network back.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /**
     * Submits a login that can only fail while the network is cut. The toast that follows shows
     * which kind of failure it was.
     */
    private Login failedLogin() {
        Login login = start(Login.class);
        type(login, R.id.ETemail, "andi@mail.example");
        type(login, R.id.ETpassword, "rahasia");
        login.findViewById(R.id.BTlogin).performClick();
        return login;
    }

    @Test
    public void aFailedRequestTellsWhetherTheDeviceIsOffline() throws Exception {
        cutTheNetwork();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the second half can restore it.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the failure is reported as offline, and with the network restored
        // the same failure shows ERROR 505.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        failedLogin();
        waitForToast("No Internet Conection, Please Check Your Connection");

        shadowOf(connectivity).setActiveNetworkInfo(network);
        failedLogin();
        waitForToast("ERROR 505");
    }

    @Test
    public void theStoredReplyIsShownFirstThenTheNetworkReply() throws Exception {
        signIn("Andi");
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        // Stores a one-event reply under the URL_LOAD_EVENT key before the network is cut, so the
        // tab has something to show when its request fails.
        db.DB_INSERT_RESPONSE(1, "URL_LOAD_EVENT", "{\"response\":\"200\",\"message\":\"\",\"data\":[{\"data1\":\"9\",\"data2\":\"Event Tersimpan\","
                + "\"data3\":\"Medan\",\"data4\":\"10\",\"data5\":\"Gratis\",\"data6\":\"\",\"data7\":\"\",\"data8\":\"\",\"data9\":\"\",\"data10\":\"\"}]}");
        db.close();
        cutTheNetwork();
        Dashboard dashboard = start(Dashboard.class);
        BottomNavigationView navigation = dashboard.findViewById(R.id.bnve);
        navigation.setSelectedItemId(R.id.navigation_event);
        // The toast marks the failed request, after which the list shows the stored event.
        waitForToast("Can't Connect To Server");
        assertEquals("Event Tersimpan", rowText(dashboard.findViewById(R.id.recyclerViewhits), 0, R.id.TVjudul));

        restoreTheNetwork();
        // Selects another tab and then the event tab again, so the events load once more, now over
        // the network.
        navigation.setSelectedItemId(R.id.navigation_home);
        navigation.setSelectedItemId(R.id.navigation_event);
        idle();
        RecyclerView events = dashboard.findViewById(R.id.recyclerViewhits);
        // The backend's three events replace the single stored one.
        waitFor(() -> events.getAdapter().getItemCount() == 3);
        assertEquals("Festival Musik Indie", rowText(events, 0, R.id.TVjudul));
    }

    @Test
    public void theListOfAllSongsKeepsItsOwnStoredReply() throws Exception {
        band(signIn("Andi"), "Senja", "Lagu Satu");
        start(Dashboard.class);
        // Makes sure the home tab has stored its recent reply before the network is cut.
        waitFor(() -> stored("URL_RECENT_MUSIC") != null);
        cutTheNetwork();
        ListMusicRecent screen = start(ListMusicRecent.class);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe);
        waitFor(() -> !swipe.isRefreshing());
        // No adapter means the full list found no stored reply under its own key and did not use
        // the home tab's.
        assertNull(((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter());
    }
}
