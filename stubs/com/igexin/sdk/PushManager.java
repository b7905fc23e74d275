/*
 * Stand-in for the Getui push SDK, which no registry serves here: the client id is made once, at random.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager _mInstance = new PushManager();

    public static PushManager getInstance() { return _mInstance; }

    public void initialize(Context context) {
        if (null == getClientid(context)) {
            getSettings(context).edit().putString("client_id", UUID.randomUUID().toString()).apply();
        }
    }

    public String getClientid(Context context) {
        return getSettings(context).getString("client_id", null);
    }

    private SharedPreferences getSettings(Context context) {
        return context.getSharedPreferences("getui", Context.MODE_PRIVATE);
    }
}
