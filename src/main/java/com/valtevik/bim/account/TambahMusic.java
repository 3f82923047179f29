/*
 * Lets the user pick an audio file and add it as a song to a band, in two network steps. Upload
 * sends the file as a multipart upload to the upload endpoint. On a "200" reply, AddMusic posts
 * the file name the server returned, the title, user id, band id and token to the add-music API.
 * The picked file waits in musicFile until submit is pressed. The band id comes from the launching
 * intent. The progress dialog opened in Upload is closed by whichever callback ends the chain.
 */
package com.valtevik.bim.account;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.codekidlabs.storagechooser.StorageChooser;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivity;
import com.valtevik.bim.Util.SERVER_URI;
import com.valtevik.bim.Util.Volley_Result;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class TambahMusic extends BaseActivity {
    int RESULT_IMAGE_PROFILE = 1;
    String encodedPhoto;
    ImageView photo;
    EditText ETnama, ETgenre;
    TextView TVlagu;
    File musicFile;
    Button BTupdate;
    /**
     * Upload endpoint, built from the shared base URL. The add-music request uses a separate
     * absolute URL.
     */
    String Base_url = SERVER_URI.URL_BASE + "media/upload.php";
    StorageChooser chooser;
    String id_band;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tambah_musik);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ETnama = findViewById(R.id.ETnama);
        TVlagu = findViewById(R.id.TVlagu);
        BTupdate = findViewById(R.id.BTsubmit);
        // The launching intent must carry extras. The "id_band" read here is sent with the new
        // song in AddMusic.
        id_band = getIntent().getExtras().getString("id_band");
        // The chooser lists audio files only and allows custom paths. The listener set below
        // stores whatever the user selects.
        chooser = new StorageChooser.Builder()
                .withActivity(TambahMusic.this)
                .withFragmentManager(getFragmentManager())
                .withMemoryBar(false)
                .allowCustomPath(true)
                .filter(StorageChooser.FileType.AUDIO)
                .setType("file")
                .build();
        BTupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Upload();
            }
        });
        TVlagu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without read permission, a tap only requests it (request code 1). This class
                // handles no permission result, so the user taps again after granting to open the
                // chooser.
                if (ActivityCompat.checkSelfPermission(TambahMusic.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(TambahMusic.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                } else {
                    try {
                        chooser.show();
                    } catch (Exception e) {
                        Log.e("Error_log", String.valueOf(e));
                    }
                }
            }
        });
        chooser.setOnSelectListener(new StorageChooser.OnSelectListener() {
            @Override
            public void onSelect(String path) {
                // The selected path becomes the file Upload sends. The label shows the full path
                // so the user sees what was picked.
                musicFile = new File(path);
                TVlagu.setText(path);
            }
        });
    }

    /**
     * Does not open the progress dialog itself. It runs from Upload's success path while that
     * dialog is still shown, and each callback below closes it. mResultCallback is replaced before
     * the request is sent so this request's outcome reaches these handlers.
     */
    public void AddMusic(final String musicPath) {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String req, String response, String pesan, ArrayList DATA_LIST) {
                // On success a non-cancelable dialog shows the server message, and its button ends
                // the screen.
                new AlertDialog.Builder(TambahMusic.this)
                        .setMessage(pesan)
                        .setCancelable(false)
                        .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        }).show();
                hideProgressDialog();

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
        Map<String, String> params = new HashMap<>();
        String nama = ETnama.getText().toString();
        params.put("id_user", GET_ID_USER());
        params.put("id_band", id_band);
        params.put("judul", nama);
        // musicPath is the file name from the upload reply, not the local path.
        params.put("music", musicPath);
        params.put("token", refreshedToken);
        VolleyRunner("URL_ADD_MUSIC", ConvertObject(params), "https://api.example/api/add-music", false);
    }

    public void Upload(){
        // Nothing is uploaded until a file has been chosen. The dialog is not opened on this path.
        if (musicFile == null) {
            showToast("Lagu Masih Kosong");
            return;
        }
        showProgressDialog();
        // Connect, read and write timeouts are each 1200 seconds (20 minutes), which allows long
        // uploads of large files.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(1200, TimeUnit.SECONDS)
                .readTimeout(1200,TimeUnit.SECONDS)
                .writeTimeout(1200, TimeUnit.SECONDS)
                .build();
        AndroidNetworking.upload(Base_url)
                .addMultipartFile("file",musicFile)
                .setPriority(Priority.HIGH)
                .setOkHttpClient(okHttpClient)
                .build()
                .setUploadProgressListener(new UploadProgressListener() {
                    // Starts at 0, so the message changes only when the whole-number percentage
                    // changes.
                    private int prevProgress;
                    @Override
                    public void onProgress(long bytesUploaded, long totalBytes) {
                        // Multiplying before dividing keeps whole percents in long arithmetic. For
                        // example, 1536 of 4096 bytes gives 153600 / 4096 = 37 (37.5 truncated).
                        final int progress = (int) (bytesUploaded * 100 / totalBytes);
                        if(progress != prevProgress){
                            prevProgress = progress;
                            String message = "Uploading "+prevProgress+" %";
                            SetMessageProgress(message);
                        }
                    }
                })
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // All three keys are read before the code is checked. If any key is
                            // missing, control goes to the catch block, which closes the dialog and
                            // tells the user, and AddMusic is not called.
                            String code = jsonObject.getString("response");
                            String pesan = jsonObject.getString("message");
                            String fileName = jsonObject.getString("file");
                            // On "200" the dialog stays open and reads "Finishing" while AddMusic
                            // runs. Its callbacks close the dialog.
                            if(code.equals("200")){
                                AddMusic(fileName);
                                SetMessageProgress("Finishing");
                            }else{
                                // Any other code closes the dialog and shows the server's own
                                // message.
                                hideProgressDialog();
                                showToast(pesan);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hideProgressDialog();
                            showToast("Terjadi Kesalahan");
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // Network or HTTP failures end here with a generic message and the dialog
                        // closed.
                        hideProgressDialog();
                        showToast("Terjadi Kesalahan");
                    }
                });
    }
}
