/*
 * Changes the signed-in user's password. A tap on update first checks locally that the two
 * new-password entries match. It then posts the old password, both new entries, the user id and
 * the token to the update-password API. The screen finishes on a 200 reply and stays open
 * otherwise.
 */
package com.valtevik.bim.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivity;
import com.valtevik.bim.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UbahPassword extends BaseActivity {
    int RESULT_IMAGE_PROFILE = 1;
    String encodedPhoto;
    ImageView photo;
    EditText ETpasswordlama, ETpasswordbaru, ETpasswordbaru2;
    Button BTupdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ETpasswordlama = findViewById(R.id.ETpasswordlama);
        ETpasswordbaru = findViewById(R.id.ETpasswordbaru);
        ETpasswordbaru2 = findViewById(R.id.ETpasswordbaru2);
        BTupdate = findViewById(R.id.BTupdate);
        BTupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passwordlama = ETpasswordlama.getText().toString();
                // Only the two new entries are compared, as exact strings. Two empty fields count
                // as matching and go on to the server.
                if(!ETpasswordbaru.getText().toString().equals(ETpasswordbaru2.getText().toString())) {
                    showToast("Ulangi Password Tidak Valid");
                } else {
                    UpdatePassword();
                }
            }
        });
    }

    public void UpdatePassword() {
        // Set before the request so this request's outcome reaches these handlers. A 204 shows the
        // server's message and keeps the form open for another try.
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String req, String response, String pesan, ArrayList DATA_LIST) {
                showToast(pesan);
                hideProgressDialog();
                finish();
            }

            @Override
            public void notify204(String req, String response, String pesan) {
                showToast(pesan);
                hideProgressDialog();
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                hideProgressDialog();
                showToast("Can't Connect To Server");
            }
        };
        // The dialog opens only after the local check has passed. Each callback above closes it.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        String passlama = ETpasswordlama.getText().toString();
        String passbaru1 = ETpasswordbaru.getText().toString();
        String passbaru2 = ETpasswordbaru2.getText().toString();
        params.put("id_user", GET_ID_USER());
        params.put("passlama", passlama);
        params.put("pass1", passbaru1);
        // Both new entries are sent as typed, under pass1 and pass2.
        params.put("pass2", passbaru2);
        params.put("token", refreshedToken);
        VolleyRunner("URL_UPDATE_PASSWORD", ConvertObject(params), "https://api.example/api/update-password", false);
    }
}
