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
    private int mMultiplierIndex; // 记录进行几次延迟获取getuiID
    private int mMultiplier; // 延迟获取getuiID的次数
    private GetGetuiCIDListener mListener;
    private int mDelayMillis;

    public GetuiCIDGetter(Context context, int delayMillis, int multiplier) {
        this.mContext = context;
        this.mMultiplierIndex = 0;
        this.mMultiplier = multiplier;
        this.mDelayMillis = delayMillis;
    }

    /**
     * The retry count is never reset, so a reused instance goes on from its last count.
     */
    public void getClientId(GetGetuiCIDListener listener) {
        this.mListener = listener;

        mGetuiId = PushManager.getInstance().getClientid(this.mContext);
        if (null == mGetuiId) {
            // new Handler() binds to the calling thread's Looper, so call this from a thread with
            // one; the callbacks also run there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGetuiId = PushManager.getInstance().getClientid(mContext);
                    // With multiplier 3 and 1000 ms, failure comes after four delays (about 4 s)
                    // and reports countNum 3.
                    if (mMultiplierIndex < mMultiplier || null != mGetuiId) {
                        if (null == mGetuiId) {
                            mMultiplierIndex++;
                            // Re-entry checks once more at once, then schedules the next delay.
                            getClientId(mListener);
                        } else {
                            if (null != mListener) {
                                mListener.onSuccess(mGetuiId, mMultiplierIndex + 1);
                            }
                        }
                    } else {
                        if (null != mListener) {
                            mListener.onFail(mMultiplierIndex);
                        }
                    }
                }
            }, this.mDelayMillis);
        } else {
            if (null != mListener) {
                mListener.onSuccess(mGetuiId, this.mMultiplierIndex);
            }
        }
    }
}
