/*
 * Shows and edits the profile of the user given by GET_ID_USER(). onCreate wires the views and
 * calls LoadProfile, which sends the user id and token and fills the name, phone and address
 * fields and the photo from the JSON reply. Tapping the photo opens an image picker once storage
 * permission is granted. onActivityResult turns the chosen image into a 400x400 PNG thumbnail,
 * shows it, and keeps it Base64-encoded in encodedPhoto. The update button sends the edited fields
 * plus encodedPhoto through UpdateProfile, which reloads the profile on success. Both requests
 * share the inherited mResultCallback, so each method sets its own handlers just before calling
 * VolleyRunner.
 */
package com.valtevik.bim.account;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivity;
import com.valtevik.bim.Util.Volley_Result;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailProfile extends BaseActivity {

    private static RecyclerView recyclerView;

    // Layout model //
    ArrayList LIST_DATA;
    // Layout Model //

    /*
    * View ID Xml
    */
    Button BTupdate;
    EditText ETnama, ETtelp, ETalamat;
    ImageView photo;


    /**
     * Request code used when starting the picker and checked again in onActivityResult, so the two
     * uses must stay equal.
     */
    int RESULT_IMAGE_PROFILE = 1;
    /**
     * Holds the Base64 text of the last thumbnail picked in this activity instance. It stays null
     * until an image is picked, in which case UpdateProfile puts null under "bitmap".
     */
    String encodedPhoto;

    TextView TVdeskripsi, TVnamaband;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_profile);

        /*
        * Toolbar
        * */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the previous line, which is why the order
        // of these two calls matters.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /*
        * find view
        */
        ETnama = findViewById(R.id.ETnama);
        ETtelp = findViewById(R.id.ETtelp);
        ETalamat = findViewById(R.id.ETalamat);
        photo = findViewById(R.id.photo);

        BTupdate = findViewById(R.id.BTupdate);



        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If READ_EXTERNAL_STORAGE is not yet granted, this tap only requests it with
                // request code 1 and does not open the picker. A later tap, made after the grant,
                // reaches the else branch.
                if (ActivityCompat.checkSelfPermission(DetailProfile.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(DetailProfile.this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }else {
                    try
                    {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_PICK);
                        // The result comes back to onActivityResult with RESULT_IMAGE_PROFILE. Any
                        // exception thrown while starting the chooser is caught and ignored, so
                        // the tap then does nothing.
                        startActivityForResult(Intent.createChooser(intent, "Select Image"), RESULT_IMAGE_PROFILE);
                    } catch (Exception e) {

                    }
                }
            }
        });

        BTupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateProfile();
            }
        });

        // Runs on every onCreate, so a recreated activity fetches again and overwrites whatever
        // was typed into the three fields.
        LoadProfile();

    }

    /**
     * Shows the progress dialog, then posts id_user and token to the detail-profile endpoint. Each
     * of the three handlers hides the dialog again, and a 204 or error only shows a toast and
     * leaves the fields unchanged.
     */
    public void LoadProfile() {


        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String requestType, String response, String msg, ArrayList LIST) {
                try {
                    // All five getString calls run before any setText. If any key is missing,
                    // JSONException skips every field update, and the dialog is still hidden after
                    // the catch.
                    JSONObject obj = new JSONObject(response);
                    String nama, email, alamat, telp, picture;

                    nama = obj.getString("nama");
                    email = obj.getString("email");
                    alamat = obj.getString("alamat");
                    telp = obj.getString("telp");
                    picture = obj.getString("picture");

                    ETnama.setText(nama);
                    ETalamat.setText(alamat);
                    ETtelp.setText(telp);

                    try {
                        /* Glide Open and Set Image profile */
                        Glide.with(DetailProfile.this)
                                .load(picture)
                                .centerCrop()
                                .error(getResources().getDrawable(R.drawable.blank))
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        photo.setImageDrawable(resource);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception ex, Drawable placeholder) {
                                        // On failure Glide passes the error drawable set above, so
                                        // the photo shows R.drawable.blank.
                                        photo.setImageDrawable(placeholder);
                                    }

                                    @Override
                                    public void onLoadStarted(Drawable placeholder) {
                                    }
                                });

                    } catch (Exception e) {
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideProgressDialog();
            }

            @Override
            public void notify204(String requestType, String response, String msg) {
                showToast(msg);
                hideProgressDialog();
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                hideProgressDialog();
                showToast("Can't Connect To Server");
            }
        };
        showProgressDialog();

        Map<String, String> params = new HashMap<>();
        params.put("id_user",GET_ID_USER());
        params.put("token", refreshedToken);

        VolleyRunner("URL_DETAIL_PROFILE",ConvertObject(params), "https://app-server.example/api/detail-profile",false);
    }

    /**
     * Sends the current text of the three fields unchanged, with no checks, together with
     * encodedPhoto. The phone number goes under the key "phone", not "telp".
     */
    public void UpdateProfile() {


        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String requestType, String response, String msg, ArrayList LIST) {
                // Reloads so the fields and photo show what the server now holds. LoadProfile
                // replaces this callback with its own before its request runs.
                LoadProfile();

                hideProgressDialog();
            }

            @Override
            public void notify204(String requestType, String response, String msg) {
                showToast(msg);
                hideProgressDialog();
            }

            @Override
            public void notifyError(String requestType, VolleyError error) {
                hideProgressDialog();
                showToast("Can't Connect To Server");
            }
        };
        showProgressDialog();

        Map<String, String> params = new HashMap<>();
        String nama, telp, alamat;

        nama = ETnama.getText().toString();
        telp = ETtelp.getText().toString();
        alamat = ETalamat.getText().toString();

        params.put("id_user",GET_ID_USER());
        params.put("nama",nama);
        params.put("phone",telp);
        params.put("alamat",alamat);
        params.put("bitmap",encodedPhoto);
        params.put("token", refreshedToken);

        VolleyRunner("URL_UPDATE_PROFILE",ConvertObject(params), "https://app-server.example/api/update-profile",false);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent resultData) {

        super.onActivityResult(requestCode, resultCode, resultData);

        // resultData is null when the picker is cancelled
        if (requestCode == RESULT_IMAGE_PROFILE && resultData != null) {
            Uri pickedImage = resultData.getData();
            try {


                // Full-size decode through MediaStore, used only as the source when a rotation is
                // applied below.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), pickedImage);
                String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                // Reads the MediaStore orientation column for the picked Uri. orientation stays -1
                // when the cursor is null or has no row, and then no rotation is applied.
                Cursor cursor = managedQuery(pickedImage, orientationColumn, null, null, null);
                int orientation = -1;
                if (cursor != null && cursor.moveToFirst()) {
                    orientation = cursor.getInt(cursor.getColumnIndex(orientationColumn[0]));
                }

                InputStream picked = getContentResolver().openInputStream(pickedImage);
                // This straight decode of the stream is the bitmap kept unless orientation is 90,
                // 180 or 270, for example when it is 0 or -1.
                Bitmap rotatedBitmap = BitmapFactory.decodeStream(picked) ;
                picked.close();
                // For example, orientation 90 replaces the stream decode with the MediaStore
                // bitmap rotated by 90 degrees.
                switch(orientation) {

                    case 90:
                        rotatedBitmap= TransformationUtils.rotateImage(bitmap,90);
                        break;

                    case 180:
                        rotatedBitmap= TransformationUtils.rotateImage(bitmap,180);
                        break;

                    case 270:
                        rotatedBitmap= TransformationUtils.rotateImage(bitmap,270);
                        break;
                }

                int width = 400 ;
                int height = 400 ;
                // extractThumbnail scales and centre-crops to exactly 400x400. A 1200x800 image is
                // scaled by 0.5 to 600x400, then 100 pixels are cut from each side.
                Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(rotatedBitmap,  width, height);
                ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality value 50 here.
                ThumbImage.compress(Bitmap.CompressFormat.PNG, 50, stream1);
                byte[] byteArray = stream1.toByteArray();
                // Base64.DEFAULT inserts line breaks into the text, and this string is what
                // UpdateProfile sends.
                encodedPhoto = Base64.encodeToString(byteArray, Base64.DEFAULT);
                // Only the preview changes here. The server gets the image when BTupdate is
                // pressed.
                photo.setImageBitmap(ThumbImage);

            } catch (Exception ee) {
                ee.printStackTrace();
                // Any failure above leaves encodedPhoto holding the previously picked image, or
                // null.
                showToast("Terjadi Kesalahan");
            }
        }
    }


}
