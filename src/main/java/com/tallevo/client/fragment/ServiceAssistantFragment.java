/*
 * Shows the service-assistant screen: a header with the member's name and photo, four fixed tiles,
 * and a six-entry function list, each of which opens another activity. Every resume rebuilds the
 * list and rebinds listeners. It also sets tile visibility from ZallTokenContext, and either sends
 * a member-info request or redraws cached info. The request goes out through HttpDataRequest with
 * the fragment's handler, and handleCallBack stores the returned MemberInfoBean so later resumes
 * skip the network. Tile clicks and list taps both check ZallTokenContext.TOKEN_STATE first and
 * open LoginActivity unless it equals 3.
 */
package com.tallevo.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.UserInfo;
import com.tallevo.client.ZallTokenContext;
import com.tallevo.client.activity.CommonAddress;
import com.tallevo.client.activity.DeliverGoodsMActivity;
import com.tallevo.client.activity.DocManagerActivity;
import com.tallevo.client.activity.FeedbackActivity;
import com.tallevo.client.activity.InvitationCodeActivity;
import com.tallevo.client.activity.LoginActivity;
import com.tallevo.client.activity.MessageActivity;
import com.tallevo.client.activity.MyBankCardActivity;
import com.tallevo.client.activity.OrderManagerActivity;
import com.tallevo.client.activity.PersonalCenterActivity;
import com.tallevo.client.adapter.ServiceAdapter;
import com.tallevo.client.base.BaseFragment;
import com.tallevo.client.bean.FounctionBean;
import com.tallevo.client.bean.MemberInfoBean;
import com.tallevo.client.model.MemberModel;
import com.tallevo.client.util.DensityUtil;
import com.tallevo.client.util.ImageURL;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.communication.HttpDataRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务助手
 */
