/*
 * Robolectric tests that run MainActivity against a local GalleryServer on BaseUrl's port, where
 * each gallery is a subfolder of a per-test temporary folder. They cover the first start, with
 * gallery creation after a server error, and a later start with a push refresh. They also test the
 * photo store's add, query, update, delete and clear, and the client-id getter's failure and
 * success. A new server starts before each test and stops after it. Replies arrive on other
 * threads, so waitFor polls while idling the main looper.
 */
package com.gallevio.osmanthus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.gallevio.osmanthus.activity.MainActivity;
import com.gallevio.osmanthus.application.PhotoApplication;
import com.gallevio.osmanthus.bean.Photo;
import com.gallevio.osmanthus.config.UrlsManager;
import com.gallevio.osmanthus.db.DBManager;
import com.gallevio.osmanthus.server.GalleryServer;
import com.gallevio.osmanthus.utils.GetGetuiCIDListener;
import com.gallevio.osmanthus.utils.GetuiCIDGetter;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class OsmanthusTest implements GetGetuiCIDListener {

    @Rule
    public TemporaryFolder mRoot = new TemporaryFolder();
    private GalleryServer mServer;
    private Context mContext = RuntimeEnvironment.getApplication();
    private SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(mContext);
    /**
     * Set by the client-id callbacks to the id plus the count, or to "fail " plus the count.
     */
    private String mResult;

    @BeforeClass
    public static void setUpHost() {
        SoLoader.setInTestMode();
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    @Before
    public void startServer() throws Exception {
        mServer = new GalleryServer(mRoot.getRoot(), URI.create(UrlsManager.BaseUrl).getPort());
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Override
    public void onSuccess(String getuiID, int countNum) {
        mResult = getuiID + countNum;
    }

    @Override
    public void onFail(int countNum) {
        mResult = "fail " + countNum;
    }

    /**
     * Polls up to 1000 times, about ten seconds in all. Each poll idles the main looper so Volley
     * responses posted there get delivered, and the test fails with "timed out" when the limit is
     * reached.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int tries = 0; !done.call(); tries++) {
            assertTrue("timed out", tries < 1000);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Saves code "g" and makes its folder; the server accepts only word-character codes that name
     * an existing folder.
     */
    private File gallery() throws Exception {
        mSettings.edit().putString("gallery_code", "g").commit();
        return mRoot.newFolder("g");
    }

    private static void addImage(File gallery, String name) throws Exception {
        // Writes a 4×3 black PNG, so the server reports width 4 and height 3.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", new File(gallery, name));
    }

    private ViewPager start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.pager);
    }

    private static int slides(ViewPager pager) {
        // -1 means no adapter is set yet, which tells that apart from an empty gallery with 0
        // slides.
        return null == pager.getAdapter() ? -1 : pager.getAdapter().getCount();
    }

    @Test
    public void firstStartTellsServerErrorThenCreatesGalleryAndFetchesItsPhotos() throws Exception {
        assertSame(mContext, PhotoApplication.getInstance());
        assertSame(mContext, PhotoApplication.getAppContext());
        assertTrue(Fresco.hasBeenInitialized());
        // With the server down, gallery creation fails, so the expected result is an error toast
        // and still no saved code.
        mServer.stop();
        start();
        waitFor(() -> null != ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("createGallery Server Error:"));
        assertNull(mSettings.getString("gallery_code", null));

        // After restarting, the new start creates an empty gallery folder, so the pager ends with
        // 0 slides and the saved code names that folder.
        startServer();
        ViewPager pager = start();
        waitFor(() -> slides(pager) == 0);
        assertTrue(new File(mRoot.getRoot(), mSettings.getString("gallery_code", null)).isDirectory());
    }

    @Test
    public void laterStartShowsSlidesPushRefreshesThemAndUnknownGalleryShowsStore() throws Exception {
        File gallery = gallery();
        addImage(gallery, "a.png");
        addImage(gallery, "b.png");
        ViewPager pager = start();
        waitFor(() -> slides(pager) == 2);
        // The server logs every path it gets, so this proves both image files were downloaded and
        // not only listed.
        waitFor(() -> mServer.mRequests.containsAll(Arrays.asList("/g/a.png", "/g/b.png")));

        addImage(gallery, "c.png");
        // The broadcast reaches the app's receiver, whose listener is the running activity; it
        // refetches and finds the new c.png.
        mContext.sendBroadcast(new Intent("com.igexin.sdk.action.osmanthus")
                .setPackage(mContext.getPackageName()).putExtra("payload", "new photo".getBytes()));
        waitFor(() -> slides(pager) == 3);

        // No folder is named unknown, so the server answers 404. The fetch fails, and the new
        // activity shows the three rows left by the last fetch, then a toast.
        mSettings.edit().putString("gallery_code", "unknown").commit();
        ViewPager stored = start();
        waitFor(() -> null != ShadowToast.getTextOfLatestToast());
        assertEquals(3, slides(stored));
    }

    @Test
    public void storeAddsQueriesUpdatesDeletesAndClearsPhotos() {
        DBManager manager = new DBManager(mContext);
        Photo photo = new Photo();
        photo.setPicUrl("a.png");
        photo.setLaonanPicUrl("b.png");
        photo.setWidth(4);
        photo.setHeight(3);
        // The second Photo is left empty, with null URLs and 0 sizes, to check that such a row is
        // stored too.
        manager.add(Arrays.asList(photo, new Photo()));
        List<Photo> photos = manager.query();
        photo = photos.get(0);
        assertEquals("2 a.png b.png 4 3", photos.size() + " " + photo.getPicUrl() + " " + photo.getLaonanPicUrl()
                + " " + photo.getWidth() + " " + photo.getHeight());

        photo.setPicUrl("c.png");
        manager.updatePhoto(photo);
        // Deletes the empty row by the id the store gave it, leaving only the updated photo.
        manager.deletePhoto(photos.get(1).getId());
        photos = manager.query();
        assertEquals("1 c.png", photos.size() + " " + photos.get(0).getPicUrl());
        manager.clear();
        assertEquals(0, manager.query().size());
    }

    @Test
    public void clientIdGetterFailsAfterItsDelaysAndSucceedsOnceIdComes() {
        // No client id exists yet, so with 1000 and 3 the getter has reported failure with count 3
        // once four seconds of looper time have run.
        new GetuiCIDGetter(mContext, 1000, 3).getClientId(this);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("fail 3", mResult);

        // This time the id is created after three seconds, so the next check finds it and reports
        // it with count 4.
        new GetuiCIDGetter(mContext, 1000, 3).getClientId(this);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        PushManager.getInstance().initialize(mContext);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(PushManager.getInstance().getClientid(mContext) + 4, mResult);
    }
}
