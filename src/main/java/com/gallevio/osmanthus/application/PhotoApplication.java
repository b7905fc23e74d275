/*
 * Application subclass that, when the process starts, keeps itself and its application context in
 * static fields and initializes Fresco before any drawee view is used.
 */
package com.gallevio.osmanthus.application;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

public class PhotoApplication extends Application {

    private static final String TAG = "Init";

    private static PhotoApplication _mInstance;
    private static Context _mAppContext;

    @Override
    public void onCreate() {
        super.onCreate();

        this._mInstance = this;

        Fresco.initialize(this.getApplicationContext());

        this.setAppContext(this.getApplicationContext());
    }

    /**
     * Returns null until onCreate has run.
     */
    public static PhotoApplication getInstance() { return _mInstance; }

    public static Context getAppContext() { return _mAppContext; }

    /**
     * An instance method that writes a static field, so the context is shared by every caller of
     * getAppContext.
     */
    public  void setAppContext(Context context) { this._mAppContext = context; }

}
