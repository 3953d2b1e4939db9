/*
 * Builds the member tab: onCreateView inflates the header and a fixed list built by getEntries,
 * whose order must match the ROW_* positions that onItemClick switches on. onResume and
 * onHiddenChanged both lead to refreshUser, which first shows the name and phone held in the
 * static UserInfo and then asks the server, through requestMember, for the real name and avatar.
 * Login state is never cached here: isLogin reads UserInfo.memberId on every refresh and tap, so a
 * login or logout made elsewhere takes effect at the next one. Each navigation records a
 * MobclickAgent event first, except for the invitation code and about rows.
 */
package com.tallevo.client.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.Constant;
import com.tallevo.client.EventId;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.activity.AboutVersionActivity;
import com.tallevo.client.activity.CommonAddressListActivity;
import com.tallevo.client.activity.InvitationCodeActivity;
import com.tallevo.client.activity.LoginActivity;
import com.tallevo.client.activity.MessageActivity;
import com.tallevo.client.activity.MyFriendDriverListActivity;
import com.tallevo.client.activity.MySetingActvity;
import com.tallevo.client.activity.MyWalletActivity;
import com.tallevo.client.activity.OrderManageActivity;
import com.tallevo.client.activity.PersonalCenterActivity;
import com.tallevo.client.activity.ShareRewardsActivity;
import com.tallevo.client.adapter.ServiceAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseFragment;
import com.tallevo.client.bean.FounctionBean;
import com.tallevo.client.bean.MemberInfoBean;
import com.tallevo.client.collection.CityCollectionOrderManageActivity;
import com.tallevo.client.intercity.IntercityOrderManageActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 个人助理 ("me" tab, MainActivity tab 3): the member's avatar, name and phone at the top, then
 * one row per personal screen — orders, intercity orders, collection orders, wallet, messages,
 * favourite drivers, common addresses, invitation, invitation code, settings and about. Every
 * row and the header open the login screen while nobody is logged in (UserInfo.memberId empty).
 */
