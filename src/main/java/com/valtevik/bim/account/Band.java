/*
 * Shows one band's details and song list for the id_band passed in the intent extras. onCreate
 * sets up the toolbar, views and a row touch listener, then calls LoadMusicSaya. LoadMusicSaya
 * installs a Volley_Result in the inherited mResultCallback and posts the user and band ids
 * through VolleyRunner. A 200 reply fills the list, the header text and the photo from one
 * response. Tapping a row opens DetailMusik for that row's first data field, and any notify204
 * closes the screen.
 */
package com.valtevik.bim.account;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valtevik.bim.Adapter.AdapterLaguBand;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivity;
import com.valtevik.bim.Util.DBAdapter;
import com.valtevik.bim.Util.RecycleViewAdapter;
import com.valtevik.bim.Util.RecyclerTouchListener;
import com.valtevik.bim.Util.Volley_Result;
import com.valtevik.bim.home.DetailMusik;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Band extends BaseActivity {
    String id_band;
    private RecyclerView recyclerView;
    /**
     * Holds the list from the last notify200, and the click handler indexes it by adapter
     * position. It is null until the first 200 reply, so a tap before then throws inside the click
     * handler's try and is ignored.
     */
    ArrayList LIST_DATA;

    RelativeLayout Frame1;
    RelativeLayout Frame2;
    Button BTedit;
    Button BTtambah;
    TextView TVnamaband;
    TextView TVdeskripsi;
    TextView TVgenre;
    TextView TVmusik;
    TextView TVkiriman;
    TextView TVfans;
    ImageView photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        db = new DBAdapter(this);
        // getExtras returns null when the intent carries no extras. This screen must be started
        // with an id_band extra, or onCreate throws here.
        Bundle bundle = getIntent().getExtras();
        id_band = bundle.getString("id_band");

        TVnamaband = findViewById(R.id.TVnamaband);
        TVmusik = findViewById(R.id.TVmusik);
        TVkiriman = findViewById(R.id.TVkiriman);
        TVfans = findViewById(R.id.TVfans);
        TVgenre = findViewById(R.id.TVgenre);
        BTtambah = findViewById(R.id.BTtambah);
        BTedit = findViewById(R.id.BTedit);
        TVdeskripsi = findViewById(R.id.TVdeskripsi);
        photo = findViewById(R.id.photo);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                try {
                    // The row's data1 value is used as the song id for DetailMusik. An
                    // out-of-range position or a null list is swallowed by the empty catch.
                    String id_music = ((RecycleViewAdapter) LIST_DATA.get(position)).get_Data1();
                    Intent intent = new Intent(Band.this, DetailMusik.class);
                    intent.putExtra("id", id_music);
                    startActivity(intent);
                } catch (Exception e){

                }

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // Loading starts only after every view has been looked up, because the callbacks write to
        // them.
        LoadMusicSaya();
    }

    public void LoadMusicSaya()
    {

        // The callback is stored in the inherited mResultCallback field before VolleyRunner is
        // called, so the reply to this request reaches these handlers.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String req, String response_string, String message,ArrayList LIST) {

                try {
                    // The list and the band header come from the same reply: the list was parsed
                    // from data, while the header fields sit at the top level of the JSON beside
                    // it.
                    LIST_DATA = LIST;
                    AdapterLaguBand adapter = new AdapterLaguBand(LIST,Band.this);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);

                    // If any of the seven top-level keys is missing, JSONException is thrown
                    // before any setText runs. The list is already shown, but the header text
                    // stays as it was.
                    JSONObject jsonobjinfo = new JSONObject(response_string);
                    String get_nama = jsonobjinfo.getString("nama_band");
                    String get_deskripsi = jsonobjinfo.getString("deskripsi");
                    String get_genre = jsonobjinfo.getString("genre");
                    String get_musik = jsonobjinfo.getString("musik");
                    String get_kiriman = jsonobjinfo.getString("kiriman");
                    String get_fans = jsonobjinfo.getString("fans");
                    String get_foto = jsonobjinfo.getString("foto_band");

                    TVnamaband.setText(get_nama);
                    TVdeskripsi.setText(get_deskripsi);
                    TVgenre.setText(get_genre);
                    TVmusik.setText(get_musik);
                    TVkiriman.setText(get_kiriman);
                    TVfans.setText(get_fans);

                    // Glide loads into a SimpleTarget rather than the ImageView itself, so each
                    // callback sets photo by hand. onLoadFailed receives the blank drawable passed
                    // to error().
                    try {
                        // The start callback leaves the view as it was, and a failure shows the
                        // error drawable.
                        Glide.with(Band.this)
                                .load(get_foto)
                                .centerCrop()
                                .error(getResources().getDrawable(R.drawable.blank))
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable image, GlideAnimation<? super GlideDrawable> arg1) {
                                        photo.setImageDrawable(image);
                                    }

                                    @Override
                                    public void onLoadStarted(Drawable placeholder) {

                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        photo.setImageDrawable(errorDrawable);
                                    }
                                });
                    } catch (Exception e) {

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void notify204(String req, String response_string, String message) {
                // Any notify204 closes the screen without showing a message.
                Band.this.finish();
            }

            // A network failure changes nothing on screen.
            @Override
            public void notifyError(String req, VolleyError error) {

            }

        };

        Map<String, String>  params = new HashMap<>();
        params.put("id_user",GET_ID_USER());
        params.put("id_band",id_band);

        // The request key ends with the band id, for example URL_LOAD_BAND_DETAIL7 for band 7, so
        // different bands get different keys.
        VolleyRunner("URL_LOAD_BAND_DETAIL"+id_band, ConvertObject(params), "https://app.example/api/load-band-detail", true);
    }

}
