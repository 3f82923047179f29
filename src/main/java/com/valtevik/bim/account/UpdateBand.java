/*
 * Edits an existing band. On open, LoadProfile fetches the band's name, description, genre and
 * photo URL from the detail API and fills the form. Tapping the photo opens a gallery picker. The
 * chosen image is turned by its recorded orientation, cut to a 400×400 thumbnail, PNG-encoded and
 * kept as Base64 in encodedPhoto. Submit sends the form fields and that string to the update API
 * and finishes on 200. Both requests use the band id from the launching intent. Each method sets
 * the shared mResultCallback before sending.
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
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

public class UpdateBand extends BaseActivity {
    int RESULT_IMAGE_PROFILE = 1;
    String encodedPhoto;
    String id_band;
    ImageView photo;
    EditText ETnama, ETgenre, ETdeskripsi;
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
            public void onClick(View v) {
                finish();
            }
        });
        ETnama = findViewById(R.id.ETnama);
        ETgenre = findViewById(R.id.ETgenre);
        ETdeskripsi = findViewById(R.id.ETdeskripsi);
        photo = findViewById(R.id.photo);
        BTupdate = findViewById(R.id.BTsubmit);
        // The launching intent must carry extras. This id is used by both the detail load and the
        // update.
        id_band = getIntent().getExtras().getString("id_band");
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without read permission, a tap only requests it. The picker opens on a later tap
                // once access is granted.
                if (ActivityCompat.checkSelfPermission(UpdateBand.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UpdateBand.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_PICK);
                        // The request code RESULT_IMAGE_PROFILE (1) is what onActivityResult
                        // matches to recognise the picker's reply.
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
        // Called last, after every view is found, because its success callback writes into those
        // views.
        LoadProfile();
    }
    public void LoadProfile() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String req, String response, String pesan, ArrayList DATA_LIST) {
                // All four keys are read before any field is set. If one is missing, the
                // JSONException leaves every field unchanged and skips the image load. The dialog
                // is still closed below.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String nama = jsonObject.getString("nama_band");
                    String desc = jsonObject.getString("deskripsi_band");
                    String gambar = jsonObject.getString("photo");
                    String genre = jsonObject.getString("genre");
                    ETnama.setText(nama);
                    ETdeskripsi.setText(desc);
                    ETgenre.setText(genre);
                    try {
                        // The photo URL is center-cropped into a plain target that sets the
                        // ImageView directly. On failure the blank drawable given to error() is
                        // what onLoadFailed receives and shows. onLoadStarted does nothing, so the
                        // current image stays while loading.
                        Glide.with(UpdateBand.this).load(gambar)
                                .centerCrop()
                                .error(getResources().getDrawable(R.drawable.blank))
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onLoadStarted(Drawable placeholder) {}
                                    @Override
                                    public void onLoadFailed(Exception e, Drawable placeholder) {
                                        photo.setImageDrawable(placeholder);
                                    }
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                                        photo.setImageDrawable(resource);
                                    }
                                });
                    } catch (Exception e) { }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id_user", GET_ID_USER());
        params.put("id_band", id_band);
        params.put("token", refreshedToken);
        VolleyRunner("URL_DETAIL_BAND", ConvertObject(params), "https://api.example/api/detail-band", true);
    }
    public void UpdateProfile() {
        mResultCallback = new Volley_Result() {
            @Override
            public void notify200(String req, String response, String pesan, ArrayList DATA_LIST) {
                // A 200 reply closes the screen without a message. A 204 shows the server's
                // message and keeps the form open.
                finish();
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
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        String nama = ETnama.getText().toString();
        String genre = ETgenre.getText().toString();
        String desc = ETdeskripsi.getText().toString();
        params.put("id_user", GET_ID_USER());
        params.put("nama_band", nama);
        params.put("id_band", id_band);
        // The genre field's text is sent as typed under the id_genre key.
        params.put("id_genre", genre);
        params.put("deskripsi_band", desc);
        // encodedPhoto stays null unless a photo was picked on this screen. In that case "photo"
        // is put into the map with a null value.
        params.put("photo", encodedPhoto);
        params.put("token", refreshedToken);
        VolleyRunner("URL_UPDATE_BAND", ConvertObject(params), "https://api.example/api/update-band", false);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for the picker's request code whenever data is present. A cancelled pick normally
        // returns null data and changes nothing.
        if(requestCode == RESULT_IMAGE_PROFILE && data != null){
            Uri pickedImage = data.getData();
            try {
                // This MediaStore bitmap is the one rotated below. The stream-decoded photoBitmap
                // is kept only when no rotation applies.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),pickedImage);
                String[] filePath = { MediaStore.Images.Media.ORIENTATION };
                // Reads the image's ORIENTATION column. The value stays -1 when there is no cursor
                // or no row, which falls through to the default case.
                Cursor cursor = managedQuery(pickedImage, filePath, null, null, null);
                int orientation = -1;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        orientation = cursor.getInt(cursor.getColumnIndex(filePath[0]));
                    }
                }
                InputStream picked = getContentResolver().openInputStream(pickedImage);
                Bitmap photoBitmap = BitmapFactory.decodeStream(picked);
                picked.close();
                // For example, an orientation of 90 rotates the MediaStore bitmap by 90 degrees. A
                // value of 0 or -1 keeps the decoded stream image as it is.
                switch (orientation){
                    case 90 : photoBitmap = TransformationUtils.rotateImage(bitmap, 90);break;
                    case 180 : photoBitmap = TransformationUtils.rotateImage(bitmap, 180);break;
                    case 270 : photoBitmap = TransformationUtils.rotateImage(bitmap, 270);break;
                    default:break;
                }
                // Scales and center-crops to exactly 400×400, whatever the source size.
                Bitmap ResizeBitmap = ThumbnailUtils.extractThumbnail(photoBitmap, 400, 400);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality value of 50 here.
                ResizeBitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
                byte[] b = baos.toByteArray();
                // Base64.DEFAULT wraps lines every 76 characters. The string is kept in
                // encodedPhoto until UpdateProfile sends it.
                encodedPhoto = Base64.encodeToString(b, Base64.DEFAULT);
                // The preview shows the resized bitmap, which is the same image that gets sent.
                photo.setImageBitmap(ResizeBitmap);
            } catch (Exception e) {
                // Any failure while reading or encoding shows a toast. encodedPhoto then keeps its
                // earlier value, which is null if nothing was picked before.
                e.printStackTrace();
                showToast("Terjadi Kesalahan");
            }
        }
    }
}
