/*
 * Carries one line order's sender and receiver locations, city codes, usage and weight figures and
 * a list of added services. Every value is kept as text. Fields and accessors are interleaved in
 * the source, but declaration position has no effect: each field starts as null until its setter
 * runs. The class is Serializable with no declared serialVersionUID, so Java computes its stream
 * identity from the class structure.
 */
package com.tallevo.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because no serialVersionUID is declared, adding, removing or retyping a member changes the
 * computed identity, and previously serialized instances then fail to deserialize.
 */
public class GatherLineOrderBean implements Serializable {
	private String receiverCity;
	private String receiverDistrict;
	private String receiverProvince;
	private String sendProvince;
	private String sendCity;
	public String getReceiverCity() {
		return receiverCity;
	}

	public String getReceiverDistrict() {
		return receiverDistrict;
	}

	public void setReceiverDistrict(String receiverDistrict) {
		this.receiverDistrict = receiverDistrict;
	}

	public String getReceiverProvince() {
		return receiverProvince;
	}

	public void setReceiverProvince(String receiverProvince) {
		this.receiverProvince = receiverProvince;
	}

	public String getSendProvince() {
		return sendProvince;
	}

	public void setSendProvince(String sendProvince) {
		this.sendProvince = sendProvince;
	}

	public String getSendCity() {
		return sendCity;
	}

	public void setSendCity(String sendCity) {
		this.sendCity = sendCity;
	}

	public String getSendDistricte() {
		return sendDistricte;
	}

	public void setSendDistricte(String sendDistricte) {
		this.sendDistricte = sendDistricte;
	}

	/**
	 * Declared after its accessors yet usable from them, because instance fields exist for the
	 * whole object regardless of where they appear in the class body.
	 */
	private String sendDistricte;

	/**
	 * The setter for receiverCity sits apart from its getter; it is a plain field write like the
	 * others.
	 */
	public void setReceiverCity(String receiverCity) {
		this.receiverCity = receiverCity;
	}

	private String receiveAddress;
	/**
	 * Latitude and longitude are stored as strings, so callers must parse them before using them
	 * as numbers, and an unset value is null rather than zero.
	 */
	private String receiveLatitude;
	private String receiveLongitude;
	private String sendAddress;
	private String sendLatitude;
	private String sendLongitude;
	/**
	 * startEnclosure and stopEnclosure are stored opaquely as text; this class neither reads nor
	 * relates them to the coordinates or city codes.
	 */
	private String startEnclosure;
	private String stopEnclosure;
	private String startCityCode;//发货城市编码
	private String stopCityCode;//收货城市编码
	
	private String hourLong;// 使用时长
	private String percentage;// 重量比例
	
	public String getStartCityCode() {
		return startCityCode;
	}

	public void setStartCityCode(String startCityCode) {
		this.startCityCode = startCityCode;
	}

	public String getStopCityCode() {
		return stopCityCode;
	}

	public void setStopCityCode(String stopCityCode) {
		this.stopCityCode = stopCityCode;
	}

	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public String getReceiveLatitude() {
		return receiveLatitude;
	}

	public void setReceiveLatitude(String receiveLatitude) {
		this.receiveLatitude = receiveLatitude;
	}

	public String getReceiveLongitude() {
		return receiveLongitude;
	}

	public void setReceiveLongitude(String receiveLongitude) {
		this.receiveLongitude = receiveLongitude;
	}

	public String getSendAddress() {
		return sendAddress;
	}

	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}

	public String getSendLatitude() {
		return sendLatitude;
	}

	public void setSendLatitude(String sendLatitude) {
		this.sendLatitude = sendLatitude;
	}

	public String getSendLongitude() {
		return sendLongitude;
	}

	public void setSendLongitude(String sendLongitude) {
		this.sendLongitude = sendLongitude;
	}

	public String getStartEnclosure() {
		return startEnclosure;
	}

	public void setStartEnclosure(String startEnclosure) {
		this.startEnclosure = startEnclosure;
	}

	public String getStopEnclosure() {
		return stopEnclosure;
	}

	public void setStopEnclosure(String stopEnclosure) {
		this.stopEnclosure = stopEnclosure;
	}

	public List<AddService> getAddedServiceList() {
		return addedServiceList;
	}

	/**
	 * Stores the caller's list reference without copying, so changes the caller makes to that list
	 * afterwards show through getAddedServiceList; until set, the getter returns null.
	 */
	public void setAddedServiceList(List<AddService> addedServiceList) {
		this.addedServiceList = addedServiceList;
	}
	private List<AddService> addedServiceList; 
	
	/**
	 * A non-static inner class, so every AddService holds a hidden reference to its enclosing
	 * GatherLineOrderBean and serializes it along with itself. It declares no serialVersionUID, so
	 * structural changes alter its computed stream identity too.
	 */
	public class AddService implements Serializable{
		
		public String getAddedServiceName() {
			return addedServiceName;
		}
		public void setAddedServiceName(String addedServiceName) {
			this.addedServiceName = addedServiceName;
		}
		public String getAddedServiceType() {
			return addedServiceType;
		}
		public void setAddedServiceType(String addedServiceType) {
			this.addedServiceType = addedServiceType;
		}
		public String getDefaultPrice() {
			return defaultPrice;
		}
		public void setDefaultPrice(String defaultPrice) {
			this.defaultPrice = defaultPrice;
		}
		public String getIsFreeService() {
			return isFreeService;
		}
		public void setIsFreeService(String isFreeService) {
			this.isFreeService = isFreeService;
		}
		public String getIsOpenService() {
			return isOpenService;
		}
		public void setIsOpenService(String isOpenService) {
			this.isOpenService = isOpenService;
		}


		private String addedServiceName;//增值服务名称
		private String addedServiceType;//增值服务类型
		private String defaultPrice;//默认价格
		/**
		 * Free-service and open-service flags are kept as text, so any yes or no check must
		 * compare strings, and an unset flag is null.
		 */
		private String isFreeService;//是否免费增值服务
		private String isOpenService;//是否开通
		
	}

	public String getHourLong() {
		return hourLong;
	}

	public void setHourLong(String hourLong) {
		this.hourLong = hourLong;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	

	
}
