package com.valtevik.bim.Util;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.valtevik.bim.Dashboard;
import com.valtevik.bim.R;

/**
 * Shows the welcome page on the first launch only; afterwards it goes straight on to Dashboard.
 * It finishes itself either way, so Back never returns here.
 */
public class WelcomeActivity extends AppCompatActivity {

    PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);
        if (!prefManager.isFirstTimeLaunch()) {
            launchHomeScreen();
            return;
        }
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.BTmulai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.setFirstTimeLaunch(false);
                launchHomeScreen();
            }
        });
    }

    private void launchHomeScreen() {
        startActivity(new Intent(this, Dashboard.class));
        finish();
    }
}
