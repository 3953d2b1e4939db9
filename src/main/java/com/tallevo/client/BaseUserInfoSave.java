/*
 * Copies a user's fields from a BaseBean into the static UserInfo holder and Interim, mirrors them
 * into preferences, sets the two ZallTokenContext values, then hands the member id and push tag to
 * JPush.
 */
package com.tallevo.client;

import android.content.Context;
import android.text.TextUtils;

import com.ace.common.utils.PreferencesUtils;
import com.tallevo.client.bean.BaseBean;
import com.tallevo.client.util.JpushTruss;
import com.tallevo.communication.Interim;

public class BaseUserInfoSave {
	Context context;
	public BaseUserInfoSave(Context context) {
		this.context = context;
	}

	public void saveUserInfo(Context context,BaseBean bb,String phone){
		UserInfo.memberId = bb.getMemberId();
		UserInfo.memberType = bb.getMemberType();
		UserInfo.pcode=bb.getCode();
		UserInfo.realName = bb.getRealName();
		UserInfo.ucenterId= bb.getUcUserId();
		UserInfo.phone= phone;
		UserInfo.sToken = bb.getToken();
		// The token goes into both UserInfo and Interim, so code reading either sees the same
		// value after this call.
		Interim.sToken = bb.getToken();
		UserInfo.registerCityCode = bb.getRegisterCityCode();
		// Each write turns a null or empty value into "" first, so the stored preference value is
		// never null.
		PreferencesUtils.putString(context, "ucenterId", TextUtils.isEmpty(UserInfo.ucenterId)?"":UserInfo.ucenterId);
		PreferencesUtils.putString(context, "phone", TextUtils.isEmpty(UserInfo.phone)?"":UserInfo.phone);
		PreferencesUtils.putString(context, "memberId", TextUtils.isEmpty(bb.getMemberId())?"":bb.getMemberId());
		PreferencesUtils.putString(context, "memberType", TextUtils.isEmpty(bb.getMemberType())?"":bb.getMemberType());
		PreferencesUtils.putString(context, "pcode", TextUtils.isEmpty(bb.getCode())?"":bb.getCode());
		PreferencesUtils.putString(context, "realName", TextUtils.isEmpty(bb.getRealName())?"":bb.getRealName());
		PreferencesUtils.putString(context, "sToken", TextUtils.isEmpty(bb.getToken())?"":bb.getToken());
		PreferencesUtils.putString(context, Constant.REGISTER_CITY_CODE, TextUtils.isEmpty(bb.getRegisterCityCode())?"":bb.getRegisterCityCode());
		ZallTokenContext.TOKEN_STATE =3;
		ZallTokenContext.AUTHORITY =1;
		// The JPush step runs last, after every field above is stored, and reads its arguments
		// straight from the bean.
		JpushTruss jpushTruss = new JpushTruss(context);
		jpushTruss.trussJpush(bb.getMemberId(),bb.getUserJPushTag());
	}
}
