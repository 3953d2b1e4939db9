/*
 * A single enum constant holds process-wide state that any code can read and change through
 * StringManager.INSTANCE. It mixes fixed string values, option labels paired with numeric codes,
 * and mutable flags and lists that screens fill and clear in turn. Every field is public and
 * non-final, and nothing synchronizes access. A change made by one caller, such as clearing a
 * list, is seen by every other caller.
 */
package com.tallevo.client.inteface;

import com.tallevo.client.bean.CommonAddressBeean;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.bean.UpLoadBitMap;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public enum StringManager {
	/**
	 * INSTANCE is the only constant, so each field below exists exactly once and is shared by all
	 * users of the enum.
	 */
	INSTANCE;

	// 首页
	public String HOME = "home";
	// 收藏
	public String COLLECTION = "collection";
	// 我要发单
	public String QUICKRELEASE = "quickrelease";
	// 客服助手
	public String SERVICEASSIS = "serviceassis";
	// 小型车型
	public String VEHICLE = "vehicle";
	// 大型车型
	public String LESSVEHICLE = "lessvehicle";

	public String ADDRESS_SEARCH_HISTORY = "address_search_history";

	public String LOCATION_CITY_NAME = "location_city_name";

	public String NAME = "people_name";
	public String PHONE = "people_phone";
	public String CITY = "people_city";
	// 定位地址
	public String PICK_ADDRESS = "pick_address";
	// 选择地址
	public String PICK_ADDRESS_LATITUDE = "pick_address_latitude";
	public String PICK_ADDRESS_LONGITUDE = "pick_address_longitude";
	public String PICK_ADDRESS_PROVINCE = "pick_address_province";
	public String PICK_ADDRESS_CITY = "pick_address_city";
	// 跨城订单发货地获取的城市
	public String PICK_ADDRESS_CITYRETURN = "pick_address_cityReturn";
	public String PICK_ADDRESS_DISTRICT = "pick_address_district";
	public String PICK_ADDRESS_CITYCODE = "pick_address_cityCode";
	// 联系人
	public String PICK_CONTACT = "pick_contact";
	// 联系人电话
	public String PICK_CONTACTTEL = "pick_contacttel";
	// 标识是否是保存状态或提交订单状态

	public String FLAG_PICK = "flag_pick";

	/**
	 * VOLUME and VOLUME_CODE each hold four entries in the same order, so the same index reads a
	 * volume label and its code.
	 */
	public String[] VOLUME = new String[] { "1.01-3立方米", "3-5立方米", "5-10立方米",
			"10立方米以上" };
	public String[] VOLUME_CODE = new String[] { "501", "502", "503", "504" };
	public String[] WEIGHT = new String[] { "0.34吨以内", "0.34-1吨", "1-2吨", "2-5吨",
			"5吨以上" };
	public String[] WEIGHT_CODE = new String[] { "601", "602", "603", "604" };

	/**
	 * The lists here are created once with the enum and never replaced. Callers share and mutate
	 * the same instances, so a clear() empties them for everyone.
	 */
	public List<String> CHOOSEIMAGE = new ArrayList<String>();
	public int CHOOSEIMG = -1;
	public int ISCANCELORDER = 0;
	public int ISCANCELVEHICORDER = 0;

	public String FLAG = "1";
	// 0代表取消结束一键发单 1代表不取消结束
	public int ADDRESS_HISTORY = 0;

	// 发货点类型
	public String STARTWESITETYPE = "11";
	// 收货点类型
	public String ENDWESITETYPE = "22";

	// 控制是否清除图片
	public int IS_CLEAR_PIC_LIST = 1;
	// 设置省城订单标识
	public String IS_PROVICE_CITY_ORDER = "-1";
	// 配送城市物流
	public String HOME_CITY_LOGISTICS_TYPE = "-1";
	public List<String> selectorImg = new ArrayList<String>();
	public ArrayList<String> PROPETY_IMGS = new ArrayList<String>();
	public List<UpLoadBitMap> PROPETY_LIST_IMGS = new LinkedList<UpLoadBitMap>();
	/**
	 * mResource_path, ADRESS_PRO_PHONE and CITY_PROVINCE start as null, unlike ADDRESS_TYPE, which
	 * starts empty. Readers must handle null until something assigns them.
	 */
	public String mResource_path;
	// 添加地址区分发货收货点
	public String COMMON_ADDRESS_FLAG = "commonAddressFlag";
	public String COMMON_ADDRESS_FLAG_VALUE = "choiseAddressFlag";
	// 选中后的地址保存本地--保存
	public List<CommonAddressBeean> CHOISE_ADDRESS_LIST = new ArrayList<CommonAddressBeean>();
	// 添加地址保存上传
	public String ADRESS_PRO_PHONE;
	public String CITY_PROVINCE;
	public String ADDRESS_TYPE = "";
	/**
	 * Stays null until some caller assigns a location, so it must be null-checked before use.
	 */
	public LocationBean LOCATION_BEAN = null;
	//车型界面是否显示是单车，小货车，面包车
	public String CAR_TYPE_FLAG = "carTypeFlag";
	//个人中心  导航页  第一个界面是否显示
	public String SHOW_LEFT_ICON = "";
	// 跨城保存订单 区分是否是新司机  用于更新 乡镇名称
	public String OLD_DRIVER = "";
	
	// 跨城保存订单 区分是否需要传图片
	public String LOGISTICS_PHOTO = "";
	public List<UpLoadBitMap> LOGISTICS_LIST_IMGS = new LinkedList<UpLoadBitMap>();
}
