/*
 * Tests the song detail screen, which is opened by a song id. A shared open step signs in one
 * user, gives another user a band with one song, and waits for that song's title to load. Each
 * test then drives a control. The like button flips its label and the like count, the play button
 * flips between play and pause, and comments are posted only when not empty and are listed in
 * order.
 */
package com.valtevik.bim;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valtevik.bim.home.DetailMusik;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;

/** A song's details, play and pause, like and comments. */
public class DetailMusikTest extends AppTest {

    /**
     * Andi views while Budi owns the band, so the like and the comments come from a user other
     * than the owner.
     */
    private DetailMusik open() throws Exception {
        signIn("Andi");
        band(account("Budi")[0], "Fajar", "Lagu Tiga");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailMusik.class).putExtra("id", songId("Lagu Tiga"));
        DetailMusik screen = start(DetailMusik.class, intent);
        // The title is filled by a request that completes later, so tests wait for it before
        // reading the other fields.
        waitForText(screen.findViewById(R.id.TVjudul), "Lagu Tiga");
        return screen;
    }

    @Test
    public void showsTheSongAndTogglesItsLike() throws Exception {
        DetailMusik screen = open();
        assertEquals("Fajar", text(screen, R.id.TVband));
        assertEquals("Rock", text(screen, R.id.TVgenre));
        assertEquals("1", text(screen, R.id.TVview));
        TextView likes = screen.findViewById(R.id.TVlike);
        TextView like = screen.findViewById(R.id.BTlike);
        // Starting from 0 lets the first click be checked as 0 to 1 and the second as 1 back to 0.
        waitForText(likes, "0");

        like.performClick();
        waitForText(like, "Batal Suka");
        assertEquals("1", likes.getText().toString());
        like.performClick();
        waitForText(like, "Suka");
        assertEquals("0", likes.getText().toString());
    }

    @Test
    public void playsAndPausesTheSongsAudio() throws Exception {
        // Gives every source a 60000 ms duration and no preparation delay, so the shadow player
        // can start playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        DetailMusik screen = open();
        TextView play = screen.findViewById(R.id.BTplay);
        play.performClick();
        // Starting play is waited for, but pausing changes the label at once, so a plain assert
        // follows.
        waitForText(play, "Jeda");
        play.performClick();
        assertEquals("Putar", play.getText().toString());
    }

    @Test
    public void commentsArePostedAndListedAndAnEmptyOneIsRefused() throws Exception {
        DetailMusik screen = open();
        RecyclerView comments = screen.findViewById(R.id.recyclerView);
        // An empty send is refused with a toast and posts nothing, so the first real comment is
        // row 0.
        screen.findViewById(R.id.BTkirim).performClick();
        waitForToast("Komentar Masih Kosong");

        type(screen, R.id.ETkomentar, "Keren!");
        screen.findViewById(R.id.BTkirim).performClick();
        assertEquals("Keren!", rowText(comments, 0, R.id.TVcomment));
        type(screen, R.id.ETkomentar, "Mantap");
        screen.findViewById(R.id.BTkirim).performClick();

        // Rows keep the order of posting, the user name is the signed-in account, and the input is
        // cleared after each send.
        assertEquals("Mantap", rowText(comments, 1, R.id.TVcomment));
        assertEquals("Andi", rowText(comments, 1, R.id.TVuser));
        assertEquals("", text(screen, R.id.ETkomentar));
    }
}
