/*
 * Contact form with a subject field and a message field. The toolbar's up arrow finishes the
 * activity. The submit button checks both fields locally and, if both are filled, calls SendPesan.
 * SendPesan posts id_user, subject, content and token to the hubungi-kami endpoint. A 200 reply
 * shows the server message and closes the screen, while a 204 reply or a network error keeps it
 * open so the user can retry.
 */
package com.valtevik.bim.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivity;
import com.valtevik.bim.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public  class HubungiKami extends  BaseActivity {
    EditText ETjudul, ETpesan;
    /**
     * Despite its name, this field is bound to R.id.BTsubmit.
     */
    Button BTupdate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hubungi_kami);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here; the navigation listener below makes the up arrow finish instead of navigating to a
        // parent.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ETjudul = findViewById(R.id.ETjudul);
        ETpesan = findViewById(R.id.ETpesan);
        BTupdate = findViewById(R.id.BTsubmit);
        BTupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String judul = ETjudul.getText().toString();
                String pesan = ETpesan.getText().toString();
                // The subject is checked first, so with both fields empty only the subject toast
                // shows. equals("") only rejects a truly empty string, so "  " passes and is sent.
                if (judul.equals("")) {
                    showToast("Judul Masih Kosong");
                } else if (pesan.equals("")) {
                    showToast("Pesan Masih Kosong ");
                } else {
                    SendPesan();
                }


            }
        });


    }


    public void SendPesan() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String from, String response, String message, ArrayList list) {
                // Success finishes the screen, and the form contents are not kept.
                showToast(message);
                finish();
                hideProgressDialog();

            }

            @Override
            public void notify204(String from, String response, String message) {
                showToast(message);
                hideProgressDialog();
            }

            @Override
            public void notifyError(String from, VolleyError error) {
                hideProgressDialog();
                showToast("Can't Connect To Server");
            }
        };

        showProgressDialog();
        Map<String, String> postparams = new HashMap<String, String>();
        // SendPesan reads both fields again instead of taking the values checked in the click
        // handler; it can also be called directly without that check.
        String judul = ETjudul.getText().toString();
        String pesan = ETpesan.getText().toString();
        postparams.put("id_user", GET_ID_USER());
        postparams.put("subject", judul);
        postparams.put("content", pesan);
        postparams.put("token", refreshedToken);
        VolleyRunner("URL_HUBUNGI_KAMI", ConvertObject(postparams),"https://backend.example/api/hubungi-kami", false
        );

    }

}
