/*
 * Sign-in screen. ButterKnife binds its fields after the layout is set. The register and
 * forgot-password links open their own screens, and the login button calls Login. Login posts the
 * email, password and token. On a 200 reply it stores id_user, nama, email and telp through
 * DB_INSERT_USER in slot 1, which is the same slot FragmentProfile deletes on logout. It then
 * clears the task and opens Dashboard. dialogsuccess builds a custom dialog whose positive button
 * dismisses it and calls ResendVerification.
 */
package com.valtevik.bim.account;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.valtevik.bim.Dashboard;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivity;
import com.valtevik.bim.Util.Volley_Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseActivity {
    /**
     * The bound fields are package-visible, not private, because Login_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.TVlupa)
    TextView TVlupa;
    @BindView(R.id.BTregister)
    TextView BTregister;
    @BindView(R.id.BTlogin)
    Button BTlogin;
    @BindView(R.id.ETemail)
    EditText ETemail;
    @BindView(R.id.ETpassword)
    EditText ETpassword;
    /**
     * Holds the dialog from the latest dialogsuccess call so its button handlers can dismiss it;
     * each call replaces it.
     */
    Dialog settingsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Binding must follow setContentView, because the binder searches the window's decor view;
        // the listeners below rely on the fields being set by then.
        ButterKnife.bind(this);


        BTregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(Register.class);
            }
        });
        TVlupa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent(Lupapassword.class);
            }
        });


        BTlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login();
            }
        });


    }


    /**
     * No local validation: empty email or password fields are sent as empty strings and left to
     * the server to reject.
     */
    public void Login() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String from, String response, String message, ArrayList list) {
                try {
                    JSONObject res = new JSONObject(response);

                    // All four keys are read before db.open. If any key is missing, the catch
                    // shows a toast, hides the dialog and returns; nothing is written and
                    // Dashboard is not opened.
                    String id = res.getString("id_user");
                    String nama = res.getString("nama");
                    String email = res.getString("email");
                    String telp = res.getString("telp");
                    db.open();
                    // Uses the first argument 1 and literal strings for the columns the reply does
                    // not supply; only id, nama, email and telp come from the server.
                    db.DB_INSERT_USER(1, id, "prefix1", "prefix2", "kategori", nama, email, telp, "alamat", "state", "1");
                    db.close();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("Terjadi Kesalahan");
                    hideProgressDialog();
                    return;
                }

                // Reached only once the user is stored; finishAffinity first keeps Back from
                // returning here.
                finishAffinity();
                intent(Dashboard.class);
                hideProgressDialog();

            }

            @Override
            public void notify204(String from, String response, String message) {
                showToast(message);
                hideProgressDialog();

            }

            @Override
            public void notifyError(String from, VolleyError error) {
                // Network errors go to the inherited SET_ERROR_VOLLEY rather than to a fixed toast
                // as in the profile and contact screens.
                SET_ERROR_VOLLEY();
                hideProgressDialog();
            }
        };

        showProgressDialog();
        Map<String, String> postparams = new HashMap<String, String>();
        String email = ETemail.getText().toString();
        String password = ETpassword.getText().toString();

        postparams.put("email", email);
        postparams.put("password", password);
        postparams.put("token", refreshedToken);

        VolleyRunner("URL_LOGIN", ConvertObject(postparams),"https://backend.example/api/login", false
        );

    }


    /**
     * Posts an empty parameter map to the send-verification endpoint; it only shows the server's
     * message, on either result code.
     */
    public void ResendVerification() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String from, String response, String message, ArrayList list) {
                showToast(message);
                hideProgressDialog();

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
        VolleyRunner("URL_SEND_VERIFICATION", ConvertObject(postparams),"https://backend.example/api/send-verification", false
        );

    }



    /**
     * Informasi is the body text, and Ya and Tidak are the button labels. Passing the string
     * "null" as Tidak hides the negative button, so dialogsuccess(msg, "OK", "null") shows one
     * button. Any exception, such as a Java null Tidak, is swallowed after the dialog is already
     * showing.
     */
    public void dialogsuccess(String Informasi, String Ya, String Tidak) {
        try {
            settingsDialog = new Dialog(this);
            settingsDialog.setCanceledOnTouchOutside(false);
            settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            // requestFeature has to come before setContentView; Android refuses window features
            // once content has been added.
            settingsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            settingsDialog.setContentView(getLayoutInflater().inflate(
                    R.layout.dialog_informasi, null));
            // The dialog is shown before its texts are set. findViewById works because
            // setContentView has already attached the layout.
            settingsDialog.show();
            settingsDialog.setCancelable(false);
            settingsDialog.setCanceledOnTouchOutside(false);


            TextView main_content = settingsDialog
                    .findViewById(R.id.main_content);

            TextView positive = settingsDialog
                    .findViewById(R.id.positive);
            TextView negative = settingsDialog
                    .findViewById(R.id.negative);

            if(Tidak.equals("null"))
            {
                negative.setVisibility(View.GONE);
            }
            main_content.setText(Informasi);
            positive.setText(Ya);
            // The label is set even when the button is hidden, which has no visible effect.
            negative.setText(Tidak);

            positive.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before ResendVerification, which opens its own
                    // progress dialog.
                    settingsDialog.dismiss();


                    ResendVerification();

                }
            });
            negative.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    settingsDialog.dismiss();

                }
            });


        } catch (Exception e) {

        }

    }
}
