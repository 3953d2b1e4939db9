/*
 * Shows a three-option picker: cancel closes the screen, the album option opens PhotoAlbumActivity
 * and closes this one, and the camera option starts an IMAGE_CAPTURE intent for a result. When the
 * camera returns RESULT_OK with a "data" bitmap extra and external storage is mounted,
 * onActivityResult writes that bitmap as a JPEG at quality 60 into /sdcard/myImage/. The file is
 * named from the current time. It then opens PhotoAlbumActivity and finishes. A bitmap taller or
 * wider than 400 pixels is first passed to BitmapUtil.zooBitmap with bounds 400 by 400, and the
 * returned bitmap is written instead.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android_image.PhotoAlbumActivity;
import com.tallevo.client.R;
import com.tallevo.client.util.BitmapUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * @Description:选照片图盘
 */
public class ChooseImageTupanActivity extends Activity implements
		OnClickListener {
	/* 拍照的requestCode */
	public static final int REQUEST_CODE_TAKE_PICTURE = 12;
	private TextView mtxt_cancle;// 取消
	private TextView mtxt_getimg;// 从照相机获取
	private TextView mtxt_getxc;// 从相册获取

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android throws once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chooseimagtupane);
		// initView must run before initData, since setListen dereferences the three views found
		// there.
		initView();
		initData();
	}

	/**
	 * @Description:初始化控件
	 * @return void
	 */
	private void initView() {
		mtxt_cancle = (TextView) findViewById(R.id.mtxt_cancle);
		mtxt_getimg = (TextView) findViewById(R.id.mtxt_getimg);
		mtxt_getxc = (TextView) findViewById(R.id.mtxt_getxc);
	}

	/**
	 * @Description:初始化数据
	 * @return void
	 */
	private void initData() {
		setListen();
	}

	/**
	 * @Description:设置监听
	 * @return void
	 */
	private void setListen() {
		mtxt_cancle.setOnClickListener(this);
		mtxt_getimg.setOnClickListener(this);
		mtxt_getxc.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mtxt_cancle:// 取消
			finish();
			break;
		case R.id.mtxt_getxc:// 从相册获取
			// The album path finishes this picker right after launching, so going back from the
			// album skips it.
			Intent getImg = new Intent(this, PhotoAlbumActivity.class);
			startActivity(getImg);
			finish();
			break;
		case R.id.mtxt_getimg:// 从照相机获取
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// The camera path does not finish, because this activity must stay alive to receive
			// onActivityResult with request code 12.
			startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);// 请求代码
			break;
		}

	}

	/**
	 * @Description:拍照返回后保存图片并跳转到相册界面
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return void
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
			// Without RESULT_OK, the "data" thumbnail extra, or mounted storage, nothing is saved
			// and the picker stays open.
			if (resultCode == RESULT_OK && data != null && data.getExtras() != null
					&& data.getExtras().get("data") != null) {
				// 检测sd卡是否存在
				// MEDIA_MOUNTED: 手机存在外部存储,并且可进行读写
				if (Environment.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED)) {
					// 图片命名，获取的同时设置名字directory
					DateFormat formatter;
					formatter = new DateFormat();
					// kk is the 24-hour field, so the name holds the date and
					// the 24-hour time of the shot.
					String pictureFileName = formatter.format(
							"yyyyMMdd_kkmmss",
							Calendar.getInstance(Locale.CHINA))
							+ ".jpg";

					// The toast shows only the bare file name, not the /sdcard/myImage/ path.
					Toast.makeText(ChooseImageTupanActivity.this,
							pictureFileName, Toast.LENGTH_LONG).show();

					String name = pictureFileName;
					// 创建一个Bitmap对象，并将其值设置为data.getExtras().get("data")
					Bitmap bm = (Bitmap) data.getExtras().get("data");
					// 图片的输出流
					FileOutputStream b = null;
					// 创建一个文件，文件路径为：sdcard/myImage/
					File file = new File("/sdcard/myImage/");
					// 创建当前路径下的所有父路径
					file.mkdirs();

					// 将文件名名称叠加到路径上面
					String fileName = "/sdcard/myImage/" + name;
					// Only FileNotFoundException is caught. The finally block flushes and closes
					// the stream whichever branch ran.
					try {
						// FileOutputStream一般用于写出原始的字节流数据，如图片流
						b = new FileOutputStream(fileName);
						
						// 过大的图片先压缩，再以jpg格式保存
						int h = bm.getHeight();
						int w = bm.getWidth();
						Log.i("TAG", "原始图：height=" + h + ", width=" + w);

						// Either side over 400 triggers this branch. A 640x480 bitmap goes through
						// zooBitmap, while a 300x200 one is written unchanged.
						if (h>400 || w>400) {
							Log.i("TAG", "图片需要压缩！");
							Bitmap bmp = BitmapUtil.zooBitmap(bm, 400, 400); 
							Log.i("TAG", "压缩后：height=" + bmp.getHeight() + ", width=" + bmp.getWidth());
							// Both branches write JPEG at quality 60 into the same stream.
							bmp.compress(Bitmap.CompressFormat.JPEG, 60, b);
						} else {
							Log.i("TAG", "无需需要压缩！");
							bm.compress(Bitmap.CompressFormat.JPEG, 60, b);
						}

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (b != null) {
								b.flush();
								b.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// 跳转到选择图片界面
					Intent intent = new Intent(this,
							PhotoAlbumActivity.class);
					// Reached even if opening the file failed, since that exception is caught
					// above, so the album opens either way.
					startActivity(intent);
					finish();
				}
			}

		}
	}
}
