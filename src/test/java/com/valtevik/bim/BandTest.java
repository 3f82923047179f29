/*
 * Checks the band screens end to end against the backend replacement. Each test signs a user in,
 * builds bands and songs through AppTest's helpers and opens a screen, then compares its texts,
 * its list rows and the backend's state afterwards. In every list checked here, the song made last
 * is in row 0. Taps on rows go through the lists' real touch listeners, and each screen they open
 * is checked through the intent that started it.
 */
package com.valtevik.bim;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtevik.bim.account.Band;
import com.valtevik.bim.account.BuatBand;
import com.valtevik.bim.account.TambahMusic;
import com.valtevik.bim.account.UpdateBand;
import com.valtevik.bim.home.DetailMusik;
import com.valtevik.bim.home.Genre;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A band's page, the user's own band and the user's songs. */
public class BandTest extends AppTest {

    @Test
    public void bandPageShowsItsFieldsAndSongs() throws Exception {
        // The viewer is Andi while the band belongs to Budi, so the page shows another user's
        // band.
        signIn("Andi");
        String budi = account("Budi")[0];
        String fajar = band(budi, "Fajar", "Lagu Satu", "Lagu Dua");
        // One like and one comment give the two counts of 1 checked below, beside the song count
        // of 2.
        backend("api/like-music", "id_user", budi, "id_music", songId("Lagu Satu"));
        backend("api/add-comment", "id_user", budi, "id_music", songId("Lagu Dua"), "komentar", "Mantap");
        Band page = start(Band.class, new Intent().putExtra("id_band", fajar));
        waitForText(page.findViewById(R.id.TVnamaband), "Fajar");
        assertEquals("Rock", text(page, R.id.TVgenre));
        assertEquals("Band Fajar", text(page, R.id.TVdeskripsi));
        assertEquals("2", text(page, R.id.TVmusik));
        assertEquals("1", text(page, R.id.TVkiriman));
        assertEquals("1", text(page, R.id.TVfans));
        RecyclerView songs = page.findViewById(R.id.recyclerView);
        assertEquals("Lagu Dua", rowText(songs, 0, R.id.TVjudul));
        // Row 1 is Lagu Satu, so the detail screen must open with that song's id.
        tapRow(songs, 1);
        assertEquals(songId("Lagu Satu"), next(DetailMusik.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void withoutABandTheTabCreatesOneWithAPhoto() throws Exception {
        // A signed-in user with no band: the tab shows the create frame and hides the add-song
        // button.
        String andi = signIn("Andi");
        Dashboard dashboard = tab(R.id.navigation_music);
        View create = dashboard.findViewById(R.id.Frame2);
        waitFor(() -> create.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dashboard.findViewById(R.id.fab).getVisibility());
        dashboard.findViewById(R.id.BTtambah).performClick();
        BuatBand form = next(BuatBand.class);
        // After submit, the backend's band record holds a photo address under its own media path.
        pickPhoto(form);
        type(form, R.id.ETnama, "Senja");
        type(form, R.id.ETgenre, "Pop");
        type(form, R.id.ETdeskripsi, "Band sore hari");
        form.findViewById(R.id.BTsubmit).performClick();
        waitFor(form::isFinishing);
        JSONObject band = backend("api/load-lagu-saya", "id_user", andi);
        assertEquals("Senja", band.getString("nama_band"));
        assertEquals("Pop", band.getString("genre"));
        assertTrue(band.getString("foto_band").startsWith("https://server.example/media/"));
    }

    @Test
    public void theUsersBandIsShownAndEdited() throws Exception {
        String andi = signIn("Andi");
        String senja = band(andi, "Senja", "Lagu Satu", "Lagu Dua");
        Dashboard dashboard = tab(R.id.navigation_music);
        waitForText(dashboard.findViewById(R.id.TVnamaband), "Senja");
        assertEquals("2", text(dashboard, R.id.TVmusik));
        // With a band, the add-song button is shown.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.fab).getVisibility());
        assertEquals("Lagu Satu", rowText(dashboard.findViewById(R.id.recyclerView), 1, R.id.TVjudul));

        dashboard.findViewById(R.id.BTedit).performClick();
        UpdateBand edit = next(UpdateBand.class);
        // The edit form is filled from the band's stored values before anything is typed.
        waitForText(edit.findViewById(R.id.ETnama), "Senja");
        assertEquals("Band Senja", text(edit, R.id.ETdeskripsi));
        type(edit, R.id.ETnama, "Senja Kala");
        edit.findViewById(R.id.BTsubmit).performClick();
        waitFor(edit::isFinishing);
        // The rename is checked in the backend, not on screen.
        assertEquals("Senja Kala", backend("api/detail-band", "id_band", senja).getString("nama_band"));
    }

    @Test
    public void aPickedAudioFileIsUploadedAndAddedAsASong() throws Exception {
        String andi = signIn("Andi");
        band(andi, "Senja");
        // A 64 KiB file of zeros is written to the shared Music folder first so the song picker
        // has a file to offer; item 0 below is expected to be this file.
        File audio = new File(Environment.getExternalStorageDirectory(), "Music/demo.mp3");
        audio.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(audio)) {
            out.write(new byte[64 * 1024]);
        }
        // Reading the shared files needs this permission, so it is granted before the form opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Dashboard dashboard = tab(R.id.navigation_music);
        View fab = dashboard.findViewById(R.id.fab);
        waitFor(() -> fab.getVisibility() == View.VISIBLE);
        fab.performClick();
        TambahMusic form = next(TambahMusic.class);
        // Submitting before choosing a file is refused with a toast.
        form.findViewById(R.id.BTsubmit).performClick();
        waitForToast("Lagu Masih Kosong");

        form.findViewById(R.id.TVlagu).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(audio.getAbsolutePath(), text(form, R.id.TVlagu));
        type(form, R.id.ETnama, "Lagu Baru");
        form.findViewById(R.id.BTsubmit).performClick();
        // Success shows an AlertDialog whose message names the new song; the wait checks that it
        // is showing with that text.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "Lagu Lagu Baru berhasil ditambahkan".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The new song is first in the user's list on the backend.
        assertEquals("Lagu Baru", backend("api/load-lagu-saya", "id_user", andi).getJSONArray("data").getJSONObject(0).getString("data2"));
    }

    @Test
    public void aTappedSongOpensItsDetailOrIsDeletedAfterAsking() throws Exception {
        String andi = signIn("Andi");
        band(andi, "Senja", "Lagu Satu", "Lagu Dua");
        Dashboard dashboard = tab(R.id.navigation_music);
        RecyclerView songs = dashboard.findViewById(R.id.recyclerView);
        assertEquals("Lagu Dua", rowText(songs, 0, R.id.TVjudul));

        // A tap raises a choice dialog: item 0 opens the song's detail and item 1 asks to delete
        // it.
        tapRow(songs, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(songId("Lagu Dua"), next(DetailMusik.class).getIntent().getStringExtra("id"));

        tapRow(songs, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming deletes the song, so the list shrinks to one row and the backend no longer
        // lists the title.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> songs.getAdapter().getItemCount() == 1);
        assertEquals("Lagu Satu", rowText(songs, 0, R.id.TVjudul));
        assertFalse(backend("api/recent-music", "state", "all").getJSONArray("data").toString().contains("Lagu Dua"));
    }

    @Test
    public void genreListsTheUsersSongs() throws Exception {
        String andi = signIn("Andi");
        band(andi, "Senja", "Lagu Satu", "Lagu Dua");
        RecyclerView songs = start(Genre.class).findViewById(R.id.recyclerView);
        assertEquals("Lagu Dua", rowText(songs, 0, R.id.TVjudul));
        // The second row of the genre list shows Aktif as its status.
        assertEquals("Aktif", rowText(songs, 1, R.id.TVstatus));
    }
}
