/*
 * Tests the feed and event tabs. The feed lists other users' likes and comments on the signed-in
 * user's songs, newest first, opens the song when a row is tapped, and shows an empty frame when
 * there is no activity. The event list opens a detail screen with its description, its image
 * screen and a map intent built from the event's coordinates.
 */
package com.valtevik.bim;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.valtevik.bim.event.DetailEvent;
import com.valtevik.bim.event.DetailEventGambar;
import com.valtevik.bim.home.DetailMusik;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activity feed and the events. */
public class FeedEventTest extends AppTest {

    @Test
    public void feedListsLikesAndCommentsOnTheUsersSongs() throws Exception {
        String andi = signIn("Andi");
        band(andi, "Senja", "Lagu Satu");
        String budi = account("Budi")[0];
        // Budi likes first and comments second, so the comment is the newer entry in row 0 and the
        // like is in row 1.
        backend("api/like-music", "id_user", budi, "id_music", songId("Lagu Satu"));
        backend("api/add-comment", "id_user", budi, "id_music", songId("Lagu Satu"), "komentar", "Keren!");

        RecyclerView feed = tab(R.id.navigation_feed).findViewById(R.id.recyclerView);
        assertEquals("mengomentari", rowText(feed, 0, R.id.TVtitle2));
        assertEquals("Keren!", rowText(feed, 0, R.id.TVcontent));
        assertEquals("menyukai", rowText(feed, 1, R.id.TVtitle2));
        assertEquals("Budi", rowText(feed, 1, R.id.TVtitle1));
        assertEquals("Lagu Satu", rowText(feed, 1, R.id.TVjudullagu));
        // Tapping the like row must open DetailMusik with that song's id as the id extra.
        tapRow(feed, 1);
        assertEquals(songId("Lagu Satu"), next(DetailMusik.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void feedWithoutActivityShowsTheEmptyFrame() throws Exception {
        signIn("Andi");
        Dashboard dashboard = tab(R.id.navigation_feed);
        View empty = dashboard.findViewById(R.id.Frame2);
        // Frame2 becomes visible only when the empty reply arrives, so the test waits for it
        // before checking that Frame1 is gone.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dashboard.findViewById(R.id.Frame1).getVisibility());
    }

    @Test
    public void eventsOpenTheirDetailImageAndMap() throws Exception {
        signIn("Andi");
        // No events are created in this test, so these rows come from the backend's own data.
        RecyclerView events = tab(R.id.navigation_event).findViewById(R.id.recyclerViewhits);
        assertEquals("Festival Musik Indie", rowText(events, 0, R.id.TVjudul));
        assertEquals("Jakarta", rowText(events, 1, R.id.TVdaerah));
        tapRow(events, 1);
        DetailEvent detail = next(DetailEvent.class);
        waitForText(detail.findViewById(R.id.TVjudul), "Malam Jazz Kota");
        assertEquals("2027-03-06", text(detail, R.id.TVtanggal));
        assertEquals("Taman Ismail Marzuki", text(detail, R.id.TVlokasi));
        // The description is loaded into the WebView as HTML data, so the check searches the last
        // loaded data.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("Malam jazz bersama musisi lokal di kafé."));

        detail.findViewById(R.id.gambar).performClick();
        next(DetailEventGambar.class);
        detail.findViewById(R.id.BTlokasi).performClick();
        // The location button starts a view intent whose URI carries the event's latitude and
        // longitude.
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("http://maps.google.com/maps?q=-6.1904,106.8394", map.getDataString());
    }
}
