/*
 * Registration screen. The button bound as BTlogin calls Register, which sends email, password,
 * nama, telp and token to the register endpoint with no local checks. A 200 reply closes the
 * screen and shows the server's message, but it does not sign the user in or write anything
 * locally. A 204 reply shows the message and keeps the form filled, and network errors go to
 * SET_ERROR_VOLLEY.
 */
package com.valtevik.bim.account;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivity;
import com.valtevik.bim.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Register extends BaseActivity {
    /**
     * Bound to R.id.BTlogin, but on this screen it submits the registration.
     */
    @BindView(R.id.BTlogin)
    Button BTlogin;
    @BindView(R.id.ETnama)
    EditText ETnama;
    @BindView(R.id.ETemail)
    EditText ETemail;
    @BindView(R.id.ETtelp)
    EditText ETtelp;
    @BindView(R.id.ETpassword)
    EditText ETpassword;
    Dialog settingsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);


        BTlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Register();
            }
        });

    }


    /**
     * Each field is read as typed; empty strings are sent unchanged and left to the server to
     * reject.
     */
    public void Register() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String from, String response, String message, ArrayList list) {

                // Success only closes this screen; the user still has to sign in through Login
                // afterwards.
                finish();
                hideProgressDialog();
                showToast(message);
            }

            @Override
            public void notify204(String from, String response, String message) {
                showToast(message);
                hideProgressDialog();

            }

            @Override
            public void notifyError(String from, VolleyError error) {
                SET_ERROR_VOLLEY();
                hideProgressDialog();
            }
        };

        showProgressDialog();
        Map<String, String> postparams = new HashMap<String, String>();
        String email = ETemail.getText().toString();

        String password = ETpassword.getText().toString();
        String nama = ETnama.getText().toString();
        String telp = ETtelp.getText().toString();

        postparams.put("email", email);
        postparams.put("password", password);
        postparams.put("nama", nama);
        postparams.put("telp", telp);
        // refreshedToken is inherited and goes out with every request on these screens except
        // ResendVerification.
        postparams.put("token", refreshedToken);

        VolleyRunner("URL_REGISTER", ConvertObject(postparams), "https://backend.example/api/register", false
        );

    }


}
