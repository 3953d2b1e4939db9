package com.melvozo.selector.loader.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.melvozo.selector.loader.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * Shows the picker's local images with Universal Image Loader (initialised with the default
 * configuration if the app has not done so), cached in memory and decoded at the view's size.
 */
public class GlideImageLoader implements ImageLoader {

    private static final long serialVersionUID = 1L;

    private static DisplayImageOptions options;

    private static synchronized DisplayImageOptions getOptions() {
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(android.R.color.darker_gray)
                    .showImageOnFail(android.R.color.darker_gray)
                    .cacheInMemory(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return options;
    }

    private static com.nostra13.universalimageloader.core.ImageLoader getLoader(Activity activity) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
        }
        return loader;
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        String uri = path;
        if (path != null && path.startsWith("/")) {
            uri = ImageDownloader.Scheme.FILE.wrap(path);
        }
        getLoader(activity).displayImage(uri, imageView, getOptions());
    }

    @Override
    public void clearMemoryCache() {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.clearMemoryCache();
        }
    }
}
