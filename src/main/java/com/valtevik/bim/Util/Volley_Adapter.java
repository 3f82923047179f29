/*
 * Turns server replies into calls on a Volley_Result. volley_send posts form fields to a URL
 * through the application's shared Volley queue. Each reply is first stored raw in the local
 * database under the request key by HANDLER_INSERT_DB, then parsed. volley_DB runs the same
 * parsing on a reply string the caller supplies, with no network access and no storage. Both
 * parsers read the top-level keys response, message and data, fill the shared LIST with one
 * RecycleViewAdapter per data item, and choose notify200 or notify204; Volley failures go to
 * notifyError.
 */
package com.valtevik.bim.Util;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Volley_Adapter {
    public String host;
    public String responsejson;
    /**
     * Receives every outcome. When it is null, volley_send still stores each reply, but nothing is
     * parsed or reported.
     */
    Volley_Result mResultCallback = null;
    /**
     * Replaced by a new DBAdapter on each HANDLER_INSERT_DB call, and opened and closed within
     * that call.
     */
    DBAdapter db;
    String REQP, URLP, DATAP;
    int numreq = 1;
    Cursor cek_login_state;
    /**
     * One list per adapter, shared by both parsers. Each 200 reply with non-empty data clears and
     * refills this same object, so a list passed earlier to notify200 changes with later replies.
     * It is created as an ArrayList, which is why the casts in the notify200 calls succeed.
     */
    private List<RecycleViewAdapter>            LIST = new ArrayList<>();
    Context mContext;

    public Volley_Adapter(Volley_Result resultCallback, Context context){
        mResultCallback = resultCallback;
        mContext        = context;
    }

    /**
     * Parses response_string as if it had just arrived, for example a reply the caller read back
     * from storage. Unlike volley_send it neither stores the reply nor shows a toast, and any code
     * other than 200 or 204 is reported with a fixed message.
     */
    public void volley_DB(String req, String response_string, String data) {
        if (mResultCallback != null) {
            try {
                JSONObject jsonobjinfo = new JSONObject(response_string);
                // getString throws JSONException when any of the three keys is missing. That lands
                // in the catch and becomes a notify204 with a fixed message.
                String get_response = jsonobjinfo.getString("response");
                String get_message = jsonobjinfo.getString("message");
                String get_data = jsonobjinfo.getString("data");

            if (get_response.equals("200")) {
                // The check tests the string form of data. An empty string skips both the clear
                // and the loop, so notify200 receives LIST as the last parse left it, or empty if
                // there was none. Any non-empty value must parse as a JSON array, or getJSONArray
                // throws.
                if(!get_data.equals("")) {
                    LIST.clear();
                    JSONArray jsonobj = jsonobjinfo.getJSONArray("data");
                    // Each element needs all ten keys, data1 to data10. If one is missing, the
                    // catch runs after the earlier elements were already added, so LIST keeps a
                    // partial result.
                    for (int i = 0; i < jsonobj.length(); i++) {
                        JSONObject dataobj = jsonobj.getJSONObject(i);
                        String get_data1 = dataobj.getString("data1");
                        String get_data2 = dataobj.getString("data2");
                        String get_data3 = dataobj.getString("data3");
                        String get_data4 = dataobj.getString("data4");
                        String get_data5 = dataobj.getString("data5");
                        String get_data6 = dataobj.getString("data6");
                        String get_data7 = dataobj.getString("data7");
                        String get_data8 = dataobj.getString("data8");
                        String get_data9 = dataobj.getString("data9");
                        String get_data10 = dataobj.getString("data10");

                        LIST.add(new RecycleViewAdapter(get_data1,get_data2,get_data3,get_data4,get_data5,get_data6,get_data7,get_data8,get_data9,get_data10));
                    }
                }
                mResultCallback.notify200(req, response_string, get_message,(ArrayList<RecycleViewAdapter>) LIST);
            } else if (get_response.equals("204")) {
                mResultCallback.notify204(req, response_string, get_message);
            } else {
                // Codes other than 200 and 204 also go through notify204, so callers handle them
                // the same way as a non-success reply.
                mResultCallback.notify204(req, response_string, "ERROR 404 #INVALIDCODE");
            }

            } catch (JSONException e) {
                e.printStackTrace();
                mResultCallback.notify204(req, response_string, "ERROR JSON REQUEST DB");
            }
        }
    }

    /**
     * Keeps one stored reply per request key. If a row for req already exists it is updated;
     * otherwise a new row is inserted.
     */
    public void HANDLER_INSERT_DB(String req,String response_string){
        db = new DBAdapter(mContext);
        db.open();
        Cursor stored = db.DB_SELECT_RESPONSE(req);
        if(stored.moveToFirst()){
            Log.w("DB_STATE UPDATE",req);
            db.DB_UPDATE_RESPONSE(1,req,response_string);
        }else{
            Log.w("DB_STATE INSERT",req);
            db.DB_INSERT_RESPONSE(1,req,response_string);
        }
        // Closing both the cursor and the database here means each call leaves no open handle
        // behind.
        stored.close();
        db.close();
    }


    /**
     * Queues the POST and returns at once; results arrive later through the listeners below. Req
     * is the key used for storage and for the callbacks, and value is sent as the data form field.
     */
    public void volley_send(final String Req, final String value, final String url, Boolean from_db) {

            Log.w("URL", url);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response_string) {
                    // Storing happens before the null check and before parsing. Even a reply that
                    // is not valid JSON, or has an unknown code, replaces the stored copy for Req.
                    HANDLER_INSERT_DB(Req,response_string);
                    Log.w(" " + Req + " :", response_string);
                    Log.w(" URL  :", url);
                    if (mResultCallback != null) {
                        try {
                            JSONObject jsonobjinfo = new JSONObject(response_string);
                            String get_response = jsonobjinfo.getString("response");
                            String get_message = jsonobjinfo.getString("message");
                            String get_data = jsonobjinfo.getString("data");

                            if (get_response.equals("200")) {

                                if(!get_data.equals("")) {
                                    LIST.clear();
                                    JSONArray jsonobj = jsonobjinfo.getJSONArray("data");
                                    for (int i = 0; i < jsonobj.length(); i++) {
                                        JSONObject dataobj = jsonobj.getJSONObject(i);
                                        String get_data1 = dataobj.getString("data1");
                                        String get_data2 = dataobj.getString("data2");
                                        String get_data3 = dataobj.getString("data3");
                                        String get_data4 = dataobj.getString("data4");
                                        String get_data5 = dataobj.getString("data5");
                                        String get_data6 = dataobj.getString("data6");
                                        String get_data7 = dataobj.getString("data7");
                                        String get_data8 = dataobj.getString("data8");
                                        String get_data9 = dataobj.getString("data9");
                                        String get_data10 = dataobj.getString("data10");

                                        LIST.add(new RecycleViewAdapter(get_data1,get_data2,get_data3,get_data4,get_data5,get_data6,get_data7,get_data8,get_data9,get_data10));
                                    }
                                }
                                mResultCallback.notify200(Req, response_string, get_message,(ArrayList<RecycleViewAdapter>) LIST);
                            } else if (get_response.equals("204")) {
                                mResultCallback.notify204(Req, response_string, get_message);
                            } else {
                                // Only this branch shows a toast. For an unknown code the server's
                                // own message is shown and is also passed to notify204, while a
                                // 204 reply stays silent.
                                Toast.makeText(mContext, get_message, Toast.LENGTH_LONG).show();
                                mResultCallback.notify204(Req, response_string, get_message);
                            }

                        } catch (JSONException e) {
                            // Malformed JSON or missing keys end up here. The raw reply was
                            // already stored by HANDLER_INSERT_DB above.
                            mResultCallback.notify204(Req, response_string, "ERROR JSON REQUEST");
                        }

                    }
                }



            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // In Volley, NoConnectionError is a subclass of NetworkError. It has to be
                    // tested before the NetworkError branch so it is not logged as one.
                    if( error instanceof TimeoutError || error instanceof NoConnectionError) {
                        // timeouts and missing connection are not logged
                    } else if ( error instanceof AuthFailureError ) {
                        Log.e("VOLLEYERROR","AuthFailureError");
                    } else if ( error instanceof ServerError) {
                        Log.e("VOLLEYERROR","ServerError");
                    } else if ( error instanceof NetworkError) {
                        Log.e("VOLLEYERROR","NetworkError");
                    } else if ( error instanceof ParseError) {
                        Log.e("VOLLEYERROR","ParseError");
                    }
                    // Every error type, whether logged or not, is passed on to notifyError.
                    if (mResultCallback != null) {
                        mResultCallback.notifyError(Req, error);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String>  params = new HashMap<>();
                    String      manufacturer    = Build.MANUFACTURER;
                    String      model           = Build.MODEL;
                    String      serial          = Build.SERIAL;
                    params.put("data",value);
                    params.put("url_base","https://app.example/");
                    params.put("manufacturer",manufacturer);
                    params.put("API_KEY","YOUR_API_KEY");
                    params.put("model",model);
                    params.put("serial",serial);
                    params.put("versionName", "v1.0.8");
                    params.put("versionCode",String.valueOf(8));
                    return params;
                }
            };

            // Before queueing, the request gets a 20000 ms timeout and 0 retries. The POST is sent
            // at most once per call and gives a TimeoutError after 20 s. Every request goes
            // through the application's one queue.
            RequestQueue requestQueue = MyApplication.getInstance().getRequestQueue();

            // Adding the request to request queue
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));
            requestQueue.add(stringRequest);

        }
}
