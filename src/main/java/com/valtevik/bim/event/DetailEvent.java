/*
 * Shows the details of one event. onCreate reads id_event from the launching Intent, binds the
 * views, then calls LoadEvent. LoadEvent shows a progress dialog and posts the user id, event id
 * and refreshedToken. On a 200 result the JSON object in value fills the text views, the WebView
 * gets an HTML page built around the description, and Glide loads the image. Tapping the image
 * opens DetailEventGambar with the image URL, and the location button opens a maps view of the
 * coordinate. A 204 shows the server message and closes the screen; each of the three callbacks
 * calls hideProgressDialog.
 */
package com.valtevik.bim.event;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivity;
import com.valtevik.bim.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailEvent extends BaseActivity {
    TextView TVjudul;
    TextView TVtempat;
    TextView TVlokasi;
    TextView TVtanggal;
    TextView TVharga;
    Button BTlokasi;
    ImageView gambar;

    LinearLayout LLframeharga;

    String id_event;

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_event);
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
        TVtanggal = findViewById(R.id.TVtanggal);
        TVharga = findViewById(R.id.TVharga);
        TVtempat = findViewById(R.id.TVtempat);
        TVlokasi = findViewById(R.id.TVlokasi);
        BTlokasi = findViewById(R.id.BTlokasi);
        gambar = findViewById(R.id.gambar);
        webView = findViewById(R.id.webView);
        LLframeharga = findViewById(R.id.LLframeharga);

        // getExtras() is dereferenced directly, so starting this activity without extras throws; a
        // missing key leaves id_event null, and it is sent that way.
        id_event = getIntent().getExtras().getString("id_event");
        LoadEvent();
    }


    public void LoadEvent() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String key, String value, String Msg, ArrayList Data) {
                try {
                    // value holds the event as one JSON object. Each getString call, including the
                    // ones whose result is not kept, throws JSONException if its key is missing.
                    // That jumps past the listeners and image load to an error toast, and
                    // hideProgressDialog below still runs.
                    JSONObject jso = new JSONObject(value);
                    String judul = jso.getString("judul");
                    String harga = jso.getString("harga_tiket");
                    String lokasi = jso.getString("lokasi");
                    jso.getString("jumlah_tiket");
                    jso.getString("mulai");
                    jso.getString("selesai");
                    // Declared final so the click listeners below can still capture it after
                    // notify200 returns; Tgambar and keterangan are final for the same reason.
                    final String coordinate = jso.getString("coordinate");
                    String tanggal = jso.getString("tanggal");
                    String daerah = jso.getString("daerah");
                    final String keterangan = jso.getString("keterangan");
                    final String Tgambar = jso.getString("gambar");

                    TVjudul.setText(judul);
                    TVharga.setText(harga);
                    TVtanggal.setText(tanggal);
                    TVtempat.setText(daerah);
                    TVlokasi.setText(lokasi);

                    String mimeType = "text/html";


                    // The description is placed directly into the body, so any HTML tags in it
                    // render as markup; the style in head shrinks the text to the small size.
                    final String text = "<html><head>"
                            + "<style type=\"text/css\"> body {font-size: small;}</style>"
                            + "</head>"
                            + "<body>"
                            + keterangan
                            + "</body></html>";

                    // No base URL or history URL is given; the page is passed as a string with
                    // UTF-8 encoding.
                    webView.loadDataWithBaseURL(null, text, mimeType, "UTF-8", null);

                    // Both click listeners are attached only after a 200 result parses, so taps
                    // before that, or after a parse error, do nothing.
                    gambar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent j = new Intent(DetailEvent.this, DetailEventGambar.class);
                            j.putExtra("Tgambar", Tgambar);
                            startActivity(j);
                        }
                    });

                    BTlokasi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The coordinate string is appended as the q parameter of a maps
                            // query; any app that handles ACTION_VIEW for that URI receives it.
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://maps.google.com/maps?q=" + coordinate));
                            startActivity(intent);
                        }
                    });

                    try {
                        // The result goes to a SimpleTarget, so the drawable is set by hand. When
                        // loading fails, the blank drawable passed to error() arrives as
                        // errorDrawable and is shown. onLoadStarted is empty, so whatever the view
                        // held stays in place until the load finishes. Exceptions thrown while
                        // starting the load are caught and ignored.
                        Glide.with(DetailEvent.this).load(Tgambar).centerCrop().error(getResources().getDrawable(R.drawable.blank)).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                gambar.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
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
                    showToast("Terjadi Kesalahan");
                }

                hideProgressDialog();
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                showToast( "Can't Connect To Server");
                hideProgressDialog();
            }

            @Override
            public void notify204(String key, String value, String Msg) {
                showToast(Msg);
                // finish only marks the activity to close, so the dialog is still hidden on the
                // next line.
                finish();
                hideProgressDialog();
            }

        };
        // The dialog is shown before the request starts so that whichever callback runs can close
        // it.
        showProgressDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id_user", GET_ID_USER());
        params.put("id_event", id_event);
        // refreshedToken comes from the base class and is sent as the token field alongside both
        // ids.
        params.put("token", refreshedToken);

        String URL_DETAIL_EVENT = "https://service.example/api/detail-event";
        // The first argument joins the constant name with the event id, so it differs for each
        // event.
        VolleyRunner("URL_DETAIL_EVENT" + id_event, ConvertObject(params), URL_DETAIL_EVENT, true);
    }
}
