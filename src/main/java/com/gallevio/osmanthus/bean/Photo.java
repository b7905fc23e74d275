/*
 * Holds one photo: its store id, two image URLs and its size in pixels. PhotosFetcher fills every
 * field but the id from JSON, and ids come back on rows read from the store.
 */
package com.gallevio.osmanthus.bean;

public class Photo {

    /**
     * An Integer, so it stays null until setId is called.
     */
    private Integer mId;
    private String mPicUrl;
    private String mLaonanPicUrl;
    private int mWidth;
    private int mHeight;

    public Integer getId() { return mId; }

    public void setId(Integer id) { this.mId = id; }

    public String getPicUrl() { return mPicUrl; }

    public void setPicUrl(String picUrl) { this.mPicUrl = picUrl; }

    public String getLaonanPicUrl() { return mLaonanPicUrl; }

    public void setLaonanPicUrl(String laonanPicUrl) { this.mLaonanPicUrl = laonanPicUrl; }

    public int getWidth() { return mWidth; }

    public void setWidth(int width) { this.mWidth = width; }

    public int getHeight() { return mHeight; }

    public void setHeight(int height) { this.mHeight = height; }
}
