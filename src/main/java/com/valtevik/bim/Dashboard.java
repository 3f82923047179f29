/*
 * Acts as the main screen. If CEK_LOGIN() fails, it finishes and calls intent(Login.class).
 * Otherwise it wires a BottomNavigationViewEx bar whose selections swap fragments in R.id.content,
 * shows FragmentHome first, and passes the user id and refreshedToken to VolleyRunner. The
 * listener and the first transaction both replace the same container, so the container holds only
 * the fragment added most recently. A success callback shows the returned message in a dialog that
 * can open the app's store page.
 */
package com.valtevik.bim;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.valtevik.bim.Util.BaseActivity;
import com.valtevik.bim.Util.Volley_Result;
import com.valtevik.bim.account.FragmentBand;
import com.valtevik.bim.account.FragmentProfile;
import com.valtevik.bim.account.Login;
import com.valtevik.bim.activity.FragmentActivity;
import com.valtevik.bim.event.FragmentEvent;
import com.valtevik.bim.home.FragmentHome;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Dashboard extends BaseActivity {
    ImageView BTlogout;

    /**
     * Each known menu id builds a fresh fragment and replaces whatever R.id.content holds, with no
     * transition animation. Returning true tells the bar to show the tapped item as selected.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            FragmentTransaction transaction;
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content, new FragmentHome());
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.commit();
                    return true;
                case R.id.navigation_feed:
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content, new FragmentActivity());
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.commit();
                    return true;
                case R.id.navigation_event:
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content, new FragmentEvent());
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.commit();
                    return true;
                case R.id.navigation_music:
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content, new FragmentBand());
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.commit();
                    return true;
                case R.id.navigation_profile:
                    transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.content, new FragmentProfile());
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.commit();
                    return true;
            }
            // Any id not handled above returns false, so the selection stays and no fragment
            // changes.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // finish() only marks the activity to close, so intent(Login.class) still runs after it.
        // The else branch, with its navigation setup and token request, is skipped.
        if (!CEK_LOGIN()) {
            finish();
            intent(Login.class);
        } else {
            BottomNavigationViewEx navigation = findViewById(R.id.bnve);
            navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

            // Turning off both shifting modes keeps every item the same width with its label
            // shown, instead of enlarging the selected one.
            navigation.enableAnimation(true);
            navigation.enableShiftingMode(false);
            navigation.enableItemShiftingMode(false);
            // Home is loaded directly, without going through the listener. This first load fades
            // in, while later switches use no transition.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.content, new FragmentHome());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();

            // Runs only once the login check has passed and the navigation UI is set up.
            Token();
        }
    }
    public void Token() {
        // Replaces the mResultCallback field inherited from BaseActivity before VolleyRunner is
        // called. Of its three methods, only notify200 has a body.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String req, String response, String message, ArrayList LIST) {
                // Because of setCancelable(false), Back or an outside touch cannot close the
                // dialog. The user must press Update, which fires ACTION_VIEW on the store URI, or
                // Tidak, which cancels the dialog.
                new AlertDialog.Builder(Dashboard.this)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=com.valtevik.bim");
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
                                startActivity(marketIntent);
                            }
                        })
                        .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();
            }

            @Override
            public void notifyError(String req, VolleyError error) {

            }

            @Override
            public void notify204(String req, String response, String message) {

            }
        };
        // The map holds two keys, id_user from GET_ID_USER() and token from refreshedToken, and
        // reaches VolleyRunner through ConvertObject.
        Map<String,String> mapData= new HashMap<>();
        mapData.put("id_user",GET_ID_USER());
        mapData.put("token",refreshedToken);
        VolleyRunner("URL_TOKEN",ConvertObject(mapData),"https://backend.example/api/token",false);
    }

}
