/*
 * Shows one song chosen by the "id" extra and lets the user play it, like it and comment on it.
 * onCreate binds the views and starts three requests: the details, the like state and the
 * comments. Each request method sets the inherited mResultCallback to its own handlers, then calls
 * VolleyRunner with a key, the params passed through ConvertObject and an address. A successful
 * like reloads the like state, and a new comment reloads the list. The details reply also supplies
 * the audio address that Play needs, and the single MediaPlayer lives until onDestroy.
 */
package com.valtevik.bim.home;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valtevik.bim.Adapter.AdapterComment;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivity;
import com.valtevik.bim.Util.SERVER_URI;
import com.valtevik.bim.Util.Volley_Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One song, opened with the "id" extra: its details, play and pause of its audio, its like and
 * its comments.
 */
public class DetailMusik extends BaseActivity {
    /**
     * The song's id from the launching intent; every request below sends it as id_music.
     */
    String id_music;
    /**
     * The song's audio address; null until the detail reply arrives.
     */
    String music;
    TextView TVjudul, TVband, TVgenre, TVtanggal, TVview, TVlike;
    ImageView gambar;
    Button BTplay, BTlike, BTkirim;
    EditText ETkomentar;
    RecyclerView recyclerView;
    /**
     * Null until the first Play tap after the address is known, and null again after a data source
     * that fails to open.
     */
    MediaPlayer mediaPlayer;
    /**
     * Guards the pause and resume branches of Play, since the player may only start or pause once
     * it is prepared.
     */
    boolean prepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_musik);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TVjudul = findViewById(R.id.TVjudul);
        TVband = findViewById(R.id.TVband);
        TVgenre = findViewById(R.id.TVgenre);
        TVtanggal = findViewById(R.id.TVtanggal);
        TVview = findViewById(R.id.TVview);
        TVlike = findViewById(R.id.TVlike);
        gambar = findViewById(R.id.gambar);
        BTplay = findViewById(R.id.BTplay);
        BTlike = findViewById(R.id.BTlike);
        BTkirim = findViewById(R.id.BTkirim);
        ETkomentar = findViewById(R.id.ETkomentar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The screen requires the "id" extra in its launching intent.
        id_music = getIntent().getExtras().getString("id");

        BTplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Play();
            }
        });
        BTlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeMusic();
            }
        });
        BTkirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact empty string is refused; text made only of spaces is sent.
                if (ETkomentar.getText().toString().equals("")) {
                    showToast("Komentar Masih Kosong");
                } else {
                    AddComment();
                }
            }
        });

        // The three loads start one after another without waiting for any reply.
        LoadMusic();
        LoadLike();
        LoadComment();
    }

    public void LoadMusic() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String req, String response, String message, ArrayList LIST) {
                try {
                    // The detail reply is one JSON object; a missing field throws JSONException,
                    // which skips the remaining fields and the image.
                    JSONObject obj = new JSONObject(response);
                    TVjudul.setText(obj.getString("judul"));
                    TVband.setText(obj.getString("band"));
                    TVgenre.setText(obj.getString("genre"));
                    TVtanggal.setText(obj.getString("tanggal"));
                    TVview.setText(obj.getString("jumlah_view"));
                    TVlike.setText(obj.getString("jumlah_like"));
                    // Kept so Play has a source; until this line runs, Play returns at once.
                    music = obj.getString("music");
                    try {
                        // Any exception from the image load is ignored, so the texts above stay
                        // filled even if the picture fails.
                        Glide.with(DetailMusik.this)
                                .load(obj.getString("gambar"))
                                .centerCrop()
                                .error(getResources().getDrawable(R.drawable.blank))
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        gambar.setImageDrawable(resource);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        // Glide passes the drawable given to error(), the blank
                                        // image, when the load fails.
                                        gambar.setImageDrawable(errorDrawable);
                                    }

                                    @Override
                                    public void onLoadStarted(Drawable placeholder) {
                                    }
                                });
                    } catch (Exception e) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after success and after a JSON failure alike, so the dialog shown before
                // the request closes in both cases.
                hideProgressDialog();
            }

            @Override
            public void notify204(String req, String response, String message) {
                showToast(message);
                hideProgressDialog();
                // A 204 reply shows the server's message and closes the screen.
                finish();
            }

            @Override
            public void notifyError(String req, VolleyError error) {
                hideProgressDialog();
                showToast("Can't Connect To Server");
            }
        };
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id_user", GET_ID_USER());
        params.put("id_music", id_music);
        params.put("token", refreshedToken);
        VolleyRunner("URL_DETAIL_MUSIK", ConvertObject(params), SERVER_URI.URL_DETAIL_MUSIK, false);
    }

    /**
     * The first tap prepares the audio and starts it once it is ready; later taps pause and resume.
     */
    public void Play() {
        // No address yet, because the detail reply has not arrived or did not parse, so the tap is
        // ignored.
        if (music == null) {
            return;
        }
        if (mediaPlayer == null) {
            // The listeners are set before prepareAsync so they are in place when the player calls
            // back.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Set before start so the next tap can pause; taps between prepareAsync and
                    // this call fall through every branch below.
                    prepared = true;
                    mp.start();
                    BTplay.setText("Jeda");
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After completion a tap finds prepared true and the player not playing, so it
                    // calls start again, which plays from the beginning.
                    BTplay.setText("Putar");
                }
            });
            try {
                mediaPlayer.setDataSource(music);
                // Returns at once; playback begins in onPrepared above.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                // The failed player is released and dropped so that the next tap builds a new one.
                mediaPlayer.release();
                mediaPlayer = null;
                showToast("Lagu Tidak Dapat Diputar");
            }
        } else if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            BTplay.setText("Putar");
        } else if (prepared) {
            mediaPlayer.start();
            BTplay.setText("Jeda");
        }
    }

    public void LikeMusic() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String req, String response, String message, ArrayList LIST) {
                // On success the count and the button are read again from the server instead of
                // being changed here.
                LoadLike();
            }

            @Override
            public void notify204(String req, String response, String message) {
                showToast(message);
            }

            @Override
            public void notifyError(String req, VolleyError error) {
                showToast("Can't Connect To Server");
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("id_user", GET_ID_USER());
        params.put("id_music", id_music);
        params.put("token", refreshedToken);
        VolleyRunner("URL_LIKE_MUSIC", ConvertObject(params), SERVER_URI.URL_LIKE_MUSIC, false);
    }

    public void LoadLike() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String req, String response, String message, ArrayList LIST) {
                try {
                    JSONObject obj = new JSONObject(response);
                    TVlike.setText(obj.getString("jumlah_like"));
                    // Only a liked value of "1" gives the Batal Suka label; any other value gives
                    // Suka.
                    BTlike.setText(obj.getString("liked").equals("1") ? "Batal Suka" : "Suka");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Empty, so on a 204 or an error the count and the label keep their current text.
            @Override
            public void notify204(String req, String response, String message) {
            }

            @Override
            public void notifyError(String req, VolleyError error) {
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("id_user", GET_ID_USER());
        params.put("id_music", id_music);
        // Only the user and the song are sent here, without the token.
        VolleyRunner("URL_LIKE_LOAD", ConvertObject(params), SERVER_URI.URL_LIKE_LOAD, false);
    }

    public void LoadComment() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String req, String response, String message, ArrayList LIST) {
                // Each success replaces the list's adapter with a new one over the reply's rows,
                // so a reload after a new comment shows the whole list again.
                recyclerView.setAdapter(new AdapterComment(LIST, DetailMusik.this));
            }

            @Override
            public void notify204(String req, String response, String message) {
            }

            @Override
            public void notifyError(String req, VolleyError error) {
            }
        };
        Map<String, String> params = new HashMap<>();
        // Comments are loaded by song alone, with no user or token.
        params.put("id_music", id_music);
        VolleyRunner("URL_LOAD_COMMENT", ConvertObject(params), SERVER_URI.URL_LOAD_COMMENT, false);
    }

    public void AddComment() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String req, String response, String message, ArrayList LIST) {
                // The field is cleared only on success, so a refused or failed comment stays in
                // place to be sent again.
                ETkomentar.setText("");
                hideProgressDialog();
                LoadComment();
            }

            @Override
            public void notify204(String req, String response, String message) {
                showToast(message);
                hideProgressDialog();
            }

            @Override
            public void notifyError(String req, VolleyError error) {
                hideProgressDialog();
                showToast("Can't Connect To Server");
            }
        };
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id_user", GET_ID_USER());
        params.put("id_music", id_music);
        // The text is read again here, after the empty check in the click handler.
        params.put("komentar", ETkomentar.getText().toString());
        params.put("token", refreshedToken);
        VolleyRunner("URL_ADD_COMMENT", ConvertObject(params), SERVER_URI.URL_ADD_COMMENT, false);
    }

    @Override
    protected void onDestroy() {
        // Null when Play was never tapped with an address, or after a failed source; release is
        // skipped then.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
