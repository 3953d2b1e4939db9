package com.tallevo.client.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers for uploads. The constructor sets the target size (shared by all callers, it is
 * static) that getSmallBitmap decodes down to; saveFile writes a JPEG into the temporary
 * directory (on Android the app's cache directory).
 */
public class BitmapUtil {

    /** Target size of getSmallBitmap, set by the last constructor call. */
    private static int sReqWidth = 480;
    private static int sReqHeight = 800;

    private static final int JPEG_QUALITY = 80;

    public BitmapUtil(int reqWidth, int reqHeight) {
        sReqWidth = reqWidth;
        sReqHeight = reqHeight;
    }

    /**
     * Decodes the picture at filePath with the largest power-of-two sample size that keeps it at
     * least as big as the target size. Null when the file cannot be decoded.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, sReqWidth, sReqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * @return the last path segment of filePath ("a/b/c.jpg" → "c.jpg")
     */
    public static String getFileName(String filePath) {
        if (filePath == null) {
            return null;
        }
        int index = filePath.lastIndexOf(File.separatorChar);
        return index >= 0 ? filePath.substring(index + 1) : filePath;
    }

    /**
     * Writes bm as JPEG to the temporary directory under fileName and returns the file.
     */
    public static File saveFile(Bitmap bm, String fileName) throws IOException {
        if (bm == null) {
            throw new IOException("no bitmap to save");
        }
        File dir = new File(System.getProperty("java.io.tmpdir"), "upload");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName == null || fileName.length() == 0
                ? System.currentTimeMillis() + ".jpg" : fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * Scales bitmap, keeping its aspect ratio, to fit inside width × height.
     */
    public static Bitmap zooBitmap(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min((float) width / w, (float) height / h);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }
}
