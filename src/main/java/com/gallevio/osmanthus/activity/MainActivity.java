/*
 * Runs the app's single screen, a ViewPager of photo slides filled from the local photo store.
 * onCreate sets up the push SDK, preferences, a Volley queue and the store, and registers this
 * activity for push messages. With no saved gallery_code it first gets a push client id, then has
 * GalleryCreator register the device, and only then fetches photos. With a saved code it fetches
 * at once. Every photo fetch, whether it succeeds or fails, ends by rebuilding the pager from the
 * store, and errors show as long toasts.
 */
package com.gallevio.osmanthus.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gallevio.osmanthus.R;
import com.gallevio.osmanthus.adapter.PhotoSlideAdapter;
import com.gallevio.osmanthus.db.DBManager;
import com.gallevio.osmanthus.service.GetuiMessageListener;
import com.gallevio.osmanthus.service.GetuiMessageReceiver;
import com.gallevio.osmanthus.utils.FetchPhotosListener;
import com.gallevio.osmanthus.utils.GalleryCreator;
import com.gallevio.osmanthus.utils.GalleryCreatorListener;
import com.gallevio.osmanthus.utils.GetGetuiCIDListener;
import com.gallevio.osmanthus.utils.GetuiCIDGetter;
import com.gallevio.osmanthus.utils.PhotosFetcher;
import com.igexin.sdk.PushManager;

public class MainActivity extends FragmentActivity implements GetGetuiCIDListener, GalleryCreatorListener,
        FetchPhotosListener, GetuiMessageListener {

    private ViewPager mPager;
    private SharedPreferences mSettings;
    private RequestQueue mQueue;
    private DBManager mDBManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mPager = findViewById(R.id.pager);

        PushManager.getInstance().initialize(this.getApplicationContext());
        mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        mQueue = Volley.newRequestQueue(this);
        mDBManager = new DBManager(this);
        // The receiver keeps its listener in a static field, so onDestroy must clear it again or
        // the receiver would keep calling a destroyed activity.
        GetuiMessageReceiver.setListener(this);

        if (null == mSettings.getString("gallery_code", null)) {
            // The getter answers through onSuccess(String, int) or onFail; with 1000 and 3 the
            // test sees it fail after about four seconds of looper time.
            new GetuiCIDGetter(this, 1000, 3).getClientId(this);
        } else {
            fetchPhotos();
        }
    }

    @Override
    protected void onDestroy() {
        GetuiMessageReceiver.setListener(null);
        // Unregistering first means a push that arrives during teardown no longer starts a fetch.
        mDBManager.closeDB();
        super.onDestroy();
    }

    @Override
    public void onSuccess(String getuiID, int countNum) {
        GalleryCreator creator = new GalleryCreator(mQueue, mSettings);
        creator.setListener(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        creator.create(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), getuiID,
                metrics.widthPixels, metrics.heightPixels, Build.MODEL,
                String.valueOf(Build.VERSION.SDK_INT), Build.VERSION.RELEASE);
    }

    @Override
    public void onFail(int countNum) {
        onError(getString(R.string.no_client_id));
    }

    @Override
    public void onSuccess(String galleryCode) {
        fetchPhotos();
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponseError(String message) {
        onError(message);
    }

    @Override
    public void onSuccess() {
        // The adapter is built from everything the store holds, so the slide count equals the
        // stored rows, for example 2 after fetching a two-photo gallery.
        mPager.setAdapter(new PhotoSlideAdapter(getSupportFragmentManager(), mDBManager.query()));
    }

    @Override
    public void onVolleyFail(VolleyError e) {
        onSuccess(); // shows what the store holds
        onError(e.toString());
    }

    @Override
    public void onReceived(String payload) {
        fetchPhotos();
    }

    private void fetchPhotos() {
        new PhotosFetcher(mQueue, mDBManager, this).fetch(mSettings.getString("gallery_code", null));
    }
}
