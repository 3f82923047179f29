/*
 * Tests the home tab's recent, popular and hits lists, and the two full-list screens they lead to.
 * A shared setup gives Andi the band Senja with two songs and Budi the band Fajar with one. Budi
 * then likes Lagu Satu and views Lagu Dua, so the popular order and counts are known. The tests
 * check row contents, that taps open DetailMusik or Band with the right id, pull to refresh,
 * covers on recycled rows, and ordering by likes and then views.
 */
package com.valtevik.bim;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.valtevik.bim.account.Band;
import com.valtevik.bim.home.DetailMusik;
import com.valtevik.bim.home.ListMusicPopular;
import com.valtevik.bim.home.ListMusicRecent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home lists and the lists of all recent and popular songs. */
public class HomeTest extends AppTest {

    /**
     * Id of Andi's band, used to check the extra sent when the hits row is tapped.
     */
    private String senja;

    @Before
    public void songs() throws Exception {
        String andi = signIn("Andi");
        senja = band(andi, "Senja", "Lagu Satu", "Lagu Dua");
        String budi = account("Budi")[0];
        band(budi, "Fajar", "Lagu Tiga");
        // One like on Lagu Satu and one detail request, counted as a view, on Lagu Dua. Likes rank
        // first, so popular shows Lagu Satu, then Lagu Dua.
        backend("api/like-music", "id_user", budi, "id_music", songId("Lagu Satu"));
        backend("api/detail-music", "id_user", budi, "id_music", songId("Lagu Dua"));
    }

    /**
     * Consumes the next started intent, checks that it targets DetailMusik, and returns its id
     * extra, so each call must follow exactly one tap.
     */
    private String openedSong() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailMusik.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("id");
    }

    @Test
    public void homeListsComeFromTheBackendAndOpenTheirScreens() throws Exception {
        Dashboard dashboard = start(Dashboard.class);
        RecyclerView recent = dashboard.findViewById(R.id.recyclerView2);
        RecyclerView popular = dashboard.findViewById(R.id.recyclerView1);
        RecyclerView hits = dashboard.findViewById(R.id.recyclerView3);
        // Recent is newest first: Fajar's Lagu Tiga was added last, and row 2 is one of Senja's
        // earlier songs.
        assertEquals("Lagu Tiga", rowText(recent, 0, R.id.TVjudul));
        assertEquals("Senja", rowText(recent, 2, R.id.TVband));
        assertEquals("Lagu Satu", rowText(popular, 0, R.id.TVjudul));
        assertEquals("1", rowText(popular, 0, R.id.jumlahlike));
        assertEquals("Lagu Dua", rowText(popular, 1, R.id.TVjudul));
        // Hits ranks bands. Senja, with two songs, leads Fajar, which has one.
        assertEquals("Senja", rowText(hits, 0, R.id.band));
        assertEquals("2", rowText(hits, 0, R.id.music));

        tapRow(recent, 0);
        assertEquals(songId("Lagu Tiga"), openedSong());
        tapRow(popular, 0);
        assertEquals(songId("Lagu Satu"), openedSong());
        tapRow(hits, 0);
        assertEquals(senja, next(Band.class).getIntent().getStringExtra("id_band"));

        dashboard.findViewById(R.id.LOADRECENT).performClick();
        next(ListMusicRecent.class);
        dashboard.findViewById(R.id.LOADPOPULAR).performClick();
        next(ListMusicPopular.class);
    }

    @Test
    public void allRecentSongsRefreshOnPullAndOpenTheTappedSong() throws Exception {
        ListMusicRecent screen = start(ListMusicRecent.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("Lagu Tiga", rowText(list, 0, R.id.TVjudul));
        assertEquals("Fajar", rowText(list, 0, R.id.TVstatus));

        // Citra's song is added after the list has loaded, so only a refresh can show it.
        band(account("Citra")[0], "Pagi", "Lagu Empat");
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe);
        // Calling the listener held in this private field runs the same refresh a pull would,
        // which setRefreshing alone does not.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Done when the spinner has stopped and the adapter holds all four songs.
        waitFor(() -> !swipe.isRefreshing() && list.getAdapter().getItemCount() == 4);
        assertEquals("Lagu Empat", rowText(list, 0, R.id.TVjudul));

        // The new song pushes Lagu Tiga down to row 1.
        tapRow(list, 1);
        assertEquals(songId("Lagu Tiga"), openedSong());
    }

    @Test
    public void rowsScrolledIntoViewDropTheCoverOfTheirEarlierSong() throws Exception {
        // Twelve more songs, six per band, make the list long enough to scroll, so rows get
        // recycled.
        band(account("Citra")[0], "Pagi", "Lagu 1", "Lagu 2", "Lagu 3", "Lagu 4", "Lagu 5", "Lagu 6");
        String dewi = account("Dewi")[0];
        String malam = band(dewi, "Malam", "Lagu 7", "Lagu 8", "Lagu 9", "Lagu 10", "Lagu 11", "Lagu 12");
        // Only Malam gets a photo, uploaded as the Base64 bytes of the blank drawable file.
        String png = Base64.getEncoder().encodeToString(Files.readAllBytes(new File("src/main/res/drawable/blank.png").toPath()));
        backend("api/update-band", "id_user", dewi, "id_band", malam, "nama_band", "Malam", "id_genre", "Pop", "deskripsi_band", "Band Malam", "photo", png);

        RecyclerView list = start(ListMusicRecent.class).findViewById(R.id.recyclerView);
        // Called to wait until row 0 is bound before its view is taken.
        rowText(list, 0, R.id.TVjudul);
        ImageView cover = list.getChildAt(0).findViewById(R.id.photo);
        // Row 0 holds Malam's newest song, whose cover arrives through Glide.
        waitFor(() -> cover.getDrawable() instanceof GlideDrawable);
        // Scrolls in small steps to the end, idling each time so that recycled rows are rebound.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 40);
            idle();
        }
        // The rows now show songs of bands without a photo, and each must show the blank resource,
        // matched by constant state, instead of the Glide cover its view held before.
        Drawable.ConstantState blank = list.getResources().getDrawable(R.drawable.blank).getConstantState();
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView row = list.getChildAt(i).findViewById(R.id.photo);
            waitFor(() -> row.getDrawable() != null && row.getDrawable().getConstantState() == blank);
        }
    }

    @Test
    public void allPopularSongsAreOrderedByLikesThenViews() throws Exception {
        ListMusicPopular screen = start(ListMusicPopular.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("Lagu Satu", rowText(list, 0, R.id.TVjudul));
        assertEquals("Lagu Dua", rowText(list, 1, R.id.TVjudul));
        // Lagu Dua's single view comes from Budi's detail request in the setup.
        assertEquals("1", rowText(list, 1, R.id.TVjumlah_view));
        tapRow(list, 1);
        assertEquals(songId("Lagu Dua"), openedSong());
    }
}
