/*
 * Shows a fixed name and title and lets the user take a photo with the camera app, then saves it
 * as a JPEG under /sdcard/Image. Tapping the up view starts the capture intent with request code
 * 1. onActivityResult takes the bitmap from the result extras and writes it to a file named after
 * the current time, but only if external storage is mounted.
 */
package com.tallevo.client.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.client.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class SignSuccessActivity extends Activity implements View.OnClickListener {

	private ImageView mimg_left;
	private TextView mtxt_title;
	
	private TextView name;
	private TextView up;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.signsuccess);
		
		init();
	}

	private void init() {
		mimg_left = (ImageView) findViewById(R.id.mimg_left);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_title.setText(getResources().getString(R.string.qscg));
		
		name = (TextView) findViewById(R.id.name);
		name.setText(getResources().getString(R.string.zhangsan));
		
		up = (TextView) findViewById(R.id.up);
		
		
		mimg_left.setOnClickListener(this);
		up.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.up://拍照
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			// Request code 1 is sent, but onActivityResult does not check it.
			startActivityForResult(intent,1);
			
			break;
		case R.id.mimg_left:
			finish();
			break;
		}
	}
	
	@SuppressLint("SdCardPath")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//data是返回的Intent，可以通过data.getExtras()来获取相应的值。
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. A cancelled capture, or a result without extras, writes
		// nothing.
		if(resultCode == -1 && data != null && data.getExtras() != null){
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				
				DateFormat df = new DateFormat();
				// kk is the hour from 1 to 24, so names are unique to the second. Two captures
				// within the same second get the same name, and the second file replaces the
				// first.
				String name = df.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";  
	        	Toast.makeText(SignSuccessActivity.this, name, Toast.LENGTH_LONG).show();  
	        	
	        	// The capture intent is given no output location, so the camera app returns only a
	        	// small bitmap under the "data" extra, and that bitmap is what gets saved.
	        	Bitmap cameraBitmap = (Bitmap) data.getExtras().get("data");//返回的值DATA  
                File file = new File("/sdcard/Image/");  
                // mkdirs does nothing if the folder already exists.
                file.mkdirs();// 创建文件夹  
                String fileName = "/sdcard/Image/" + name;  

                FileOutputStream b = null;  
                try {  
                    b = new FileOutputStream(fileName);  
                    // Quality 100 is the highest JPEG setting, so this is the least lossy save.
                    cameraBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件  
                } catch (FileNotFoundException e) {  
                    e.printStackTrace();  
                    Toast.makeText(SignSuccessActivity.this, "照片保存失败", Toast.LENGTH_LONG).show();
                } finally {  
                    // The finally block flushes and closes the stream whichever branch ran. The
                    // null check skips this when opening the file failed.
                    if (b != null) {
                        try {  
                            b.flush();  
                            b.close();  
                        } catch (IOException e) {  
                            e.printStackTrace();  
                        }  
                    }
                }
			}else{
				Log.i("TestFile", "SD card is not avaiable/writeable right now.");
			}
		}
	}//end onActivityResult

}
