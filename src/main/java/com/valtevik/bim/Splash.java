/*
 * Starts WelcomeActivity from onCreate and finishes itself at once, so this activity does not stay
 * on the back stack. Its layout is set first.
 */
package com.valtevik.bim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valtevik.bim.Util.WelcomeActivity;

public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }
}
