/*
 * Tests the post-music page by adding FragmentPost to the Dashboard's content frame directly. The
 * page puts FragmentAktivitas into that frame, whose hits list shows the band with its later song,
 * Lagu Dua. Its own bottom navigation swaps in FragmentProfileDetail.
 */
package com.valtevik.bim;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;

import com.valtevik.bim.PostMusic.FragmentAktivitas;
import com.valtevik.bim.PostMusic.FragmentPost;
import com.valtevik.bim.account.FragmentProfileDetail;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The post-music tab page. */
public class PostMusicTest extends AppTest {

    @Test
    public void listsRecentMusicAndItsMusicItemShowsTheProfileDetail() throws Exception {
        String andi = signIn("Andi");
        band(andi, "Senja", "Lagu Satu", "Lagu Dua");
        Dashboard dashboard = start(Dashboard.class);
        FragmentPost post = new FragmentPost();
        // Added through the support fragment manager, while the fragment it places is then found
        // through the platform manager.
        dashboard.getSupportFragmentManager().beginTransaction().add(R.id.content, post).commitNow();
        idle();
        assertTrue(dashboard.getFragmentManager().findFragmentById(R.id.content) instanceof FragmentAktivitas);
        RecyclerView hits = dashboard.findViewById(R.id.recyclerViewhits);
        assertEquals("Senja", rowText(hits, 0, R.id.band));
        assertEquals("Lagu Dua", rowText(hits, 0, R.id.genre));

        ((BottomNavigationView) post.getView().findViewById(R.id.bnve)).setSelectedItemId(R.id.navigation_music);
        idle();
        assertTrue(dashboard.getFragmentManager().findFragmentById(R.id.content) instanceof FragmentProfileDetail);
    }
}
