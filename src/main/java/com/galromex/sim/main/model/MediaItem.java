/*
 * Plain holder for one media-store image, filled through setters; only the uri, width and height
 * can be read back, since id, path and name have no getters.
 */
package com.galromex.sim.main.model;

import android.net.Uri;

/**
 * An image found in the media store.
 */
public class MediaItem {

    private long id;
    private Uri uri;
    private String path;
    private String name;
    private int width;
    private int height;

    public void setId(long id) {
        this.id = id;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Width and height stay 0 until their setters are called.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
