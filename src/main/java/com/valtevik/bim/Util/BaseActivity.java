/*
 * Gives activities shared helpers: a reusable progress dialog, toasts for network errors, lookups
 * of the one stored user row (id 1) through DBAdapter, screen measurements, navigation, and a
 * network-call wrapper. Each database helper opens the database, runs one query, closes its cursor
 * and closes the database again, so callers never manage that order. VolleyRunner passes the
 * current mResultCallback into a new Volley_Adapter. When asked, it first replays a response
 * cached under the request key and then sends the live request. The base context is wrapped by
 * Calligraphy before the activity uses it.
 */
package com.valtevik.bim.Util;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.valtevik.bim.account.Login;

import java.util.Map;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Set once by the field initializer. It holds whatever token the Firebase instance id reports
     * when this activity object is built, and later refreshes do not update it.
     */
    public String refreshedToken = FirebaseInstanceId.getInstance().getToken();

    /**
     * Built in the field initializer with this activity as context. No table is touched until a
     * helper calls open().
     */
    public DBAdapter db = new DBAdapter(this);

    public Volley_Adapter mVolleyService;

    /**
     * Null until a subclass assigns it. VolleyRunner hands the current value to each new
     * Volley_Adapter, so it must be set before VolleyRunner is called.
     */
    public Volley_Result mResultCallback = null;

    Context context;

    /**
     * Returns the telephony device id, or Settings.Secure.ANDROID_ID when the phone-state
     * permission is not granted or the id is null or empty.
     * Any exception stops the lookup and returns what was read so far, which may be null.
     */
    public String getDeviceIMEI() {
        String deviceUniqueIdentifier = null;
        try {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            if (null != tm && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceUniqueIdentifier = tm.getDeviceId();
            }
            if (null == deviceUniqueIdentifier || 0 == deviceUniqueIdentifier.length()) {
                deviceUniqueIdentifier = Settings.Secure.getString(this.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            // keep whatever was read so far
        }
        return deviceUniqueIdentifier;
    }

    /**
     * In Volley, NoConnectionError extends NetworkError, so the first branch must stay ahead of
     * the NetworkError test for lost connections to stay silent. A plain VolleyError, or any
     * subtype not listed, passes every test and shows nothing.
     */
    public void ShowVolleyError(VolleyError error) {
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
            // timeouts and missing connections are not reported here
        } else if (error instanceof AuthFailureError) {
            Toast.makeText(this, "ERROR 505", Toast.LENGTH_SHORT).show();
        } else if (error instanceof ServerError) {
            Toast.makeText(this, "ERROR 505", Toast.LENGTH_SHORT).show();
        } else if (error instanceof NetworkError) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        } else if (error instanceof ParseError) {
            Toast.makeText(this, "PARSE ERROR", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * After user row 1 is removed, CEK_LOGIN returns false and GET_ID_USER returns null.
     * finishAffinity clears this task's activities before Login starts, so Back cannot return to a
     * logged-in screen.
     */
    public void LOGOUT() {
        db.open();
        db.DB_DELETE_USER(1);
        finishAffinity();
        this.startActivity(new Intent(this, Login.class));
        db.close();
    }

    public void OpenLink(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    ProgressDialog mProgressDialog;


    /**
     * The dialog is created lazily once per activity and reused, so repeated calls show the same
     * dialog rather than stacking new ones. The user cannot cancel it, so each show needs
     * hideProgressDialog, which onStop also calls.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Please Wait...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
        }

        mProgressDialog.show();
    }

    /**
     * Ignored when the dialog is hidden or not yet created. Because the dialog is reused, a
     * message set while it is shown stays for later shows: SetMessageProgress("Uploading"), then
     * hide and show again, still reads "Uploading".
     */
    public void SetMessageProgress(String msg) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(msg);
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The text depends on the current ConnectivityReceiver state, not on the kind of error that
     * occurred.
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
     * Index 0 is user_id because DB_SELECT_USER puts user_id first in its projection. Returns null
     * when no row with id 1 exists.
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

    /**
     * Index 1 is user_prefix1 in DB_SELECT_USER's projection. Returns null when no user is stored.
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

    /**
     * True exactly when the user row with id 1 exists, which LOGOUT deletes.
     */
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
     * The diagonal in inches comes from each axis's pixel count divided by its physical dpi.
     * Example: 1080 by 1920 pixels at 400 dpi gives 2.7 and 4.8 inches, and sqrt(7.29 + 23.04) is
     * about 5.51.
     */
    public Double GET_SCREEN() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        double x = Math.pow((double) width / dm.xdpi, 2);
        double y = Math.pow((double) height / dm.ydpi, 2);

        double screenInches = Math.sqrt(x + y);

        return screenInches;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void log_w(String msg) {
        Log.w("WARM", msg);
    }

    public void intent(Class intent) {
        Intent i = new Intent(this, intent);
        this.startActivity(i);
    }

    /**
     * When a user is stored, opens the target and finishes every activity in the task affinity, so
     * the calling screen closes as well. With no stored user nothing happens and the current
     * screen stays.
     */
    public void CEK_LOGIN(Class intent) {
        db.open();
        Cursor ct = db.DB_SELECT_USER(1);
        if (ct.moveToFirst()) {
            Intent i = new Intent(this, intent);
            this.startActivity(i);
            finishAffinity();
        }
        ct.close();
        db.close();
    }

    /**
     * Dismissing here keeps the non-cancelable dialog from staying up once the activity is no
     * longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        hideProgressDialog();
    }

    /**
     * Returns size.y, the vertical pixel count, as text.
     */
    public String getHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return String.valueOf(size.y);
    }


    /**
     * Each call builds a fresh adapter around the current mResultCallback. When cache is true and
     * a row is stored for KEY, that response goes to volley_DB before the network request, and
     * volley_send runs in every case. cache is unboxed, so it must not be null.
     */
    public void VolleyRunner(String KEY, String param, String URL, Boolean cache) {
        mVolleyService = new Volley_Adapter(mResultCallback, this);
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
     * Each map entry becomes a string member of one JSON object; for example, a map of name to "x"
     * gives {"name":"x"}.
     */
    public String ConvertObject(Map<String, String> maps) {
        JSONObject jsonObj = new JSONObject(maps);
        return jsonObj.toString();
    }

    /**
     * Does nothing at this level; subclasses override it to react to connectivity changes.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    /**
     * Wrapping the incoming context with Calligraphy lets that library apply its font handling to
     * views inflated by this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
