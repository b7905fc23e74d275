/*
 * Forwards each push broadcast's byte payload, decoded with the platform default charset, to one
 * listener. Broadcasts without a payload, or arriving while no listener is set, are dropped.
 */
package com.gallevio.osmanthus.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GetuiMessageReceiver extends BroadcastReceiver {

    /**
     * Static, so only one listener exists at a time, and each setListener call replaces the last.
     */
    private static GetuiMessageListener mListener;

    public static void setListener(GetuiMessageListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] payload = intent.getByteArrayExtra("payload");
        if (null != payload && null != mListener) {
            mListener.onReceived(new String(payload));
        }
    }
}
