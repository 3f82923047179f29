/*
 * Declares the three outcomes Volley_Adapter reports: a 200 reply with its parsed list, any other
 * reply, and a network failure.
 */
package com.valtevik.bim.Util;

import com.android.volley.VolleyError;

import java.util.ArrayList;

public interface Volley_Result {
    void notify200(String req, String response_string, String message,ArrayList LIST);
    void notify204(String req, String response_string, String message);
    void notifyError(String req, VolleyError error);
}