public class ServiceAssistantFragmentNew extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * These stay null until onCreateView runs; refreshUser and the network callback check tvName
	 * for that reason.
	 */
	private ImageView ivAvatar;
	private TextView tvName;
	private TextView tvPhone;
	private ListView lvEntries;

	/** Rows in list order; the switch in onItemClick follows the same order. */
	private static final int ROW_ORDER = 0;
	private static final int ROW_INTERCITY_ORDER = 1;
	private static final int ROW_COLLECTION_ORDER = 2;
	private static final int ROW_WALLET = 3;
	private static final int ROW_MESSAGE = 4;
	private static final int ROW_FRIEND_DRIVER = 5;
	private static final int ROW_COMMON_ADDRESS = 6;
	private static final int ROW_INVITE = 7;
	private static final int ROW_INVITATION_CODE = 8;
	private static final int ROW_SETTING = 9;
	private static final int ROW_ABOUT = 10;

	/**
	 * The default portrait shows while loading, for an empty URL and on failure. Images are cached
	 * in memory and decoded as RGB_565, which uses two bytes per pixel instead of four.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.head_portrait)
			.showImageForEmptyUri(R.drawable.head_portrait)
			.showImageOnFail(R.drawable.head_portrait).cacheInMemory(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_service_assistant_new, container, false);
		ivAvatar = (ImageView) view.findViewById(R.id.service_assistant_iv_avatar);
		tvName = (TextView) view.findViewById(R.id.service_assistant_tv_name);
		tvPhone = (TextView) view.findViewById(R.id.service_assistant_tv_phone);
		lvEntries = (ListView) view.findViewById(R.id.service_assistant_lv);
		view.findViewById(R.id.service_assistant_rl_user).setOnClickListener(this);
		// The adapter is built once; the rows never change while the view exists.
		lvEntries.setAdapter(new ServiceAdapter(getActivity(), getEntries()));
		lvEntries.setOnItemClickListener(this);
		return view;
	}

	/**
	 * A row's index here is its position in onItemClick. For example, 熟车 is the sixth add, index
	 * 5, which is ROW_FRIEND_DRIVER. Inserting a row means shifting every later ROW_* constant.
	 */
	private List<FounctionBean> getEntries() {
		List<FounctionBean> list = new ArrayList<FounctionBean>();
		list.add(new FounctionBean("市内订单", R.drawable.collect_ic));
		list.add(new FounctionBean("城际订单", R.drawable.intercity_send));
		list.add(new FounctionBean("代取件/代收件", R.drawable.intercity_receive));
		list.add(new FounctionBean("我的钱包", R.drawable.finance_ic));
		list.add(new FounctionBean("消息", R.drawable.friend_ic));
		list.add(new FounctionBean("熟车", R.drawable.map_car));
		list.add(new FounctionBean("常用地址", R.drawable.location));
		list.add(new FounctionBean("邀请朋友", R.drawable.help_back));
		list.add(new FounctionBean("邀请码", R.drawable.help_back));
		list.add(new FounctionBean("设置", R.drawable.ic_more));
		list.add(new FounctionBean("关于我们", R.drawable.ic_more));
		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A hidden tab refreshes when it is shown again (onHiddenChanged).
		if (!isHidden()) {
			refreshUser();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// MainActivity shows and hides the tabs instead of replacing them, so a login or logout
		// made elsewhere is picked up when the tab shows again.
		if (!hidden) {
			refreshUser();
		}
	}

	private boolean isLogin() {
		// Both a null and an empty memberId count as logged out.
		return !TextUtils.isEmpty(UserInfo.memberId);
	}

	/**
	 * Shows the stored name and phone at once, then loads the member (avatar, name) from the
	 * server. Logged out, the header invites to log in.
	 */
	private void refreshUser() {
		// Guards calls that come before onCreateView has created the views.
		if (tvName == null) {
			return;
		}
		// Logged out: the header becomes a login prompt and the previous member's phone and avatar
		// are cleared.
		if (!isLogin()) {
			tvName.setText("立即登录/注册");
			tvPhone.setText("");
			ivAvatar.setImageResource(R.drawable.head_portrait);
			return;
		}
		// The stored values appear at once; requestMember may later replace the name and the
		// avatar.
		tvName.setText(UserInfo.realName);
		tvPhone.setText(UserInfo.phone);
		requestMember();
	}

	private void requestMember() {
		Retrofit retrofit = RetrofitClient.getInstance();
		MemberService memberService = retrofit.create(MemberService.class);
		// The request body is the JSON string of a BaseEntity whose form holds only memberId.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("memberId", UserInfo.memberId);
		BaseEntity baseEntity = new BaseEntity();
		baseEntity.setForm(jsonObject);
		Call<BaseCallModel<MemberInfoBean>> call = memberService.getMember(new Gson().toJson(baseEntity));
		call.enqueue(new MyCallback<BaseCallModel<MemberInfoBean>>(mActivity) {
			@Override
			public void onSuc(Response<BaseCallModel<MemberInfoBean>> response) {
				MemberInfoBean memberInfo = response.body().getData();
				// The view may be gone, or the member logged out, by the time the answer comes.
				if (memberInfo == null || tvName == null || !isLogin()) {
					return;
				}
				// An empty real name from the server keeps the stored name on screen.
				if (!TextUtils.isEmpty(memberInfo.getRealName())) {
					tvName.setText(memberInfo.getRealName());
				}
				// A null or empty headPhoto URL falls back to the default portrait through
				// showImageForEmptyUri.
				ImageLoader.getInstance().displayImage(memberInfo.getHeadPhoto(), ivAvatar, options);
			}

			@Override
			public void onFail(String errMsg, int errCode) {
				// The stored name and phone stay shown.
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the header is registered with this listener; other ids are ignored.
		if (v.getId() == R.id.service_assistant_rl_user) {
			if (!isLogin()) {
				goLogin();
			} else {
				MobclickAgent.onEvent(mActivity, EventId.ASSISTANT_USER_ACCOUNT_CLICK);
				startActivity(new Intent(mActivity, PersonalCenterActivity.class));
			}
		}
	}

	private void goLogin() {
		MobclickAgent.onEvent(mActivity, EventId.ASSISTANT_GO_LOGIN_CLICK);
		startActivity(new Intent(mActivity, LoginActivity.class));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Checked before the switch, so a logged-out tap records only the login event and never
		// the row's own event.
		if (!isLogin()) {
			goLogin();
			return;
		}
		// The intent has no target until a case sets one; the default branch returns so it is
		// never started empty.
		Intent intent = new Intent();
		switch (position) {
		case ROW_ORDER:
			MobclickAgent.onEvent(mActivity, EventId.ASSISTANT_CITY_ORDER_CLICK);
			intent.setClass(mActivity, OrderManageActivity.class);
			break;
		case ROW_INTERCITY_ORDER:
			MobclickAgent.onEvent(mActivity, EventId.ASSISTANT_INTERCITY_ORDER_CLICK);
			intent.setClass(mActivity, IntercityOrderManageActivity.class);
			break;
		case ROW_COLLECTION_ORDER:
			MobclickAgent.onEvent(mActivity, EventId.ASSISTANT_COURIER_ORDER_CLICK);
			intent.setClass(mActivity, CityCollectionOrderManageActivity.class);
			break;
		case ROW_WALLET:
			MobclickAgent.onEvent(mActivity, EventId.ASSISTANT_MINE_WALLET_PAGE_CLICK);
			intent.setClass(mActivity, MyWalletActivity.class);
			break;
		case ROW_MESSAGE:
			MobclickAgent.onEvent(mActivity, EventId.ASSISTANT_USER_MESSAGE_CLICK);
			intent.setClass(mActivity, MessageActivity.class);
			break;
		case ROW_FRIEND_DRIVER:
			MobclickAgent.onEvent(mActivity, EventId.ASSISTANT_MINE_RIPECAR_CLICK);
			intent.setClass(mActivity, MyFriendDriverListActivity.class);
			// Without this marker the list opens in its choose-for-an-order mode.
			intent.putExtra(Constant.FORM_SERVICEASSISTANT_KEY, "1");
			break;
		case ROW_COMMON_ADDRESS:
			MobclickAgent.onEvent(mActivity, EventId.ASSISTANT_MY_OFTEN_ADDRESS_CLICK);
			intent.setClass(mActivity, CommonAddressListActivity.class);
			break;
		case ROW_INVITE:
			MobclickAgent.onEvent(mActivity, EventId.ASSISTANT_MY_INVITE_CLICK);
			intent.setClass(mActivity, ShareRewardsActivity.class);
			break;
		// This row and the about row record no analytics event.
		case ROW_INVITATION_CODE:
			intent.setClass(mActivity, InvitationCodeActivity.class);
			break;
		case ROW_SETTING:
			MobclickAgent.onEvent(mActivity, EventId.ASSISTANT_SETTING_CLICK);
			intent.setClass(mActivity, MySetingActvity.class);
			break;
		case ROW_ABOUT:
			intent.setClass(mActivity, AboutVersionActivity.class);
			break;
		default:
			return;
		}
		// Reached only after one of the eleven cases has set the intent's class.
		startActivity(intent);
	}

	@Override
	public void handleCallBack(Message msg) {
	}
}
