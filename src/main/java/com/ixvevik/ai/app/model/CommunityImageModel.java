/*
 * Holds one bitmap for a community image, exposed as a public field and through accessors.
 */
package com.ixvevik.ai.app.model;

import android.graphics.Bitmap;

public class CommunityImageModel {

    public Bitmap imageBitmap;

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

}
