/*
 * Lists the user's saved addresses, with options to add a new one or open one in AddressActivity.
 * On each onResume it shows a loading dialog and sends URLConstant.ADDRESSLIST with an empty JSON
 * body through HttpDataRequest. handleCallBack receives the reply, closes the dialog, and on what
 * 0 hands the AdressModel result list to the adapter. Item taps index into that latest list, and
 * getValueFromBean turns null bean fields into empty strings before they go into the intent.
 */
package com.tallevo.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.adapter.CommentAddressAdapt;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CommonAdressBeean;
import com.tallevo.client.model.AdressModel;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:常用地址
 */
public class CommonAddress extends BaseActivity implements OnClickListener,OnItemClickListener {
	private ImageView im_person;
	private ListView comment_address;
	private TextView mtxt_title;
	private RelativeLayout mtxt_tianjia;//添加地址
	private LoadingDataDialog mDialog;//加载框
	private CommentAddressAdapt adapter;
	/**
	 * Starts as the empty list given to the adapter in init. handleCallBack replaces it with the
	 * server's list and passes that same list to setDataChange, keeping the field and the adapter
	 * in step.
	 */
	private List<CommonAdressBeean> mCommonAdressBeean;//list对象
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_addresst);
		init();
	}
	/**
	 * @Description:每次回到界面时重新查询地址列表
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in onCreate reloads the list each time the screen returns to
		// the front, including after AddressActivity closes.
		initRequest();
	}
	/**
	 * @Description:发送请求，查询常用地址列表
	 * @return void
	 */
	private void initRequest() {
		// A new dialog is made for each request, and handleCallBack stops whichever one this field
		// refers to.
		mDialog = new LoadingDataDialog();
		mDialog.startProgressDialog(this);
		JsonObject handshakeData = new JsonObject();
		AdressModel taskNumModel = new AdressModel(
				URLConstant.ADDRESSLIST, handshakeData);
		// handler is not declared in this class and comes from BaseActivity. The result arrives as
		// a Message in handleCallBack.
		HttpDataRequest.request(taskNumModel, handler);
	}
	/**
	 * @param msg
	 * @Description:处理地址列表请求的结果
	 */
	@Override
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		// If obj is missing or of another type, baseModel stays null. The success branch's
		// instanceof test is false for null, so the list is left as it was.
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		// 取消加载提示框
		if (mDialog != null && mDialog.isShowing())
			mDialog.stopProgressDialog();
		// The dialog is closed before this switch, so it closes for every outcome, including codes
		// other than -1 and 0, which otherwise do nothing.
		switch (msg.what) {
		case -1:// 没有数据提示
			ToastUtil.show(this, "没有更多的数据了...");
			break;
		case 0://成功
			if (baseModel instanceof AdressModel) {
				mCommonAdressBeean = (List<CommonAdressBeean>) baseModel.getResult();
				adapter.setDataChange(mCommonAdressBeean);
			}
			break;
		}
	}
	private void init() {
		mCommonAdressBeean = new ArrayList<CommonAdressBeean>();
		comment_address = (ListView) findViewById(R.id.comment_address);
		mtxt_tianjia = (RelativeLayout) findViewById(R.id.mtxt_tianjia);
		// The adapter gets the initial empty list so the ListView can be set up before any reply
		// arrives.
		adapter=new CommentAddressAdapt(this,mCommonAdressBeean);
		comment_address.setAdapter(adapter);
		comment_address.setOnItemClickListener(this);
		im_person = (ImageView) findViewById(R.id.mimg_left);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		mtxt_title.setText(getResources().getString(R.string.shippoint_common_address));
		im_person.setOnClickListener(this);
		mtxt_tianjia.setOnClickListener(this);
	}
	/**
	 * @param v
	 * @Description:设置监听
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mtxt_tianjia: //添加地址
		// Opens AddressActivity with no extras, unlike an item tap, which fills every field.
		Intent intent=new Intent(CommonAddress.this,AddressActivity.class);
		startActivity(intent);
		break;
	case R.id.mimg_left: //返回
		finish();
		break;
		default:
			break;
		}  
	}
	/**
	 * @Description:点击地址项，带着地址信息打开地址编辑界面
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list shares its layout with CommonAddressListActivity, whose pull-to-refresh list
		// puts a header row before the addresses.
		position -= comment_address.getHeaderViewsCount();
		// With one header row, a tap reported at position 3 becomes 2, the third address; with no
		// header the position is unchanged.
		Intent intent = new Intent();
		intent.putExtra("type", "01");
		intent.putExtra("yCoordinate",getValueFromBean(mCommonAdressBeean.get(position).getyCoordinate()));
		intent.putExtra("address",getValueFromBean(mCommonAdressBeean.get(position).getLocation()));
		intent.putExtra("province",getValueFromBean(mCommonAdressBeean.get(position).getProvince()));
		intent.putExtra("phone",getValueFromBean(mCommonAdressBeean.get(position).getContactTel()));
		intent.putExtra("district",getValueFromBean(mCommonAdressBeean.get(position).getDistrict()));
		intent.putExtra("name",getValueFromBean(mCommonAdressBeean.get(position).getContact()));
		intent.putExtra("addressId",getValueFromBean(mCommonAdressBeean.get(position).getAddressId()));
		intent.putExtra("city",getValueFromBean(mCommonAdressBeean.get(position).getCity()));
		intent.putExtra("xCoordinate",getValueFromBean(mCommonAdressBeean.get(position).getxCoordinate()));
		// location joins province, city and district with no separator, so "A", "B", "C" give
		// "ABC" and a null part adds nothing.
		intent.putExtra("location",getValueFromBean(mCommonAdressBeean.get(position).getProvince())+getValueFromBean(mCommonAdressBeean.get(position).getCity())+getValueFromBean(mCommonAdressBeean.get(position).getDistrict()));
		intent.setClass(this, AddressActivity.class);
		startActivity(intent);
	}
	/**
	 * @param value
	 * @Description:实体Bean当中值的非空判断
	 * @return String
	 */
	public String getValueFromBean(String value) {
		// Mapping null to "" keeps null out of the extras and stops the location concatenation
		// from producing the text "null".
		return value == null ? "" : value;
	}
}
