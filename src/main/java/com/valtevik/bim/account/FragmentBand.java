/*
 * Shows the user's band and its songs. LoadMusicSaya sends the user id. A 200 reply carries a song
 * list, which goes to AdapterLagu and is kept in LIST_DATA, plus a JSON object of band details
 * that fill the text views and photo and make Frame1 and the fab visible. A 204 reply switches to
 * Frame2 and hides the fab. Tapping a row opens a menu that either opens the song in DetailMusik
 * or, after a confirmation, deletes it through DeleteMusic, which reloads the list on success. The
 * id_band from the last successful load is passed to TambahMusic and UpdateBand, and every request
 * sets the shared mResultCallback just before calling VolleyRunner.
 */
package com.valtevik.bim.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valtevik.bim.Adapter.AdapterLagu;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivityFragment;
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

public class FragmentBand extends BaseActivityFragment {

    private RecyclerView recyclerView;
    View view;

    // Layout Model //
    ArrayList LIST_DATA;
    /**
     * Visible only after a load returned 200, so a song can be added only once id_band has been
     * read.
     */
    FloatingActionButton fab;
    // Layout Model //

    /*
    * View ID Xml
    */
    Button BTtambah, BTedit;
    ImageView photo;
    /**
     * Only one of these is visible at a time. Frame1 is shown for a 200 load (band data), Frame2
     * for a 204 load.
     */
    RelativeLayout Frame1, Frame2;