public class ServiceAssistantFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Host activity captured in onViewCreated; showMemberInfo needs it to convert 72dp to pixels,
	 * so it must be set before member info is shown.
	 */
	private Activity mActivity;
	private ImageView my_person_photo;
	private TextView mtxt_name;
	private RelativeLayout mreal_fabu, mreal_fahuo, mreal_shoucang, mreal_guwen;
	private ListView mlistview_fw;
	/**
	 * Cached member details; null until the first callback with a result, and while null every
	 * onResume sends a new request.
	 */
	private MemberInfoBean memberInfo;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself; the view lookups happen here so the fields are set before onResume
		// uses them.
		View view = inflater.inflate(R.layout.serviceass_fragment, container,
				false);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Hidden first so the tile shows only when TOKEN_STATE is 3 and AUTHORITY is 2; any other
		// combination, including unknown authority values, leaves it gone.
		mreal_guwen.setVisibility(View.GONE);
		// 判断权限显示商家信息

		if (ZallTokenContext.TOKEN_STATE == 3) {
			if (ZallTokenContext.AUTHORITY == 1) {
				mreal_guwen.setVisibility(View.GONE);
			} else if (ZallTokenContext.AUTHORITY == 2) {
				mreal_guwen.setVisibility(View.VISIBLE);
			} else {
				mreal_guwen.setVisibility(View.GONE);
			}
		}
		// Runs on every resume, so the adapter and listeners are rebuilt each time, and the name
		// shows UserInfo.realName until showMemberInfo overwrites it.
		initData();
		if (memberInfo == null) {
			sendRequest();
		} else {
			showMemberInfo();
		}
	}

	private void initView(View view) {
		my_person_photo = (ImageView) view.findViewById(R.id.my_person_photo);
		mtxt_name = (TextView) view.findViewById(R.id.mtxt_name);
		mreal_fabu = (RelativeLayout) view.findViewById(R.id.mreal_fabu);
		mreal_fahuo = (RelativeLayout) view.findViewById(R.id.mreal_fahuo);
		mreal_shoucang = (RelativeLayout) view.findViewById(R.id.mreal_shoucang);
		mreal_guwen = (RelativeLayout) view.findViewById(R.id.mreal_guwen);
		mlistview_fw = (ListView) view.findViewById(R.id.mlistview_fw);
	}

	private void initData() {
		mtxt_name.setText(UserInfo.realName);
		// The order of this list fixes the positions onItemClick switches on, so adding, removing
		// or reordering entries requires changing that switch too.
		List<FounctionBean> mOrderBean_list = new ArrayList<FounctionBean>();
		FounctionBean bean1 = new FounctionBean("我的收藏", R.drawable.collect_ic);
		FounctionBean bean2 = new FounctionBean("我的消息", R.drawable.friend_ic);
		FounctionBean bean3 = new FounctionBean("财务管理", R.drawable.finance_ic);
		FounctionBean bean4 = new FounctionBean("帮助反馈", R.drawable.help_back);
		FounctionBean bean5 = new FounctionBean("常用地址", R.drawable.location);
		FounctionBean bean6 = new FounctionBean("邀请码", R.drawable.location);
		mOrderBean_list.add(bean1);
		mOrderBean_list.add(bean2);
		mOrderBean_list.add(bean3);
		mOrderBean_list.add(bean4);
		mOrderBean_list.add(bean5);
		mOrderBean_list.add(bean6);

		ServiceAdapter adapter = new ServiceAdapter(getActivity(),
				mOrderBean_list);
		mlistview_fw.setAdapter(adapter);
		setListen();
	}

	private void setListen() {
		mreal_fabu.setOnClickListener(this);
		mreal_fahuo.setOnClickListener(this);
		mreal_shoucang.setOnClickListener(this);
		mreal_guwen.setOnClickListener(this);
		my_person_photo.setOnClickListener(this);
		mlistview_fw.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Gate for every tile and the photo: with any TOKEN_STATE other than 3, the tapped view is
		// ignored and LoginActivity opens instead.
		if (ZallTokenContext.TOKEN_STATE != 3) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			switch (v.getId()) {
			// This tile only shows a toast and starts nothing.
			case R.id.mreal_fabu:
				ToastUtil.show(getActivity(), "该功能正在开发中，敬请期待");
				break;
			case R.id.mreal_fahuo:
				// This tile and the next open the same DeliverGoodsMActivity; only the string
				// extra "type" differs, "1" here and "2" below.
				intent.putExtra("type", "1");
				intent.setClass(getActivity(), DeliverGoodsMActivity.class);
				startActivity(intent);
				break;
			case R.id.mreal_shoucang:
				intent.putExtra("type", "2");
				intent.setClass(getActivity(), DeliverGoodsMActivity.class);
				startActivity(intent);

				break;
			case R.id.mreal_guwen:
				intent.putExtra("type", "3");
				intent.setClass(getActivity(), OrderManagerActivity.class);
				startActivity(intent);
				break;
			case R.id.my_person_photo:
				intent.putExtra("type", "4");
				intent.setClass(getActivity(), PersonalCenterActivity.class);
				startActivity(intent);
				break;
			default:
				break;

			}
		}

	}

	/**
	 * 发送请求 加载初始值
	 */
	private void sendRequest() {
		// The form carries only memberId from the static UserInfo; the response is delivered on
		// handler and read in handleCallBack.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("memberId", UserInfo.memberId);
		MemberModel memberModel = new MemberModel(URLConstant.MEMBERINFO,
				jsonObject);
		HttpDataRequest.request(memberModel, handler);
	}

	@Override
	public void handleCallBack(Message msg) {
		// Assumes any BaseModel delivered here is the MemberModel built in sendRequest; a null
		// result leaves memberInfo null, so the next onResume sends the request again.
		if (msg != null && msg.obj instanceof BaseModel) {
			MemberModel memberModel = (MemberModel) msg.obj;
			memberInfo = (MemberInfoBean) memberModel.getResult();
			if (memberInfo != null) {
				showMemberInfo();
			}
		}
	}

	/**
	 * Shared by every photo load: empty_photo shows while loading and head_portrait if the load
	 * fails. The bitmap is cached in memory as RGB_565, two bytes per pixel instead of four.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.empty_photo)
			.showImageOnFail(R.drawable.head_portrait).cacheInMemory(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (ZallTokenContext.TOKEN_STATE != 3) {

			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);

		} else {
			// Positions match the list built in initData; a position outside 0 to 5 matches no
			// case and does nothing.
			switch (position) {
			case 0:
				Intent intent = new Intent(getActivity(),
						DocManagerActivity.class);
				startActivity(intent);
				break;
			case 1:
				Intent intent1 = new Intent(getActivity(),
						MessageActivity.class);
				startActivity(intent1);
				break;
			case 2:
				Intent intent2 = new Intent(getActivity(),
						MyBankCardActivity.class);
				startActivity(intent2);
				break;
			case 3:
				Intent intent3 = new Intent(getActivity(),
						FeedbackActivity.class);
				startActivity(intent3);
				break;
			case 4:
				Intent intent4 = new Intent(getActivity(), CommonAddress.class);
				startActivity(intent4);
				break;
			case 5:
				Intent intent5 = new Intent(getActivity(),
						InvitationCodeActivity.class);
				startActivity(intent5);
				break;

			}
		}

	}

	private void showMemberInfo() {
		mtxt_name.setText(memberInfo.getRealName());
		// A null or empty photo path leaves whatever image the view already shows. Otherwise the
		// same 72dp, converted through mActivity, is passed as both width and height to
		// ImageURL.convertUrl.
		if (memberInfo.getHeadPhoto() != null
				&& memberInfo.getHeadPhoto().length() > 0) {
			String url = ImageURL.convertUrl(memberInfo.getHeadPhoto(),
					DensityUtil.dip2px(mActivity, 72f),
					DensityUtil.dip2px(mActivity, 72f));
			ImageLoader.getInstance().displayImage(url, my_person_photo,
					options);
		}
	}
}
