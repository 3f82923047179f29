/*
 * Collects a new band's name, genre, description and the photo picked from the gallery, and posts
 * them through VolleyRunner. Tapping the photo either requests storage read permission or opens an
 * image picker. onActivityResult turns the picked image into an upright 400 by 400 PNG thumbnail,
 * Base64-encodes it into encodedPhoto and shows it as a preview. The submit button calls AddBand,
 * which sets mResultCallback, shows a progress dialog and sends the form. A 200 reply closes the
 * screen; a 204 or a network failure shows a toast and hides the dialog.
 */
package com.valtevik.bim.account;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivity;
import com.valtevik.bim.Util.Volley_Result;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BuatBand extends BaseActivity {

    /**
     * Base64 text of the latest thumbnail. It stays null until a pick succeeds, and AddBand sends
     * whatever it holds at that moment.
     */
    String encodedPhoto;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    int RESULT_IMAGE_PROFILE = 1;
    EditText ETnama;
    EditText ETgenre;
    EditText ETdeskripsi;
    ImageView photo;
    Button BTupdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buat_band);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ETnama = findViewById(R.id.ETnama);
        ETgenre = findViewById(R.id.ETgenre);
        ETdeskripsi = findViewById(R.id.ETdeskripsi);
        photo = findViewById(R.id.photo);
        BTupdate = findViewById(R.id.BTsubmit);

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When permission is missing, this tap only requests it and opens no picker.
                if (ActivityCompat.checkSelfPermission(BuatBand.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    int REQUEST_CODE_PERMISSION = 1;
                    ActivityCompat.requestPermissions(BuatBand.this, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, REQUEST_CODE_PERMISSION);

                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_PICK);
                        startActivityForResult(Intent.createChooser(intent, "Select Image"), RESULT_IMAGE_PROFILE);
                    } catch (Exception e) {

                    }

                }
            }
        });

        BTupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddBand();
            }
        });
    }

    public void AddBand(){
        // Assigned before VolleyRunner is called so that the reply to this request reaches these
        // handlers.
        mResultCallback = new Volley_Result() {

            @Override
            public void notify200(String req, String response_string, String message,ArrayList LIST) {
                // finish runs before hideProgressDialog, but the dialog is still dismissed in the
                // same call.
                BuatBand.this.finish();
                hideProgressDialog();
            }

            @Override
            public void notify204(String req, String response_string, String message) {
                showToast(message);
                hideProgressDialog();
            }

            @Override
            public void notifyError(String req, VolleyError error) {
                hideProgressDialog();
                showToast("Can't Connect To Server");
            }

        };
        showProgressDialog();
        Map<String, String>  params = new HashMap<>();
        String nama = ETnama.getText().toString();
        String genre = ETgenre.getText().toString();
        String deskripsi = ETdeskripsi.getText().toString();
        params.put("id_user",GET_ID_USER());
        params.put("nama_band",nama);
        params.put("id_genre",genre);
        params.put("deskripsi_band",deskripsi);
        params.put("photo",encodedPhoto);
        params.put("token",refreshedToken);
        VolleyRunner("URL_ADD_BAND", ConvertObject(params), "https://app.example/api/add-band", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only a null data intent skips the processing.
        if (requestCode == RESULT_IMAGE_PROFILE && data != null) {
            Uri filePath = data.getData();
            try {

                // The full image as stored. It is the source for every rotation in the switch
                // below.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), filePath);

                // CARA LAIN MENDAPAT ORIENTATION (customgallery)
                String[] projection = { MediaStore.Images.Media.ORIENTATION};
                Cursor cursor = managedQuery(filePath, projection, null, null, null);

                // Stays -1 when the provider returns no orientation row. That value, like 0, falls
                // through the switch and keeps the unrotated stream decode.
                int cek_orientation = -1;
                if(cursor!=null && cursor.moveToFirst())
                {
                    cek_orientation = cursor.getInt(cursor.getColumnIndex(projection[0]));
                }

                // ROTATE IMAGE
                InputStream picked = getContentResolver().openInputStream(filePath);
                // The image is decoded a second time from a stream. This copy is used only when
                // the orientation is not 90, 180 or 270.
                Bitmap rotatedBitmap = BitmapFactory.decodeStream(picked);
                picked.close();
                switch (cek_orientation){
                    case 90:
                        rotatedBitmap = TransformationUtils.rotateImage(bitmap,90);
                        break;
                    case 180:
                        rotatedBitmap = TransformationUtils.rotateImage(bitmap,180);
                        break;
                    case 270:
                        rotatedBitmap = TransformationUtils.rotateImage(bitmap,270);
                        break;
                }

                // extractThumbnail scales and centre-crops to 400 by 400. For example, a 1200 by
                // 800 photo is scaled to 600 by 400, and its middle 400 by 400 square is kept.
                Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(rotatedBitmap, 400, 400);
                ByteArrayOutputStream blob = new ByteArrayOutputStream();
                // PNG is lossless, so compress ignores the quality value 50.
                ThumbImage.compress(Bitmap.CompressFormat.PNG, 50 , blob);
                byte[] bitmapdata = blob.toByteArray();
                // Base64.DEFAULT inserts a line break every 76 characters, and the string goes
                // into the form with those breaks.
                this.encodedPhoto = Base64.encodeToString(bitmapdata, Base64.DEFAULT);
                photo.setImageBitmap(ThumbImage);

            }
            catch (Exception e) {
                // Any failure here leaves encodedPhoto and the preview at their earlier values.
                e.printStackTrace();
                showToast("Terjadi Kesalahan");
            }
        }

    }
}
