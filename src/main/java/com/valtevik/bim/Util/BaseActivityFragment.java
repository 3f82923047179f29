/*
 * Gives fragments from android.app the same helpers as BaseActivity: the progress dialog, error
 * toasts, stored-user lookups, screen size, navigation and the cached network call. Every helper
 * that needs a Context uses getActivity(), so these methods only work while the fragment is
 * attached. Unlike the activity version, db is not created here. A subclass must assign it before
 * any database helper runs.
 */
package com.valtevik.bim.Util;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Map;

import org.json.JSONObject;

public class BaseActivityFragment extends Fragment implements ConnectivityReceiver.ConnectivityReceiverListener {

    public String refreshedToken = FirebaseInstanceId.getInstance().getToken();

    public Volley_Adapter mVolleyService;

    public Volley_Result mResultCallback = null;

    /**
     * Null here. Assign it before GET_ID_USER, GET_LOGIN_PREFIX, either CEK_LOGIN, or VolleyRunner
     * with cache set to true, because each of these calls db.open().
     */
    public DBAdapter db;

    /**
     * Pops the top entry of the fragment manager's back stack. The pop is asynchronous and has no
     * effect when the stack is empty.
     */
    public void BackFragment() {
        getFragmentManager().popBackStack();
    }


    ProgressDialog mProgressDialog;

    /**
     * The dialog is built on the host activity and kept for reuse. It is not cancelable, so
     * hideProgressDialog (also called from onStop) is the only way it closes.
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
     * The message is chosen from the current connectivity state rather than from the failed
     * request.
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

    /**
     * Reads column 0 (user_id) of user row 1, or returns null when no user is stored.
     */
    public String GET_ID_USER() {
        String id = null;
        db.open();
        Cursor ct = db.DB_SELECT_USER(1);
        if (ct.moveToFirst()) id = ct.getString(0);
        ct.close();
        db.close();
        return id;
    }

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
     * Diagonal in inches from the host activity's display: each pixel dimension is divided by that
     * axis's dpi, and the results are combined by Pythagoras.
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
     * Finishes the host activity's whole affinity only after starting the target, and only when
     * user row 1 exists; otherwise nothing changes.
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

    public String getHeight() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return String.valueOf(size.y);
    }


    /**
     * The adapter receives the host activity as its context. A cached response for KEY, when cache
     * is true and one is stored, is handed over before the live request, which is always sent.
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

    public String ConvertObject(Map<String, String> maps) {
        JSONObject jsonObj = new JSONObject(maps);
        return jsonObj.toString();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }
}
