/*
 * Fetches the push client ID from PushManager and, while it is null, reads it again after a fixed
 * delay until an ID appears or the retry limit is passed. Each delayed read either recurses into
 * getClientId or reports to the stored listener.
 */
package com.gallevio.osmanthus.utils;

import android.content.Context;
import android.os.Handler;

import com.igexin.sdk.PushManager;

/**
 * 获取个推客户端ID，获取不到时延迟重试
 */
public class GetuiCIDGetter {
    private Context mContext;
    private String mGetuiId;
    private int mRetryCount; // 记录进行几次延迟获取getuiID
    private int mMaxRetries; // 延迟获取getuiID的次数
    private GetGetuiCIDListener mListener;
    private int mDelayMillis;

    public GetuiCIDGetter(Context context, int delayMillis, int maxRetries) {
        this.mContext = context;
        this.mRetryCount = 0;
        this.mMaxRetries = maxRetries;
        this.mDelayMillis = delayMillis;
    }

    public void getClientId(GetGetuiCIDListener listener) {
        this.mListener = listener;

        mGetuiId = PushManager.getInstance().getClientid(this.mContext);
        if (null == mGetuiId) {
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A non-null ID read here succeeds even after mRetryCount has reached
                    // mMaxRetries.
                    mGetuiId = PushManager.getInstance().getClientid(mContext);
                    // With maxRetries 3 and 1000 ms, failure comes after four delays (about 4 s)
                    // and reports countNum 3.
                    if (mRetryCount < mMaxRetries || null != mGetuiId) {
                        if (null == mGetuiId) {
                            mRetryCount++;
                            getClientId(mListener);
                        } else {
                            if (null != mListener) {
                                // Success on the first delayed read reports 1 (0 + 1).
                                mListener.onSuccess(mGetuiId, mRetryCount + 1);
                            }
                        }
                    } else {
                        if (null != mListener) {
                            mListener.onFail(mRetryCount);
                        }
                    }
                }
            }, this.mDelayMillis);
        } else {
            if (null != mListener) {
                // A first call reports 0; a recursive call reports the retries already counted.
                mListener.onSuccess(mGetuiId, this.mRetryCount);
            }
        }
    }
}
