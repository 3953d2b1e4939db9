/*
 * Offers two ways to get images: taking a photo with the system camera into a temporary file, or
 * choosing up to nine from the gallery through ImagePicker's grid screen. onClick starts one of
 * these for a result. onActivityResult collects the file paths, passes them to SelectorImgActivity
 * in the "arrurl" extra, and finishes. The temporary file's path is kept in the instance state,
 * because the activity may be recreated while the camera is open.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.melvozo.selector.ImagePicker;
import com.melvozo.selector.bean.ImageItem;
import com.melvozo.selector.loader.impl.GlideImageLoader;
import com.melvozo.selector.ui.ImageGridActivity;
import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * @Description: 选择图片页面
 */
public class ChooseImgActivity extends BaseActivity implements OnClickListener {
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_IMAGE = 4;
    private TextView mtxt_cancle, mtxt_getimg, mtxt_getxc;
    private ImagePicker imagePicker;
    /**
     * Target file for the camera shot. It is set just before the camera starts and read back in
     * onActivityResult, so it has to survive activity recreation.
     */
    private File mTmpFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target saved in onSaveInstanceState, so a returned photo can still
        // be found after the activity has been recreated.
        if (savedInstanceState != null) {
            String tmpPath = savedInstanceState.getString("mTmpFile");
            if (tmpPath != null) {
                mTmpFile = new File(tmpPath);
            }
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置无标题
        setContentView(R.layout.choose_img_activity);
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        initView();
        initData();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTmpFile != null) {
            outState.putString("mTmpFile", mTmpFile.getAbsolutePath());
        }
    }

    private void initView() {
        mtxt_cancle = (TextView) findViewById(R.id.mtxt_cancle);
        mtxt_getimg = (TextView) findViewById(R.id.mtxt_getimg);
        mtxt_getxc = (TextView) findViewById(R.id.mtxt_getxc);
    }

    private void initData() {
        setListen();
    }

    private void setListen() {
        mtxt_cancle.setOnClickListener(this);
        mtxt_getimg.setOnClickListener(this);
        mtxt_getxc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mtxt_cancle:
                finish();
                break;
            case R.id.mtxt_getxc:
                initChiosePhoto();
                break;
            case R.id.mtxt_getimg:
                showCameraAction();
                break;

            default:
                break;
        }
    }

    private void showCameraAction() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Goes on only when an installed app can handle image capture. Otherwise a toast reports
        // that the camera could not be opened.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            try {
                // On an IOException, mTmpFile keeps its earlier value (null on first use), and the
                // existence check below decides what happens next.
                mTmpFile = FileUtils.createTmpFile(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mTmpFile != null && mTmpFile.exists()) {
                // The camera app writes the full image to this file instead of returning it in the
                // result intent, so data is not read for REQUEST_CAMERA.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            } else {
                Toast.makeText(this, "图片错误", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "开打相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK){
            System.gc();
            // notify system the image has change
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mTmpFile)));
            Intent intent = new Intent();
            intent.setClass(this,SelectorImgActivity.class);
            ArrayList<String> imgPaths = new ArrayList<>();
            imgPaths.add(mTmpFile.getAbsolutePath());
            intent.putStringArrayListExtra("arrurl",imgPaths);
            startActivity(intent);
            finish();
        }

        // Gallery results are recognised by ImagePicker's result code and accepted only for the
        // request started in initChiosePhoto. Missing data, or that code on any other request,
        // shows a "no data" toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_IMAGE_RESULT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                ArrayList<String> imgPaths = new ArrayList<>();
                imgPaths.clear();
                for(int i=0;i<images.size();i++) {
                    // Each picked ImageItem adds its path, in the order the picker returned them.
                    imgPaths.add(images.get(i).path);
                }
                Intent intent = new Intent();
                intent.setClass(this,SelectorImgActivity.class);
                intent.putStringArrayListExtra("arrurl",imgPaths);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(ChooseImgActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static final int REQUEST_IMAGE_RESULT = 10001;

    protected void initChiosePhoto() {
        // These settings go on the shared ImagePicker instance before the grid opens: several
        // images at once, at most nine, with no cropping.
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setCrop(false);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_IMAGE_RESULT);
    }

}
