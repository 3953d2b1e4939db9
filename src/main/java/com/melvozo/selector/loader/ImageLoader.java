/*
 * Pluggable image display into an ImageView at a requested size, plus a way to clear the memory
 * cache.
 */
package com.melvozo.selector.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
