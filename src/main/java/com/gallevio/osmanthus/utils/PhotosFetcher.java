/*
 * Downloads one gallery's photo list and makes the local store match it. fetch adds one request to
 * the shared Volley queue, with this object as both its response and its error listener. A parsed
 * list replaces the stored rows before the listener's onSuccess. An HTTP, network or JSON failure
 * goes to onVolleyFail instead and leaves the store as it was.
 */
package com.gallevio.osmanthus.utils;

import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.gallevio.osmanthus.bean.Photo;
import com.gallevio.osmanthus.config.UrlsManager;
import com.gallevio.osmanthus.db.DBManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PhotosFetcher implements Response.Listener<JSONObject>, Response.ErrorListener {

    private FetchPhotosListener mListener;
    private RequestQueue mQueue;
    private DBManager mDBManager;

    public PhotosFetcher(RequestQueue queue, DBManager dbManager, FetchPhotosListener listener) {
        this.mQueue = queue;
        this.mDBManager = dbManager;
        this.mListener = listener;
    }

    public void fetch(String galleryCode) {
        // A null request body makes JsonObjectRequest send a GET. The code is appended as given,
        // without URL encoding.
        this.mQueue.add(new JsonObjectRequest(UrlsManager.Photos + "?code=" + galleryCode, null, this, this));
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing "photos" key, or any missing field in an item, throws JSONException and
            // lands in the catch as a ParseError.
            JSONArray items = response.getJSONArray("photos");
            List<Photo> photos = new ArrayList<Photo>();
            for (int index = 0; index < items.length(); index++) {
                JSONObject item = items.getJSONObject(index);
                Photo photo = new Photo();
                photo.setPicUrl(item.getString("pic_url"));
                photo.setLaonanPicUrl(item.getString("laonan_pic_url"));
                photo.setWidth(item.getInt("width"));
                photo.setHeight(item.getInt("height"));
                photos.add(photo);
            }
            // Clearing only after every item has parsed means a JSON error keeps the old rows.
            // With three items, the store then holds exactly three.
            mDBManager.clear();
            mDBManager.add(photos);
            mListener.onSuccess();
        } catch (JSONException e) {
            mListener.onVolleyFail(new ParseError(e));
        }
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        mListener.onVolleyFail(e);
    }
}
