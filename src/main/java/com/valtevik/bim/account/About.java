/*
 * Shows the app's about page, with a toolbar whose up arrow closes the screen, and writes the
 * installed version name after the word "Versi".
 */
package com.valtevik.bim.account;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.valtevik.bim.R;
import com.valtevik.bim.Util.BaseActivity;

/**
 * Shows the app's name and version.
 */
public class About extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView TVversi = findViewById(R.id.TVversi);
        try {
            // If the lookup of the app's own package throws, only the stack trace is printed and
            // the version line keeps the text from the layout.
            TVversi.setText("Versi " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
