/*
 * Holds one order-detail payload as plain data. An outer object wraps a single DataEntity in its
 * data field. DataEntity carries the order's fields, a list of PassAddressListEntity entries and a
 * list of picture strings. Every member is a plain getter or setter that stores or returns the
 * value exactly as given, with no checks, conversion or derived values. The nested types are
 * static, so a DataEntity or an address entry can be built and filled on its own, without an outer
 * instance.
 */
package com.tallevo.client.bean;

import java.util.List;

public class ProvinceOrderDetailBean {
	/**
	 * Stays null until setData is called, and getData creates no default. Callers reading nested
	 * fields must check for null first.
	 */
	private DataEntity data;

	public void setData(DataEntity data) {
		this.data = data;
	}

	/**
	 * Returns the same DataEntity instance that is held in data, not a copy, so edits made through
	 * it change this bean.
	 */
	public DataEntity getData() {
		return data;
	}

	/**
	 * Carries every order field as an independent value, and no method reads one field to compute
	 * another. Related pairs such as orderStatus and orderStatusName, or weight and weightText,
	 * only agree if whoever sets them keeps them in step.
	 */
	public static class DataEntity {
		private String addService;
		private String agreeTime;
		private String carTypeId;
		private String company;
		private String createTime;
		/**
		 * This is the only double field. The other price and amount fields, such as heavyPrice,
		 * startingPrice and totalAmount, are Strings, so arithmetic across them needs parsing
		 * first.
		 */
		private double freightCost;
		private String freightType;
		private String heavyPrice;
		private String heavyPriceUnit;
		private String lightPrice;
		private String lightPriceUnit;
		private String linkName;
		private String logisticsCompanyId;
		private String memberId;
		private String mobile;
		private String orderId;
		/**
		 * Numeric fields default to 0 when never set. An unset orderStatus, orderType, payPerson
		 * or payStatus therefore cannot be told apart from an explicit 0.
		 */
		private int orderStatus;
		private String orderStatusName;
		private String orderTime;
		private int orderType;
		private int payPerson;
		private int payStatus;
		private String personNum;
		private String realName;
		private String receiver;
		private String receiverTel;
		private String remark;
		private String specialReq;
		private String startAddress;
		private String startCity;
		private String startingPrice;
		private String startingPriceUnit;
		private String stopAddress;
		private String stopCity;
		private String takeTime;
		private String tel;
		private String totalAmount;
		private String totalOrderCount;
		private String transDays;
		/**
		 * volume and weight are ints, so they cannot hold fractional values. volumeText and
		 * weightText are separate Strings that no code here derives from them.
		 */
		private int volume;
		private String volumeText;
		private int weight;
		private String weightText;
		/**
		 * Both lists stay null until set. To a caller iterating them, an absent list and an empty
		 * list are different states.
		 */
		private List<PassAddressListEntity> passAddressList;
		private List<String> picList;
		private String recentDeal;
		
		

		/**
		 * A plain String with no parsing or formatting. Its accessors come first among the
		 * methods, but member order changes nothing.
		 */
		public String getRecentDeal() {
			return recentDeal;
		}

		public void setRecentDeal(String recentDeal) {
			this.recentDeal = recentDeal;
		}

		public void setAddService(String addService) {
			this.addService = addService;
		}

		public void setAgreeTime(String agreeTime) {
			this.agreeTime = agreeTime;
		}

		public void setCarTypeId(String carTypeId) {
			this.carTypeId = carTypeId;
		}

