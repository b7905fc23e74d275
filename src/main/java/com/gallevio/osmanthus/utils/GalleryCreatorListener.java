/*
 * Outcomes of gallery creation: the new code, a network error, or an unreadable reply.
 */
package com.gallevio.osmanthus.utils;

/**
 * 通知
 */
public interface GalleryCreatorListener {
    void onSuccess(String galleryCode);
    void onError(String message);
    void onResponseError(String message);
}
