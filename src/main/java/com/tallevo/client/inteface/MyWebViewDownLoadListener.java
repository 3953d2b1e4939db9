package com.tallevo.client.inteface;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

/**
 * Downloads started from a web page (e.g. an apk link) are handed to the system browser /
 * download handler with an ACTION_VIEW intent of the link.
 */
public class MyWebViewDownLoadListener implements DownloadListener {

    private final Activity mActivity;

    public MyWebViewDownLoadListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, "没有可以打开下载链接的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
