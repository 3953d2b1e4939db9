/*
 * Offers three ways to get an image: cancel, open PhotoAlbumActivity, or take a photo with the
 * system camera. A camera reply with REQUEST_CODE_TAKE_PICTURE and RESULT_OK is handled only when
 * external storage is mounted. In that case the bitmap from the result's "data" extra, if present,
 * is saved as a JPEG named from the current time in the myImage folder. The album screen is then
 * opened and this one finishes.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android_image.PhotoAlbumActivity;
import com.tallevo.client.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class ChooseImageActivity extends Activity implements View.OnClickListener {
	private TextView mtxt_cancle,mtxt_getimg,mtxt_getxc;
	/**
	 * Request code that onActivityResult uses to recognise the camera's reply.
	 */
	public static final int REQUEST_CODE_TAKE_PICTURE = 12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chooseimage);
		initView();
		initData();
	}

	private void initView() {
		mtxt_cancle = (TextView)findViewById(R.id.mtxt_cancle);
		mtxt_getimg = (TextView)findViewById(R.id.mtxt_getimg);
		mtxt_getxc = (TextView)findViewById(R.id.mtxt_getxc);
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
			Intent intent = new Intent(this,PhotoAlbumActivity.class);
			startActivity(intent);
			// The album starts before this screen finishes, so Back from the album skips the
			// chooser.
			finish();
			break;
		case R.id.mtxt_getimg:
		     Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		     // The camera is launched without an output location, so it returns only a small
		     // bitmap in the "data" extra.
		     startActivityForResult(intent1, REQUEST_CODE_TAKE_PICTURE);
		break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_CODE_TAKE_PICTURE && resultCode == RESULT_OK)   
        {  
            // If storage is not mounted, nothing is saved and this screen stays open.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))   
            {  
                DateFormat df = new DateFormat();  
                
                // When the extra is missing the file step is skipped, but the album is still
                // opened below.
                if(data != null && data.getExtras() != null && data.getExtras().containsKey("data")){
                // kk is the 24-hour clock, so a capture at 15:15:02 produces "..._151502.jpg".
                String name = df.format("yyyyMMdd_kkmmss",   
                        Calendar.getInstance(Locale.CHINA)) + ".jpg";  
                
                Toast.makeText(this, name, Toast.LENGTH_LONG).show();  
                Bitmap bmp = (Bitmap) data.getExtras().get("data");  
                FileOutputStream b = null;  
                // mkdirs also creates missing parent folders and does nothing when the folder
                // already exists.
                File file = new File("/sdcard/myImage/");  
                file.mkdirs();// 创建文件夹  
                String fileName = "/sdcard/myImage/" + name;  
  
                try {  
                    b = new FileOutputStream(fileName);  
                    // A quality of 100 is the maximum for JPEG compression.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件  
                } catch (FileNotFoundException e) {  
                    e.printStackTrace();  
                } finally {  
                    // The stream is flushed and closed only when it was opened; if opening failed,
                    // b is still null and this is skipped.
                    try {  
                        if (b != null) {  
                            b.flush();  
                            b.close();  
                        }  
                    } catch (IOException e) {  
                        e.printStackTrace();  
                    }  
                }  
                }  
                // 打开相册界面  
                Intent intent = new Intent(this,PhotoAlbumActivity.class);  
                startActivity(intent);  
                finish();
            }  
        }   
	}

}
