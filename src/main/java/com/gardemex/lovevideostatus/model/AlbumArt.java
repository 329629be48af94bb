/*
 * Wraps one int image resource id, set in the constructor and only read after that.
 */
package com.gardemex.lovevideostatus.model;

public class AlbumArt {

    private final int imageResource;


    public AlbumArt(int resource) {
        imageResource = resource;
    }

    public int getImageResource() {
        return imageResource;
    }
}
