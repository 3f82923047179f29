/*
 * Activity that lists the current user's songs in a vertical RecyclerView, reusing the
 * activity_band layout. onCreate sets up a toolbar whose back arrow finishes the activity,
 * attaches a row touch listener and calls LoadMusicSaya(true). LoadMusicSaya sets the shared
 * mResultCallback and then sends the user id from GET_ID_USER() as "id_user". A 200 result is
 * stored in LIST_DATA and bound through AdapterLagu.
 */
package com.valtevik.bim.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valtevik.bim.Adapter.AdapterLagu;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivity;
import com.valtevik.bim.Util.RecycleViewAdapter;
import com.valtevik.bim.Util.RecyclerTouchListener;
import com.valtevik.bim.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Genre extends BaseActivity {


    TextView TVdeskripsi,TVnamaband;
    ImageView photo;

    /**
     * Static, so it refers to whichever Genre instance ran onCreate last.
     */
    private static RecyclerView recyclerView;
    ArrayList LIST_DATA;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { finish();}
        });


        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager2);
        // The handler only reads get_Data1 of the tapped row. A null LIST_DATA before the
        // response, or a bad position, throws and is caught, so the tap is ignored.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {

            public void onClick(View view, int position) {
                try {
                    ((RecycleViewAdapter) LIST_DATA.get(position)).get_Data1();
                } catch (Exception e) {
                }
            }

            public void onLongClick(View view, int position) {
            }
        }));
        // The true passed here reaches VolleyRunner unchanged as its last argument.
        LoadMusicSaya(true);
    }

    public void LoadMusicSaya(final Boolean show) {

        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String Tag, String response, String message, ArrayList list) {
                // Errors while binding are printed to the stack trace instead of escaping the
                // callback.
                try {

                    LIST_DATA=list;
                    AdapterLagu adapter = new AdapterLagu(list, Genre.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 204 and error results are ignored here, unlike in the home fragment, so an empty or
            // failed load leaves the list as it was and shows no message.
            @Override
            public void notify204(String Tag, String response, String message) {
            }

            @Override
            public void notifyError(String TAG, VolleyError error) {
            }
        };
        Map<String, String> hashMapParams = new HashMap<>();
        hashMapParams.put("id_user", GET_ID_USER());

        VolleyRunner("URL_LOAD_LAGU_SAYA", ConvertObject(hashMapParams), "https://music-api.example/api/load-lagu-saya", show);
    }


}
