/*
 * Registers a new gallery with the server: create packs device and screen details into a JSON
 * body, posts it to the new-gallery endpoint through the given Volley queue, and on reply saves
 * the returned code in preferences under gallery_code before telling the listener. setListener
 * must be called before the reply arrives, because each of the three outcome paths calls the
 * listener.
 */
package com.gallevio.osmanthus.utils;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.gallevio.osmanthus.config.UrlsManager;

import org.json.JSONObject;

public class GalleryCreator {

    private GalleryCreatorListener mListener;
    private RequestQueue mQueue;
    private SharedPreferences mSettings;

    public GalleryCreator(RequestQueue queue,SharedPreferences settings) {
        this.mQueue = queue;
        this.mSettings = settings;
    }

    public void create(String deviceID,String getuiClientID,int screenWidth,int screenHeight, String androidModel, String androidSdkVersion,  String androidReleaseVersion) {
        // Log tag shared by the method and its callbacks; final so the anonymous listeners can
        // capture it.
        final String tag = "photo";
        JSONObject postJson = new JSONObject();
        // If building the body throws, the error is only logged and the request is still sent with
        // the fields added before the failure.
        try {
            postJson.put("device_id" , deviceID);
            postJson.put("getui_client_id" , getuiClientID);
            postJson.put("screen_width" , screenWidth);
            postJson.put("screen_height" , screenHeight);
            postJson.put("android_mobile_model" , androidModel);
            postJson.put("android_sdk_version" ,  androidSdkVersion);
            postJson.put("android_release_version" , androidReleaseVersion);


        } catch(Exception e) {
            String message = "Post Json Error:"+e.getMessage();
            Log.d(tag,message);


        }



        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,UrlsManager.NewGallery, postJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString throws when the reply has no code field, which routes to
                            // onResponseError instead of onSuccess; for example, a body of {}
                            // saves nothing.
                            String galleryCode = response.getString("code");
                            SharedPreferences.Editor editor = mSettings.edit();
                            editor.putString("gallery_code",galleryCode);
                            // apply updates the in-memory preferences at once and writes to disk
                            // later, so readers of the same SharedPreferences see the code before
                            // onSuccess runs.
                            editor.apply();

                            mListener.onSuccess(galleryCode);
                        } catch (Exception e) {
                            String message = "Response Error:" + e.getMessage();
                            Log.d(tag, message);
                            // An exception thrown inside the listener's onSuccess is also caught
                            // here and reported as a response error.
                            mListener.onResponseError(message);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                String message = "createGallery Server Error:"+e.toString();
                Log.d(tag, message);
                // Network failures and HTTP error statuses arrive here, described by the error's
                // toString.
                mListener.onError(message);


            }
        });

        // Nothing is sent until the request joins the queue; create returns before either callback
        // runs.
        this.mQueue.add(jsonObjectRequest);
    }

    /**
     * Replaces any earlier listener; the callbacks read this field when they fire, so the listener
     * set last before the reply is the one called.
     */
    public void setListener(GalleryCreatorListener listener) {
        this.mListener = listener;
    }


}
