/*
 * Shows the user's recent-music list in a swipe-to-refresh RecyclerView and opens DetailMusik for
 * a tapped row. onCreate wires the toolbar, list and listeners, then calls LoadMusicSaya, which
 * sets the inherited reply callback and sends the request. The callback stores the returned list
 * in LIST_DATA and builds the adapter from it, and the tap listener reads ids from that same list.
 */
package com.valtevik.bim.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.android.volley.VolleyError;
import com.valtevik.bim.Adapter.AdapterLaguList;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivity;
import com.valtevik.bim.Util.RecycleViewAdapter;
import com.valtevik.bim.Util.RecyclerTouchListener;
import com.valtevik.bim.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListMusicRecent extends BaseActivity {

    RecyclerView recyclerView;
    ArrayList LIST_DATA;

    SwipeRefreshLayout swipe;

    String GET_ID;

    /**
     * The request key and address of the list; ListMusicPopular sets its own. The key is not the
     * home tab's, whose stored reply lists other fields.
     */
    String KEY = "URL_RECENT_MUSIC_ALL";
    String URL = "https://music-app.example/api/recent-music";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_terbaru);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar's up arrow finishes this activity, returning to whichever screen started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        swipe = findViewById(R.id.swipe);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(
                this, recyclerView,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        try {
                            // The tapped item's get_Data1 value is passed as the "id" extra. A tap
                            // before the first reply, while LIST_DATA is still null, or an item
                            // that is not a RecycleViewAdapter throws inside the try, and the tap
                            // is ignored.
                            String GET_ID = ((RecycleViewAdapter) LIST_DATA.get(position)).get_Data1();
                            Intent intent = new Intent(ListMusicRecent.this, DetailMusik.class);
                            intent.putExtra("id", GET_ID);
                            startActivity(intent);
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

        // The list loads once on creation and again on every pull-to-refresh, each time through
        // the same method.
        LoadMusicSaya();
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoadMusicSaya();
            }
        });



    }


    public void LoadMusicSaya() {
        // The spinner is turned on for the initial load as well, and each of the three reply
        // handlers turns it off again.
        swipe.setRefreshing(true);
        // The callback is assigned before the request is sent, and each load replaces the previous
        // callback.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String TAG, String response, String message, ArrayList data) {

                try {

                    // Keeping the list the adapter receives means a tapped position indexes that
                    // row's own item.
                    LIST_DATA = data;
                    AdapterLaguList adapterLaguList = new AdapterLaguList(data, ListMusicRecent.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapterLaguList);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the spinner stops even if building the adapter fails.
                swipe.setRefreshing(false);


            }

            @Override
            public void notify204(String TAG, String response, String message) {
                // A 204 reply closes the screen instead of showing an empty list.
                finish();
                swipe.setRefreshing(false);
            }

            @Override
            public void notifyError(String TAG, VolleyError Error) {
                swipe.setRefreshing(false);
            }
        };

        // The request body carries the current user's id and state "all".
        Map<String, String> paramsMusicSearch = new HashMap<>();
        paramsMusicSearch.put("id_user", GET_ID_USER());
        paramsMusicSearch.put("state", "all");
        VolleyRunner(KEY, ConvertObject(paramsMusicSearch), URL, true);


    }


}
