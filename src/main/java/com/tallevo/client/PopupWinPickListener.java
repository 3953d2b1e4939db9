package com.tallevo.client;

/**
* @ClassName: PopupWinPickListener
* @Description: PopupWindow单列回调方法
*/
public interface PopupWinPickListener {
	/**
	 * 每次点击选项时调用
	 */
	void onItemPick(int categoryId,String categoryContent,String anchorType);

	/**
	 * 物品类型
	 */
	String ANCHOR_CATEGORY = "anchor_category";
	
	/**
	 * 房屋户型
	 */
	String ANCHOR_HouseType = "anchor_houseType";
	
	/**
	 * 区
	 */
	String ANCHOR_DISTRICT = "anchor_district";
	
	/**
	 * 面积
	 */
	String ANCHOR_AREA = "anchor_area";
	
	/**
	 * 租金
	 */
	String ANCHOR_RENT = "anchor_rent";
	
}
