/*
 * Shows an event image on its own screen. onCreate reads the Tgambar image URL that DetailEvent
 * puts in the Intent and has Glide load it, center-cropped, into the gambar view. The toolbar's
 * back arrow finishes the activity.
 */
package com.valtevik.bim.event;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivity;

public class DetailEventGambar extends BaseActivity {
    TextView TVjudul;
    TextView TVtempat;
    TextView TVlokasi;
    TextView TVtanggal;
    TextView TVharga;
    ImageView gambar;

    LinearLayout LLframeharga;

    String Tgambar;

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_event_gambar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gambar = findViewById(R.id.gambar);

        // getExtras() is dereferenced directly, so this screen must be started with extras, as
        // DetailEvent does.
        Tgambar = getIntent().getExtras().getString("Tgambar");

        try {
            // A SimpleTarget receives the result, so the drawable is set by hand. When loading
            // fails, the blank drawable given to error() arrives as errorDrawable. Exceptions
            // thrown while starting the load are caught and leave the view as the layout defined
            // it.
            Glide.with(this).load(Tgambar).centerCrop().error(getResources().getDrawable(R.drawable.blank)).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    gambar.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    gambar.setImageDrawable(errorDrawable);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                }
            });
        } catch (Exception e) {
        }
    }
}
