/*
 * Callback contract that hands a received push payload string to a handler.
 */
package com.gallevio.osmanthus.service;

/**
 * App系统推送的返回数据处理
 */
public interface GetuiMessageListener {
    void onReceived(String payload);
}
