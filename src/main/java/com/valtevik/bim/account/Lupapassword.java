/*
 * Password-reset request screen. Tapping the button opens a non-cancelable yes/no dialog, and only
 * yes calls Submit. Submit posts the typed email and the token to the lupa-password endpoint. A
 * 200 reply shows the server message and closes the screen. A 204 reply shows the message and
 * stays, and network errors go to SET_ERROR_VOLLEY.
 */
package com.valtevik.bim.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

public class Lupapassword extends BaseActivity {
    /**
     * Despite its name, this button starts the reset request, not a login.
     */
    @BindView(R.id.BTlogin)
    Button BTlogin;
    @BindView(R.id.ETemail)
    EditText ETemail;
    Dialog settingsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lupa_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        BTlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built with Lupapassword.this rather than an application context, because an
                // AlertDialog needs an activity window.
                new AlertDialog.Builder(Lupapassword.this)
                        .setMessage("Reset Password ?")
                        .setCancelable(false)
                        .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Submit();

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
    }


    /**
     * The email is not checked locally; an empty field is posted as an empty string.
     */
    public void Submit() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String from, String response, String message, ArrayList list) {
                showToast(message);
                hideProgressDialog();
                // Finishing after success returns to the screen that opened this one, usually
                // Login through its forgot-password link.
                finish();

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
        postparams.put("email", email);
        postparams.put("token",refreshedToken);
        VolleyRunner("URL_LUPA", ConvertObject(postparams), "https://backend.example/api/lupa-password", false
        );

    }
}
