/*
 * Builds the server endpoint URLs once at class load from a base URL that the system property
 * osmanthus.base_url can override; each endpoint appends a path to that base.
 */
package com.gallevio.osmanthus.config;

public class UrlsManager {
    public static final String BaseUrl = System.getProperty("osmanthus.base_url", "http://www.photo-gallery.example");
    public static final String CheckVersion = BaseUrl + "/android/check-app-version/";
    public static final String NewGallery = BaseUrl + "/gallery-new/";
    public static final String GalleryDetail = BaseUrl + "/gallery-detail/";
    public static final String Photos = BaseUrl + "/photos/";
}