		public void setCompany(String company) {
			this.company = company;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setFreightCost(double freightCost) {
			this.freightCost = freightCost;
		}

		public void setFreightType(String freightType) {
			this.freightType = freightType;
		}

		public void setHeavyPrice(String heavyPrice) {
			this.heavyPrice = heavyPrice;
		}

		public void setHeavyPriceUnit(String heavyPriceUnit) {
			this.heavyPriceUnit = heavyPriceUnit;
		}

		public void setLightPrice(String lightPrice) {
			this.lightPrice = lightPrice;
		}

		public void setLightPriceUnit(String lightPriceUnit) {
			this.lightPriceUnit = lightPriceUnit;
		}

		public void setLinkName(String linkName) {
			this.linkName = linkName;
		}

		public void setLogisticsCompanyId(String logisticsCompanyId) {
			this.logisticsCompanyId = logisticsCompanyId;
		}

		public void setMemberId(String memberId) {
			this.memberId = memberId;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public void setOrderStatus(int orderStatus) {
			this.orderStatus = orderStatus;
		}

		public void setOrderStatusName(String orderStatusName) {
			this.orderStatusName = orderStatusName;
		}

		public void setOrderTime(String orderTime) {
			this.orderTime = orderTime;
		}

		public void setOrderType(int orderType) {
			this.orderType = orderType;
		}

		public void setPayPerson(int payPerson) {
			this.payPerson = payPerson;
		}

		public void setPayStatus(int payStatus) {
			this.payStatus = payStatus;
		}

		public void setPersonNum(String personNum) {
			this.personNum = personNum;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public void setReceiver(String receiver) {
			this.receiver = receiver;
		}

		public void setReceiverTel(String receiverTel) {
			this.receiverTel = receiverTel;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setSpecialReq(String specialReq) {
			this.specialReq = specialReq;
		}

		public void setStartAddress(String startAddress) {
			this.startAddress = startAddress;
		}

		public void setStartCity(String startCity) {
			this.startCity = startCity;
		}

		public void setStartingPrice(String startingPrice) {
			this.startingPrice = startingPrice;
		}

		public void setStartingPriceUnit(String startingPriceUnit) {
			this.startingPriceUnit = startingPriceUnit;
		}

		public void setStopAddress(String stopAddress) {
			this.stopAddress = stopAddress;
		}

		public void setStopCity(String stopCity) {
			this.stopCity = stopCity;
		}

		public void setTakeTime(String takeTime) {
			this.takeTime = takeTime;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public void setTotalAmount(String totalAmount) {
			this.totalAmount = totalAmount;
		}

		public void setTotalOrderCount(String totalOrderCount) {
			this.totalOrderCount = totalOrderCount;
		}

		public void setTransDays(String transDays) {
			this.transDays = transDays;
		}

		public void setVolume(int volume) {
			this.volume = volume;
		}

		public void setVolumeText(String volumeText) {
			this.volumeText = volumeText;
		}

		public void setWeight(int weight) {
			this.weight = weight;
		}

		public void setWeightText(String weightText) {
			this.weightText = weightText;
		}

		/**
		 * Stores the caller's list reference rather than a copy. Later changes to that list show
		 * through getPassAddressList.
		 */
		public void setPassAddressList(List<PassAddressListEntity> passAddressList) {
			this.passAddressList = passAddressList;
		}

		public void setPicList(List<String> picList) {
			this.picList = picList;
		}

		public String getAddService() {
			return addService;
		}

		public String getAgreeTime() {
			return agreeTime;
		}

		public String getCarTypeId() {
			return carTypeId;
		}

		public String getCompany() {
			return company;
		}

		public String getCreateTime() {
			return createTime;
		}

		/**
		 * Returns 0.0 if setFreightCost was never called, which reads the same as a real zero
		 * cost.
		 */
		public double getFreightCost() {
			return freightCost;
		}

		public String getFreightType() {
			return freightType;
		}

		public String getHeavyPrice() {
			return heavyPrice;
		}

		public String getHeavyPriceUnit() {
			return heavyPriceUnit;
		}

		public String getLightPrice() {
			return lightPrice;
		}

		public String getLightPriceUnit() {
			return lightPriceUnit;
		}

		public String getLinkName() {
			return linkName;
		}

		public String getLogisticsCompanyId() {
			return logisticsCompanyId;
		}

		public String getMemberId() {
			return memberId;
		}

		public String getMobile() {
			return mobile;
		}

		public String getOrderId() {
			return orderId;
		}

		public int getOrderStatus() {
			return orderStatus;
		}

		public String getOrderStatusName() {
			return orderStatusName;
		}

		public String getOrderTime() {
			return orderTime;
		}

		public int getOrderType() {
			return orderType;
		}

		public int getPayPerson() {
			return payPerson;
		}

		public int getPayStatus() {
			return payStatus;
		}

		public String getPersonNum() {
			return personNum;
		}

		public String getRealName() {
			return realName;
		}

		public String getReceiver() {
			return receiver;
		}

		public String getReceiverTel() {
			return receiverTel;
		}

		public String getRemark() {
			return remark;
		}

		public String getSpecialReq() {
			return specialReq;
		}

		public String getStartAddress() {
			return startAddress;
		}

		public String getStartCity() {
			return startCity;
		}

		public String getStartingPrice() {
			return startingPrice;
		}

		public String getStartingPriceUnit() {
			return startingPriceUnit;
		}

		public String getStopAddress() {
			return stopAddress;
		}

		public String getStopCity() {
			return stopCity;
		}

		public String getTakeTime() {
			return takeTime;
		}

		public String getTel() {
			return tel;
		}

		public String getTotalAmount() {
			return totalAmount;
		}

		public String getTotalOrderCount() {
			return totalOrderCount;
		}

		public String getTransDays() {
			return transDays;
		}

		public int getVolume() {
			return volume;
		}

		public String getVolumeText() {
			return volumeText;
		}

		public int getWeight() {
			return weight;
		}

		public String getWeightText() {
			return weightText;
		}

		/**
		 * Returns the stored reference, so a caller that modifies the list changes this entity's
		 * state directly. Returns null if setPassAddressList was never called.
		 */
		public List<PassAddressListEntity> getPassAddressList() {
			return passAddressList;
		}

		public List<String> getPicList() {
			return picList;
		}

		/**
		 * One entry of passAddressList. It holds an address split into province, city, district
		 * and address, plus a receiver, a zip code and a coordinate pair.
		 */
		public static class PassAddressListEntity {
			private String address;
			/**
			 * An int that defaults to 0 when never set; no code here restricts its range.
			 */
			private int addressType;
			private String city;
			private String district;
			/**
			 * Kept separately from DataEntity's own orderId, and nothing here checks that the two
			 * match.
			 */
			private String orderId;
			private String passAddressId;
			private String province;
			private String receiver;
			private String receiverTel;
			/**
			 * The coordinates are doubles that default to 0.0. An entry whose coordinates were
			 * never set reads as the point 0.0, 0.0 rather than as missing.
			 */
			private double xCoordinate;
			private double yCoordinate;
			private String zipCode;

			public void setAddress(String address) {
				this.address = address;
			}

			public void setAddressType(int addressType) {
				this.addressType = addressType;
			}

			public void setCity(String city) {
				this.city = city;
			}

			public void setDistrict(String district) {
				this.district = district;
			}

			public void setOrderId(String orderId) {
				this.orderId = orderId;
			}

			public void setPassAddressId(String passAddressId) {
				this.passAddressId = passAddressId;
			}

			public void setProvince(String province) {
				this.province = province;
			}

			public void setReceiver(String receiver) {
				this.receiver = receiver;
			}

			public void setReceiverTel(String receiverTel) {
				this.receiverTel = receiverTel;
			}

			/**
			 * These accessor names capitalise the X. Under the JavaBeans naming rule,
			 * getXCoordinate and setXCoordinate form a property named XCoordinate.
			 * PublishOfficeDetailBean's getxCoordinate yields xCoordinate instead, so tools that
			 * match by property name see different keys in the two classes.
			 */
			public void setXCoordinate(double xCoordinate) {
				this.xCoordinate = xCoordinate;
			}

			public void setYCoordinate(double yCoordinate) {
				this.yCoordinate = yCoordinate;
			}

			public void setZipCode(String zipCode) {
				this.zipCode = zipCode;
			}

			public String getAddress() {
				return address;
			}

			public int getAddressType() {
				return addressType;
			}

			public String getCity() {
				return city;
			}

			public String getDistrict() {
				return district;
			}

			public String getOrderId() {
				return orderId;
			}

			public String getPassAddressId() {
				return passAddressId;
			}

			public String getProvince() {
				return province;
			}

			public String getReceiver() {
				return receiver;
			}

			public String getReceiverTel() {
				return receiverTel;
			}

			public double getXCoordinate() {
				return xCoordinate;
			}

			public double getYCoordinate() {
				return yCoordinate;
			}

			public String getZipCode() {
				return zipCode;
			}
		}
	}
}
