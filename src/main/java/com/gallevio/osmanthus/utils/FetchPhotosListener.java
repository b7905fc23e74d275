/*
 * Callbacks for a photo fetch: success, or a Volley network failure.
 */
package com.gallevio.osmanthus.utils;

import com.android.volley.VolleyError;

/**
 * 通知
 */
public interface FetchPhotosListener {
    void onSuccess();

    void onVolleyFail(VolleyError e);
}
