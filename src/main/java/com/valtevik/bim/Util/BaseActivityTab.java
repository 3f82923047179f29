/*
 * Gives support-library fragments, such as tab pages, the same helpers as BaseActivity and
 * BaseActivityFragment. Context comes from getActivity(), so calls need an attached fragment. db
 * starts null and must be set by the subclass before any stored-user lookup or cached request. The
 * progress dialog is hidden automatically when the fragment stops.
 */
package com.valtevik.bim.Util;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Map;

import org.json.JSONObject;

public class BaseActivityTab extends Fragment implements ConnectivityReceiver.ConnectivityReceiverListener {

    public String refreshedToken = FirebaseInstanceId.getInstance().getToken();

    public Volley_Adapter mVolleyService;

    public Volley_Result mResultCallback = null;

    /**
     * Not created here. Every database helper below calls db.open() first, so a subclass must
     * assign an adapter before using them.
     */
    public DBAdapter db;


    ProgressDialog mProgressDialog;

    /**
     * Lazily created on the host activity and reused on later calls. It cannot be cancelled by the
     * user, so it stays up until hideProgressDialog runs.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Please Wait...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
        }

        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Which toast appears depends only on ConnectivityReceiver.isConnected() at the time of the
     * call.
     */
    public void SET_ERROR_VOLLEY() {
        if (!checkConnection()) {
            showToast("No Internet Conection, Please Check Your Connection");
        } else {
            showToast("ERROR 505");
        }
    }

    public boolean checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        return isConnected;
    }

    public String GET_ID_USER() {
        String id = null;
        db.open();
        Cursor ct = db.DB_SELECT_USER(1);
        if (ct.moveToFirst()) id = ct.getString(0);
        ct.close();
        db.close();
        return id;
    }

    /**
     * Column 1 is user_prefix1, following the projection order in DB_SELECT_USER. Returns null
     * when no user row with id 1 exists.
     */
    public String GET_LOGIN_PREFIX() {
        String prefix = null;
        db.open();
        Cursor ct = db.DB_SELECT_USER(1);
        if (ct.moveToFirst()) prefix = ct.getString(1);
        ct.close();
        db.close();
        return prefix;
    }

    public Boolean CEK_LOGIN() {
        Boolean data = false;
        db.open();
        Cursor ct = db.DB_SELECT_USER(1);
        if (ct.moveToFirst()) data = true;
        ct.close();
        db.close();
        return data;
    }


    /**
     * Screen diagonal in inches: for example, 720 by 1280 pixels at 320 dpi gives 2.25 and 4.0
     * inches, which is about 4.59 diagonally.
     */
    public Double GET_SCREEN() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        double x = Math.pow((double) width / dm.xdpi, 2);
        double y = Math.pow((double) height / dm.ydpi, 2);

        double screenInches = Math.sqrt(x + y);

        return screenInches;
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    public void log_w(String msg) {
        Log.w("WARM", msg);
    }

    public void intent(Class intent) {
        Intent i = new Intent(getActivity(), intent);
        this.startActivity(i);
    }

    /**
     * A stored user sends the app to the target and finishes all activities in the host's
     * affinity. Without one, the call does nothing.
     */
    public void CEK_LOGIN(Class intent) {
        db.open();
        Cursor ct = db.DB_SELECT_USER(1);
        if (ct.moveToFirst()) {
            Intent i = new Intent(getActivity(), intent);
            this.startActivity(i);
            getActivity().finishAffinity();
        }
        ct.close();
        db.close();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideProgressDialog();
    }

    /**
     * Vertical pixel count of the host activity's display, returned as text.
     */
    public String getHeight() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return String.valueOf(size.y);
    }


    /**
     * A new Volley_Adapter is built per call with the current mResultCallback and the host
     * activity. With cache true, a response stored under KEY is replayed through volley_DB before
     * volley_send, which always runs.
     */
    public void VolleyRunner(String KEY, String param, String URL, Boolean cache) {
        mVolleyService = new Volley_Adapter(mResultCallback, getActivity());
        if (cache) {
            db.open();
            Cursor ct = db.DB_SELECT_RESPONSE(KEY);
            if (ct.moveToFirst()) {
                String response = ct.getString(0);
                mVolleyService.volley_DB(KEY, response, param);

            }
            ct.close();
            db.close();
        }
        mVolleyService.volley_send(KEY, param, URL, cache);
    }

    /**
     * Serializes the map as one JSON object, with each key mapped to its string value.
     */
    public String ConvertObject(Map<String, String> maps) {
        JSONObject jsonObj = new JSONObject(maps);
        return jsonObj.toString();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }
}
