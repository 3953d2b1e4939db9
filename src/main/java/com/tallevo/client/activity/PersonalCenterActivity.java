/*
 * Shows and edits the logged-in member's profile. onCreate sets up the shared image picker and the
 * avatar display options, binds the views, routes their clicks to onClick, and then initData
 * fetches the member record through MemberService to fill the text views. Each field edit opens a
 * separate screen, and its reply comes back through onActivityResult, matched by request code. An
 * avatar choice runs from ChooseImgDialog through handleCallBack into the camera or gallery, then
 * cropping, then sendMemberHeadPic, which uploads a shrunk copy and keeps the returned URL in
 * mpic_path. Save sends the field texts plus that URL through sendMemberInfo, but only once flag
 * is set; logout clears the stored credentials and exits the app.
 */
package com.tallevo.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.ace.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.melvozo.selector.ImagePicker;
import com.melvozo.selector.PhotoWhirl;
import com.melvozo.selector.bean.ImageItem;
import com.melvozo.selector.loader.impl.GlideImageLoader;
import com.melvozo.selector.ui.ImageCropActivity;
import com.melvozo.selector.ui.ImageGridActivity;
import com.melvozo.selector.view.CropImageView;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.ZallTokenContext;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.api.service.UploadService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.base.MyApplication;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.bean.MemberInfoBean;
import com.tallevo.client.bean.UploadBean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.util.BitmapUtil;
import com.tallevo.client.util.CheckViewUtil;
import com.tallevo.client.util.JpushTruss;
import com.tallevo.client.util.StringUtil;
import com.tallevo.client.util.WipeUserInfoUtil;
import com.tallevo.client.view.ChooseImgDialog;
import com.tallevo.client.view.CircleImageView;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.PickerViewInit;
import com.tallevo.communication.Interim;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * One click listener serves every row and button, and onClick tells them apart by view id.
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener{

	private ImageView backIv;
	private TextView saveTv;
	private RelativeLayout avatarRly,nickRly,sexRly,phoneRly,ageRly,professionRly,certificationRly;
	private LinearLayout companyRly;
	private CircleImageView avatarIv;
	private TextView nickTv,sexTv,mobileTv,ageTv,professionTv,certificationTv,companyTv;
	private Button exitBtn;
	/**
	 * Created in initData and reused each time the sex row is tapped; the picker writes the chosen
	 * entry straight into sexTv.
	 */
	private  OptionsPickerView pvWarehouseTypeOptions;
	
	/**
	 * Holds the avatar URL returned by the upload; while it is empty, sendMemberInfo leaves
	 * headPhoto out of the request.
	 */
	private String mpic_path = "";
	private String picUrl;
	/**
	 * Gates the save button. It is set true after the profile load is enqueued, after an avatar
	 * upload succeeds, and on any handleCallBack message.
	 */
	private boolean flag;
	private String imageUrl;
	private LoadingDataDialog mDialog;
	private ImagePicker imagePicker;
	private static final int REQUEST_CAMERA = 1;
    protected static final int REQUEST_IMAGE = 4;
	/**
	 * Camera, gallery and crop results all share this code, so their replies meet in the same
	 * onActivityResult branches.
	 */
	private static final int REQUEST_IMAGE_RESULT = 10001;
	/**
	 * Remembers the last request code that onClick passed to startActivityForResult.
	 */
	private int requestCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView; calling it
		// afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_memberinfo);
		// The picker is a shared singleton; getRadioPic later sets crop options on this same
		// instance before each camera or gallery launch.
		this.imagePicker = ImagePicker.getInstance();
        this.imagePicker.setImageLoader(new GlideImageLoader());
		 // The avatar shows the head_portrait drawable while loading, for an empty URL and on
		 // failure. RGB_565 uses 2 bytes per pixel instead of 4.
		 options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_portrait)
                .showImageForEmptyUri(R.drawable.head_portrait)
                .showImageOnFail(R.drawable.head_portrait).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
		// initView must run first, because setListener and initData both use the views it looks
		// up.
		initView();
		setListener();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The three checks below are separate ifs, not else-ifs, so one result can pass through more
	 * than one of them.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A gallery pick or a finished crop comes back with ImagePicker's items code, and the
		// chosen images sit under "extra_result_items".
		if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == REQUEST_IMAGE_RESULT) {
			if (data != null) {
				ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
				showPic(images);
			}else{
				Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
			}
		}
		// A camera shot arrives as RESULT_OK. If the EXIF data reports a rotation, the file is
		// decoded, rotated and rewritten in place as JPEG at quality 100, so cropping and upload
		// see an upright image.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_RESULT) {
			int degree = PhotoWhirl.getBitmapDegree(imagePicker.getTakeImageFile().getAbsolutePath());
			if (degree!=0) {
	        	Bitmap bitmap=BitmapFactory.decodeFile(imagePicker.getTakeImageFile().getAbsolutePath());
                Bitmap rotaBitmap=PhotoWhirl.rotateBitmapByDegree(bitmap, degree);
                FileOutputStream fOut = null;
                try {
                       fOut = new FileOutputStream(imagePicker.getTakeImageFile());
                } catch (FileNotFoundException e1) {
                       e1.printStackTrace();
                }
                rotaBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                try {
                       fOut.flush();
                } catch (IOException e) {
                       e.printStackTrace();
                }
                try {
                       fOut.close();
                } catch (IOException e) {
                       e.printStackTrace();
                }
            }
			// The photo becomes the only selected item. When cropping is on, as getRadioPic sets
			// it, ImageCropActivity opens with the same request code, and its reply later goes
			// through showPic.
			ImageItem imageItem = new ImageItem();
			imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
			imagePicker.clearSelectedImages();
			imagePicker.addSelectedImageItem(0, imageItem, true);
			if (imagePicker.isCrop()) {
				Intent intent = new Intent(this, ImageCropActivity.class);
				startActivityForResult(intent, REQUEST_IMAGE_RESULT);
			}
		}
		// This runs for any result that carries data. The request code picks which field to
		// refresh, and 10001 from the image flow matches no case.
		if (data != null) {
			String name = data.getStringExtra("name");
			String sex = data.getStringExtra("sex");
			String age = data.getStringExtra("age");
			String phone = data.getStringExtra("phone") ;
			String profession = data.getStringExtra("profession");
			String company = data.getStringExtra("company");
			String certification = data.getStringExtra("certification") ;
			switch (requestCode) {
			case 1:
				nickTv.setText(name);
				break;
			case 2:
				sexTv.setText(sex);
				break;
			case 3:
				ageTv.setText(age);
				break;
			case 4:
				// Only a non-empty reply replaces the phone number, so an empty reply keeps the
				// current one.
				if (phone!=null&&!"".equals(phone)) {
					mobileTv.setText(phone);
				}
				break;
			case 5:
				professionTv.setText(profession);
				break;
			case 6:
				companyTv.setText(company);
				break;
			case 7:
				certificationTv.setText(certification);
	
			default:
				break;
			}
		}
	
	}
	   private void showPic(List<ImageItem> images) {
		   	if (images.size() == 1) {
	               String imageUrl =ImageDownloader.Scheme.FILE.wrap(images.get(0).path);
	               sendMemberHeadPic(images.get(0).path);
	               imageLoader.displayImage(imageUrl,avatarIv);
		   	}
	    }

	private void initView() {
		backIv = (ImageView) this.findViewById(R.id.mtxt_back); // 返回
		saveTv = (TextView) this.findViewById(R.id.title_save_right); // 保存
		avatarRly = (RelativeLayout) findViewById(R.id.myinfo_rl_avatar); // 头像
		avatarIv = (CircleImageView) findViewById(R.id.activity_myinfo_avatar); // 头像
		nickRly = (RelativeLayout) findViewById(R.id.myinfo_rl_nick); // 昵称
		nickTv = (TextView) findViewById(R.id.activity_myinfo_nick); // 昵称
		sexRly = (RelativeLayout) findViewById(R.id.myinfo_rl_sex); // 性别
		sexTv = (TextView) findViewById(R.id.activity_myinfo_sex); // 性别
		ageRly = (RelativeLayout) findViewById(R.id.myinfo_rl_age); // 年龄
		ageTv = (TextView) findViewById(R.id.activity_myinfo_age); // 年龄
		phoneRly = (RelativeLayout) findViewById(R.id.myinfo_rl_phone); // 手机号
		mobileTv = (TextView) findViewById(R.id.activity_myinfo_mobile); // 手机号
		professionRly = (RelativeLayout) findViewById(R.id.myinfo_rl_profession); // 工种
		professionTv = (TextView) findViewById(R.id.activity_myinfo_profession); // 工种
		companyRly = (LinearLayout) findViewById(R.id.myinfo_rl_company); // 公司
		companyTv = (TextView) findViewById(R.id.activity_myinfo_company); // 公司
		
		// When AUTHORITY is 1, the company row is removed from the layout.
		if (ZallTokenContext.AUTHORITY == 1) {
			companyRly.setVisibility(View.GONE);
		}
	
		certificationRly = (RelativeLayout) findViewById(R.id.myinfo_rl_Certification); // 认证
		// INVISIBLE keeps the row's space in the layout, and setListener still attaches the click
		// listener to it.
		certificationRly.setVisibility(View.INVISIBLE);
		certificationTv = (TextView) findViewById(R.id.activity_myinfo_certification); // 认证
		
		exitBtn = (Button) findViewById(R.id.activity_myinfo_logout); // 退出按钮
		
		// Created here once; sendMemberHeadPic creates a new one if this reference is null.
		mDialog = new LoadingDataDialog();

	}

	private void setListener() {
		backIv.setOnClickListener(this);
		saveTv.setOnClickListener(this);
		avatarRly.setOnClickListener(this);
		nickRly.setOnClickListener(this);
		sexRly.setOnClickListener(this);
		ageRly.setOnClickListener(this);
		professionRly.setOnClickListener(this);
		companyRly.setOnClickListener(this);
		certificationRly.setOnClickListener(this);
		exitBtn.setOnClickListener(this);
	}

	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 初始化数据
	 */
	private void initData(){
		
		 pvWarehouseTypeOptions = new OptionsPickerView(this);
		
		// The request goes out only when a memberId exists. Otherwise a toast is shown and flag
		// stays false, so the save button does nothing.
		if (!TextUtils.isEmpty(UserInfo.memberId)) {
			// 菊花加载条 
		
			if (mDialog != null) {
				mDialog.startProgressDialog(this);
			}
			 Retrofit retrofit = RetrofitClient.getInstance();
			 MemberService memberService = retrofit.create(MemberService.class); //实例化请求服务
			 JsonObject jsonObject = new JsonObject();			//实例化请求参数对象
			 jsonObject.addProperty("memberId", UserInfo.memberId);
			 // The request body is the form {"memberId": ...} wrapped in a BaseEntity and turned
			 // into a JSON string by Gson.
			 BaseEntity baseEntity = new BaseEntity<>();
			 baseEntity.setForm(jsonObject);		
			 Call<BaseCallModel<MemberInfoBean>> cityCall = memberService.getMember(new Gson().
	            		toJson(baseEntity));
			 cityCall.enqueue(new MyCallback<BaseCallModel<MemberInfoBean>>(mActivity) {
				
				@Override
				public void onSuc(Response<BaseCallModel<MemberInfoBean>> response) {
					// Both onSuc and onFail close the loading dialog, so it never stays up after
					// the call ends.
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.stopProgressDialog();
					}
					BaseCallModel<MemberInfoBean> baseCall = response.body();
					MemberInfoBean memberInfoBean = baseCall.data;
					if (memberInfoBean != null) {
						picUrl = memberInfoBean.getHeadPhoto();
						 imageLoader.displayImage(memberInfoBean.getHeadPhoto(), avatarIv, options);
						nickTv.setText(memberInfoBean.getNickName());  // Nick.
						sexTv.setText(memberInfoBean.getSexName());    // sex.
						// The age is written only when it is non-empty, so a missing age leaves
						// the layout's text unchanged.
						if (memberInfoBean.getAge()!=null&&!"".equals(memberInfoBean.getAge())) {
							ageTv.setText(memberInfoBean.getAge());		// age.
						}
						mobileTv.setText(memberInfoBean.getTelStr()); // telphone.

						professionTv.setText(memberInfoBean.getProfession()); // profession.
						companyTv.setText(memberInfoBean.getCompany());		// company.
						certificationTv.setText(memberInfoBean.getStatusName());	// certification.

					}
				}
				
				@Override
				public void onFail(String message,int failCode) {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.stopProgressDialog();
					}
				}
			});
		
			// Set right after enqueueing, before any reply, so saving is allowed even if the load
			// later fails.
			flag = true;
		}else {
			ToastUtil.show(this, "您还未登陆，请先登陆！");
		}
	}

	/**
	 * 上传头像
	 * @param imgUri
	 */
	private void sendMemberHeadPic(String imgUri) {  
		if (mDialog == null){						 //load dataDialog is null,init it.
			mDialog = new LoadingDataDialog();						
		}
		if (!TextUtils.isEmpty(UserInfo.memberId)) {
			// An empty path stops here with a toast, and no dialog or request is started.
			if (!imgUri.equals("")) {
				mDialog.startProgressDialog(this);
				 Retrofit retrofit = RetrofitClient.getInstance();
				 UploadService uploadService = retrofit.create(UploadService.class);
				 // The image is shrunk by zoomPicFile first, then sent as the file's bytes with a
				 // multipart/form-data content type.
				 File file = zoomPicFile(imgUri);
			    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
				 Call<BaseCallModel<UploadBean>> cityCall = uploadService.uploadFile(requestBody);
				 cityCall.enqueue(new MyCallback<BaseCallModel<UploadBean>>(mActivity) {
					
					@Override
					public void onSuc(Response<BaseCallModel<UploadBean>> response) {
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.stopProgressDialog();
						}
						BaseCallModel<UploadBean> beans  = response.body();
						UploadBean uplaod = beans.getData();
						// The returned URL is only stored here; it reaches the server when the
						// user later saves.
						mpic_path = uplaod.getPicUrl();
						flag = true;
					}
					
					@Override
					public void onFail(String message,int failCode) {
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.stopProgressDialog();
						}
						ToastUtil.show(getThis(), message);
					}
				});
			}else{
				ToastUtil.show(this, "您还未选择头像！");
			}
		}else{
			ToastUtil.show(this, "您还未登陆，请先登陆！");
		}
	}

	/**
	 * verify user input information and use it to update user information
	 * 修改用户信息
	 */ 
	private void sendMemberInfo() {
		 Retrofit retrofit = RetrofitClient.getInstance();
		 MemberService memberService = retrofit.create(MemberService.class); //实例化mem请求服务
	
		 JsonObject jsonObject = new JsonObject();	   // 创建json对象
		// headPhoto is included only if an upload succeeded on this screen.
		if (!mpic_path.equals("")) {
			jsonObject.addProperty("headPhoto", mpic_path);
		}
		// Each check below returns true when the value fails, and the method then stops with a
		// toast before any request is sent. The checks run in this order: memberId, nickname, age,
		// sex.
		if (CheckViewUtil.checkString(UserInfo.memberId)) {
			ToastUtil.show(this, "您还未登录，请先登录！");
			return ;
		}
		jsonObject.addProperty("memberId", UserInfo.memberId);
		if (CheckViewUtil.checkInput(nickTv)) {
			ToastUtil.show(this, "昵称不能为空！");
			return ;
		}
		jsonObject.addProperty("nickName", nickTv.getText() + "");
		if (CheckViewUtil.checkInput(ageTv)) {
			ToastUtil.show(this, "年龄不能为空！");
			return ;
		}
		// The age is trimmed and every space is removed, so " 3 0 " is sent as "30".
		jsonObject.addProperty("age", (ageTv.getText() + "").trim().replace(" ", ""));
		if (CheckViewUtil.checkInput(sexTv)) {
			ToastUtil.show(this, "性别不能为空！");
			return ;
		} else {
			// Only the exact text "男" is sent as sex "1"; any other non-empty text is sent as "2".
			if ("男".equals(sexTv.getText())) {
				jsonObject.addProperty("sex", "1");
			} else {
				jsonObject.addProperty("sex", "2");
			}
		}
		jsonObject.addProperty("profession", professionTv.getText() + "");
		jsonObject.addProperty("company", companyTv.getText()
				+ "");
		 BaseEntity baseEntity = new BaseEntity<>();
		 baseEntity.setForm(jsonObject);
		 if (mDialog != null) {
			 mDialog.startProgressDialog(this);
		 }
		 Call<BaseCallModel> cityCall = memberService.updateMember(new Gson().toJson(baseEntity));
		 cityCall.enqueue(new MyCallback<BaseCallModel>(mActivity) {
			
			@Override
			public void onSuc(Response<BaseCallModel> response) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.stopProgressDialog();
				}
				BaseCallModel baseCall = response.body();
				int ackCode = baseCall.getCode();
				// A reply code of 99 counts as success: an update event is posted, a global
				// refresh flag is set, and the screen closes. Any other code shows a failure toast
				// and the screen stays open.
				if ( 99 == ackCode) {
					ToastUtil.show(PersonalCenterActivity.this, "信息提交成功！");
					EventBus.getDefault().post(new EventBusBean("event_update_memberinfo"));
					Constant.IS_REFRESH_USER_INFO = true;
					finish();
				} else {
					ToastUtil.show(PersonalCenterActivity.this, "信息保存失败！");
					Log.i("TAG","信息保存失败！");
				}
			}
			
			@Override
			public void onFail(String message, int code) {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.stopProgressDialog();
				}
				ToastUtil.show(getThis(), message);					
			}
		});
	}

	/**
	 * Sets up the shared picker for a single image with a rectangular crop box of 280 dp per side,
	 * converted to pixels (280 px at density 1.0, 840 px at 3.0). The output size is passed as 280
	 * without conversion.
	 */
	private void getRadioPic() {
		this.imagePicker.setStyle(CropImageView.Style.RECTANGLE);
	    Integer width = 280;
	    Integer height = 280;
	    width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,width, getResources().getDisplayMetrics());
	    height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,height, getResources().getDisplayMetrics());
	    this.imagePicker.setFocusWidth(width);
	    this.imagePicker.setFocusHeight(height);
	    this.imagePicker.setCrop(true);
	    this.imagePicker.setMultiMode(false);
	    this.imagePicker.setOutPutX(Integer.valueOf(280));
	    this.imagePicker.setOutPutY(Integer.valueOf(280));
	}
	
	@Override
	public void handleCallBack(Message msg) {
		flag = true;
		Intent intent = null;
		switch(msg.what){
			case 100 :   //照相
				getRadioPic();
	           	// Both branches use REQUEST_IMAGE_RESULT, so camera, gallery and crop replies all
	           	// land in onActivityResult's image checks.
	           	imagePicker.takePicture(PersonalCenterActivity.this, REQUEST_IMAGE_RESULT);
	           	break;
			case 101  :	//选照片
				getRadioPic();
				intent = new Intent(this, ImageGridActivity.class);
				startActivityForResult(intent, REQUEST_IMAGE_RESULT);
				break;
		  }
	}
	@Override
	public void onClick(View v) {
		// Only the age case uses this instance; the other cases build their own intents.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.mtxt_back: // 返回
			finish();
			break;
		case R.id.title_save_right: // 确定按钮
			if (flag) {
					sendMemberInfo();
				}
			break;
		case R.id.myinfo_rl_avatar: // 头像
			
			  //照相  or  选照片
			StringManager.INSTANCE.CHOOSEIMG = 1;
			new ChooseImgDialog().createDialog(this,handler);
		
			break;
		case R.id.myinfo_rl_nick: // 昵称
			intent = new Intent(this, MemberNickActivity.class);
			intent.putExtra("name", nickTv.getText() + "");
			requestCode = 1;
			startActivityForResult(intent, requestCode);
			break;
		case R.id.myinfo_rl_sex: // 性别
			// The sex choice comes from the person_info_sex array and is written straight into
			// sexTv, so no activity result is involved.
			PickerViewInit.initPickerView(PersonalCenterActivity.this, pvWarehouseTypeOptions, StringUtil.arryToArrayList(getResources().getStringArray(R.array.person_info_sex)), 
							sexTv, 0);
			pvWarehouseTypeOptions.show();
			break;
		case R.id.myinfo_rl_age: // 年龄
			intent.setClass(this, MemberAgeeActivity.class);
			intent.putExtra("age", ageTv.getText() + "");
			requestCode = 3;
			startActivityForResult(intent, requestCode);
			break;
		case R.id.myinfo_rl_phone: // 手机号
			Intent intent1 = new Intent(this, MemberPhoneActivity.class);
			intent1.putExtra("phone", mobileTv.getText() + "");
			requestCode = 4;
			startActivityForResult(intent1, requestCode);
			break;
		case R.id.myinfo_rl_profession: // 工种
			 intent1 = new Intent(this,
					MemberProfessionActivity.class);
			intent1.putExtra("profession", professionTv.getText() + "");
			requestCode = 5;
			startActivityForResult(intent1, requestCode);
			break;
		case R.id.myinfo_rl_company: // 公司
			 intent1 = new Intent(this,
					MemberCompanyActivity.class);
			intent1.putExtra("company", companyTv.getText()
					+ "");
			requestCode = 6;
			startActivityForResult(intent1, requestCode);
			break;
	
		case R.id.activity_myinfo_logout: // 退出
			// Logout removes the stored login keys, blanks both token copies, drops the JPush
			// alias and tag, and wipes the static user info. It then sets result code 0x2016
			// (8214) and exits through MyApplication.exit.
			PreferencesUtils.remove(this, "memberId");
			PreferencesUtils.remove(this, "memberType");
			PreferencesUtils.remove(this, "pcode");
			PreferencesUtils.remove(this, "realName");
			PreferencesUtils.remove(this, "sToken");
			UserInfo.sToken = "";
			Interim.sToken = "";
			PreferencesUtils.remove(this, "jpush_alias_tag_set_flag");//别名标签设置标记
			JpushTruss jpushTruss = new JpushTruss(this);
			jpushTruss.removeAliasAndTag();
			// 清空剩余类静态变量 如:用户信息类
			WipeUserInfoUtil.wipeUserInfo();
			
			MyApplication mApplication = (MyApplication) this.getApplication();
			this.setResult(0x2016, new Intent());
			mApplication.exit();
			ToastUtil.show(this, "退出登录成功！");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Resets the shared StringManager image state so the next screen starts without a choice
		// mode or leftover images.
		StringManager.INSTANCE.CHOOSEIMG = -1;
		StringManager.INSTANCE.CHOOSEIMAGE.clear();
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * 压缩上传图片
	 * @param file
	 */
	public File zoomPicFile(String file) {
		// Shrinks the image with BitmapUtil and saves it under a name derived from the source
		// path. If saving throws IOException, the trace is printed and null is returned.
		new BitmapUtil(150, 150);
		Bitmap bm = BitmapUtil.getSmallBitmap(file); 
		File file2 = null;
		try {
			file2 = BitmapUtil.saveFile(bm, BitmapUtil.getFileName(file));//用流存储到路径方法
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file2;
	}
}
