/*
 * Shows the signed-in user's profile and routes the user to the other account screens.
 * onCreateView inflates the layout, finds the views and sets a click listener on each row. It then
 * calls LoadProfile, which posts id_user and token to the detail-profile endpoint and fills the
 * name, email and phone views from the JSON reply. It also loads the picture URL through Glide
 * into the photo view. Logout goes through a confirmation dialog, then DB_DELETE_USER(1), then
 * clears the task and starts Login. Every request handler ends by hiding the progress dialog that
 * LoadProfile opens.
 */
package com.valtevik.bim.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivityFragment;
import com.valtevik.bim.Util.DBAdapter;
import com.valtevik.bim.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentProfile extends BaseActivityFragment {
    /**
     * Root of the inflated layout; onCreateView assigns it and returns it, and every view field
     * below is looked up from it.
     */
    View view ;
    TextView TVnama, TVtelp,TVemail;
    LinearLayout LLubahdata, LLlogout, LLubahpassword, hubungi, LLshare,LLabout;
    ImageView photo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        // db is assigned before any listener is set, so the logout handler, which calls open and
        // close on it, finds it set by this fragment.
        db = new DBAdapter(getActivity());
        photo= view.findViewById(R.id.photo);
        TVnama = view.findViewById(R.id.TVnama);
        TVtelp = view.findViewById(R.id.TVtelp);
        TVemail = view.findViewById(R.id.TVemail);
        LLlogout = view.findViewById(R.id.LLlogout);
        LLubahdata = view.findViewById(R.id.LLubahdata);
        LLubahpassword = view.findViewById(R.id.LLubahpassword);
        hubungi = view.findViewById(R.id.hubungi);
        LLshare = view.findViewById(R.id.LLshare);
        LLabout = view.findViewById(R.id.LLabout);

        hubungi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(HubungiKami.class);
            }
        });
        LLlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCancelable(false) means Back or an outside tap cannot dismiss the question;
                // only the two buttons close it.
                new AlertDialog.Builder(getActivity())
                        .setMessage("Apakah Anda Yakin ?")
                        .setCancelable(false)
                        .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Runs in a fixed order: open, DB_DELETE_USER(1) (the same 1 that
                                // Login passes to DB_INSERT_USER), finishAffinity, start Login,
                                // and close last.
                                db.open();
                                db.DB_DELETE_USER(1);
                                // finishAffinity finishes this activity and those below it in the
                                // task with the same affinity, so Back from Login does not return
                                // to the signed-in screens.
                                getActivity().finishAffinity();
                                Intent i=new Intent(getActivity(), Login.class);
                                startActivity(i);
                                db.close();
                            }
                        })

                        .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();


            }
        });

        LLshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with text/plain is wrapped in createChooser, so the user picks a
                // target app on every share rather than a saved default.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Hai,\n\nSaya baru saja mendownload Aplikasi BIM Music untuk Smartphone Android.\nAplikasi BIM Music adalah aplikasi yang mendukung kreativitas dalam bermusik, dengan menyediakan ruang untuk berekspresi dan memberikan jalan untuk bisa berkarir dalam bermusik.\n\nAplikasi ini bisa kamu download melalui link :\n" +
                        "https://play.google.com/store/apps/details?id=com.valtevik.bim\n";
                String shareSub = "BIM Music";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Sharing Option"));

            }
        });

        LLubahdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(DetailProfile.class);
            }
        });

        LLubahdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(DetailProfile.class);
            }
        });

        LLubahpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(UbahPassword.class);
            }
        });

        LLabout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(About.class);
            }
        });

        // Runs on every onCreateView, so the profile is fetched again each time the fragment's
        // view is recreated.
        LoadProfile();
        return view;
    }

    /**
     * Sets the handlers, shows the progress dialog, builds the request body and starts the
     * request; each of the three handlers ends with hideProgressDialog.
     */
    public void LoadProfile()
    {
        // mResultCallback is a shared field; assigning it here replaces whatever handlers an
        // earlier request left in it.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String from, String response, String message, ArrayList list) {
                try {
                    // getString throws JSONException when a key is missing. For example, a reply
                    // without "telp" jumps to the catch before any text view is set, so nothing on
                    // screen changes. The dialog is still hidden after the catch.
                    JSONObject res=new JSONObject(response);
                            String nama=res.getString("nama");
                            String email=res.getString("email");
                            String telp=res.getString("telp");
                            String picture=res.getString("picture");

                    TVnama.setText(nama);
                    TVemail.setText(email);
                    TVtelp.setText(telp);

                    // A failed load shows the error drawable.
                    try {
                        // The load goes into a SimpleTarget rather than straight into the
                        // ImageView, so the callbacks below decide what photo shows. Any exception
                        // thrown while starting the load is caught and ignored; the text views set
                        // above keep their values.
                        Glide.with(getActivity())
                                .load(picture)
                                .centerCrop()
                                .error(getResources().getDrawable(R.drawable.blank))
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        photo.setImageDrawable(errorDrawable);

                                    }

                                    // Empty on purpose for the display: no placeholder is set, so
                                    // the photo keeps its previous drawable until the load
                                    // succeeds or fails.
                                    @Override
                                    public void onLoadStarted(Drawable placeholder) {
                                    }

                                    @Override
                                    public void onResourceReady(GlideDrawable loadedImage, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        photo.setImageDrawable(loadedImage);


                                    }
                                });

                    }catch (Exception ee)
                    {
                    }
                }   catch (JSONException err) {
                    // A parse failure only prints the stack trace; the user sees no toast, and the
                    // progress dialog is still hidden below.
                    err.printStackTrace();
                }
                hideProgressDialog();

            }

            @Override
            public void notify204(String from, String response, String message) {
                // A 204 result shows the server's message and leaves the fields as they were.
                showToast(message);
                hideProgressDialog();
            }

            @Override
            public void notifyError(String from, VolleyError error) {
                showToast("Can't Connect To Server");
                hideProgressDialog();
            }
        };

        showProgressDialog();
        Map<String, String> postparams = new HashMap<String, String>();

        // The body carries id_user from GET_ID_USER and the inherited refreshedToken. This is the
        // only request in these screens that passes true as the last VolleyRunner argument.
        postparams.put("id_user", GET_ID_USER());
        postparams.put("token", refreshedToken);
        VolleyRunner("URL_DETAIL_PROFILE", ConvertObject(postparams),"https://backend.example/api/detail-profile", true
        );

    }


}
