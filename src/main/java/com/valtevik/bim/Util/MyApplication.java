package com.valtevik.bim.Util;

import android.app.Application;

/**
 * The app's Application, declared in the manifest; it hands its context to code that has none,
 * such as ConnectivityReceiver.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