    /*
      * View Change //
      */
    String id_band;
    TextView TVdeskripsi, TVgenre, TVmusik, TVkiriman, TVfans, TVnamaband;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_band, container, false);

        /*
         *Initialize DB */
        db = new DBAdapter(getActivity());

        fab = view.findViewById(R.id.fab);


        Frame1 = view.findViewById(R.id.Frame1);
        Frame2 = view.findViewById(R.id.Frame2);
        TVnamaband = view.findViewById(R.id.TVnamaband) ;
        TVmusik = view.findViewById(R.id.TVmusik) ;
        TVkiriman = view.findViewById(R.id.TVkiriman) ;
        TVfans = view.findViewById(R.id.TVfans) ;
        TVgenre = view.findViewById(R.id.TVgenre) ;

        /*
        * find view */
        BTtambah = view.findViewById(R.id.BTtambah) ;
        BTedit = view.findViewById(R.id.BTedit) ;
        TVdeskripsi = view.findViewById(R.id.TVdeskripsi) ;
        photo = view.findViewById(R.id.photo) ;

        recyclerView = view.findViewById(R.id.recyclerView);
        // Tells the RecyclerView that content changes will not alter its own size, which allows
        // layout passes to be skipped.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // position indexes LIST_DATA, which is set from the same list as the adapter, so rows and
        // entries line up. Before the first successful load LIST_DATA is null, and the resulting
        // exception is swallowed, so the tap does nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                try {
                    // get_Data1 of the row's RecycleViewAdapter entry is used as the song id for
                    // both viewing and deleting.
                    String idMusic = ((RecycleViewAdapter) LIST_DATA.get(position)).get_Data1();
                    ask(idMusic);
                } catch (Exception e) {

                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // The first load passes true as showProgress. Reloads after a delete pass false.
        LoadMusicSaya(true);

        BTtambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(BuatBand.class);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TambahMusic.class);
                // id_band is null until a load has returned 200, and the fab stays hidden until
                // then.
                intent.putExtra("id_band", id_band);
                startActivity(intent);
            }
        });


        BTedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UpdateBand.class);
                intent.putExtra("id_band", id_band);
                startActivity(intent);
            }
        });


        return view;
    }

    /**
     * The menu actions are matched by their label text, so renaming an entry in items needs the
     * same change in the equals checks below.
     */
    private void ask(final String idmusic) {

        try {
            final CharSequence[] items = {"Detail Music", "Delete", "Cancel"};

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Add item");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    if (items[item].equals("Detail Music")) {
                        Intent intent = new Intent(getActivity(), DetailMusik.class);
                        intent.putExtra("id", idmusic);
                        startActivity(intent);
                    } else if (items[item].equals("Delete")) {
                        // Closes the menu before the confirmation dialog opens, so only one dialog
                        // is on screen.
                        dialog.dismiss();

                        new AlertDialog.Builder(getActivity())
                                .setMessage("Apakah Anda Yakin ?")
                                .setCancelable(false)
                                .setPositiveButton("Ya",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The delete request is sent only from the positive
                                                // button. The negative button just cancels the
                                                // confirmation.
                                                DeleteMusic(idmusic);
                                            }
                                        })
                                .setNegativeButton("Tidak",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        }).show();
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } catch (Exception e) {

        }


    }

    /**
     * Shows the progress dialog and posts the song id, user id and token to the delete endpoint.
     * Every handler hides the dialog, and a 204 or error only shows a toast.
     */
    public void DeleteMusic(String id_musik) {


        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String requestType, String response, String msg, ArrayList LIST) {
                showToast(msg);
                // Refreshes the list and band counts with showProgress false. This call replaces
                // mResultCallback with the load handlers while the delete handler is still
                // running.
                LoadMusicSaya(false);
                hideProgressDialog();
            }

            @Override
            public void notify204(String requestType, String response, String msg) {
                showToast(msg);
                hideProgressDialog();
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                showToast("Can't Connect To Server");
                hideProgressDialog();
            }
        };
        showProgressDialog();

        Map<String, String> params = new HashMap<>();
        params.put("id_music",id_musik);
        params.put("id_user",GET_ID_USER());
        params.put("token", refreshedToken);




        VolleyRunner("URL_DELETE_MUSIC",ConvertObject(params), "https://app-server.example/api/delete-music",false);
    }

    /**
     * Does not call showProgressDialog itself. Whether a progress indicator appears is left to
     * VolleyRunner through showProgress, and only id_user is sent.
     */
    public void LoadMusicSaya(final Boolean showProgress) {


        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String requestType, String response, String msg, ArrayList LIST) {
                fab.setVisibility(View.VISIBLE);

                Frame2.setVisibility(View.GONE);
                Frame1.setVisibility(View.VISIBLE);

                try {

                    // The adapter and the list shown are replaced before the JSON is parsed, so
                    // the songs update even if the band fields below fail to parse.
                    LIST_DATA = LIST;
                    AdapterLagu adapterLagu = new AdapterLagu(LIST,getActivity());
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapterLagu);

                    JSONObject obj = new JSONObject(response);
                    String nama_band, deskripsi, genre,
                            musik, kiriman, fans, foto_band ;

                    // id_band is read first, so it is stored even when a later key is missing and
                    // JSONException skips the remaining text updates.
                    id_band = obj.getString("id_band");
                    nama_band = obj.getString("nama_band");
                    deskripsi = obj.getString("deskripsi");
                    genre = obj.getString("genre");
                    musik = obj.getString("musik");
                    kiriman = obj.getString("kiriman");
                    fans = obj.getString("fans");
                    foto_band = obj.getString("foto_band");

                    TVnamaband.setText(nama_band);
                    TVdeskripsi.setText(deskripsi);
                    TVgenre.setText(genre);
                    TVmusik.setText(musik);
                    TVkiriman.setText(kiriman);
                    TVfans.setText(fans);

                    try {
                        /* Glide Open and Set Foto Band */
                        Glide.with(getActivity())
                                .load(foto_band)
                                .centerCrop()
                                .error(getResources().getDrawable(R.drawable.blank))
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        photo.setImageDrawable(resource);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception ex, Drawable placeholder) {
                                        // On failure Glide passes the error drawable set above, so
                                        // the band photo shows R.drawable.blank.
                                        photo.setImageDrawable(placeholder);
                                    }

                                    @Override
                                    public void onLoadStarted(Drawable placeholder) {
                                    }
                                });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void notify204(String requestType, String response, String msg) {
                // A 204 means the user has no band data. Frame2 replaces Frame1, and hiding the
                // fab stops songs from being added without an id_band.
                Frame2.setVisibility(View.VISIBLE);
                Frame1.setVisibility(View.GONE);
                fab.setVisibility(View.GONE);
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {

            }
        };


        Map<String, String> params = new HashMap<>();
        params.put("id_user",GET_ID_USER());

        VolleyRunner("URL_LOAD_LAGU_SAYA",ConvertObject(params), "https://app-server.example/api/load-lagu-saya",showProgress);
    }


}
