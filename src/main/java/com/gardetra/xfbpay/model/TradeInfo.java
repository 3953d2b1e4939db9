/*
 * Parses a trade description from an ampersand-separated key=value string into named fields, and
 * also lets each field be set directly. The constructor URL-decodes the whole string, splits it
 * into pairs and assigns the value of each recognised key; everything else is dropped. Fields
 * absent from the input stay null.
 */
package com.gardetra.xfbpay.model;

import java.io.Serializable;
import java.net.URLDecoder;

/**
 * 交易对象，由 key=value&key=value 形式的字符串解析而来
 * 
 *
 */
public class TradeInfo implements Serializable {

	/**
	 * Fixed so serialized instances stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**商户编号*/
	private String merId;

	/**支付方式*/
	private String paymethod;

	/**交易流水号*/
	private String tradeNo;

	/**交易标题*/
	private String subject;

	/**交易内容描述*/
	private String body;

	/**订单金额*/
	private String totalfee;

	/**交易功能说明*/
	private String funname;

	/**交易时间*/
	private String orderTiem;

	/**通知地址*/
	private String notifyUrl;

	/**付款人标识*/
	private String userid;

	/**签名字符串*/
	private String sign;

	/**秘钥字符串*/
	private String paykey;

	/**证件标识*/
	private String identityId;

	/**姓名*/
	private String userName;

	/**手机号*/
	private String phoneNumber;

    /**
     * status and message are not read by the constructor; only their setters fill them.
     */
    private String status;

    private String message;


	public TradeInfo( String response )
	{

		try
		{
			// Decoding runs before splitting, so any %26 inside a value becomes a pair separator;
			// a null response throws here and lands in the catch, leaving every field null.
			response = URLDecoder.decode(response);
			String t[] = response.split("&");
			for (int i = 0; i < t.length; i++)
			{
				// The limit of 2 splits only at the first =, so "sign=ab==" gives key sign and
				// value "ab=="; a piece with no =, such as the lone empty piece of an empty input,
				// has length 1 and is skipped.
				String t1[] = t[i].split("=", 2);
				if(t1.length==2){
					// Keys match case-sensitively; an unknown key is ignored and a repeated key
					// keeps its last value.
					if ("merId".equals(t1[0])) {
						this.merId = t1[1];
					}else if ("paymethod".equals(t1[0])) {
						this.paymethod = t1[1];
					}else if ("tradeNo".equals(t1[0])) {
						this.tradeNo= t1[1];
					}else if ("subject".equals(t1[0])) {
						this.subject= t1[1];
					}else if ("body".equals(t1[0])) {
						this.body = t1[1];
					}else if ("totalfee".equals(t1[0])) {
						this.totalfee = t1[1];
					}else if ("funname".equals(t1[0])) {
						this.funname = t1[1];
					}else if ("orderTiem".equals(t1[0])) {
						this.orderTiem = t1[1];
					}else if ("notifyUrl".equals(t1[0])) {
						this.notifyUrl = t1[1];
					}else if ("userid".equals(t1[0])) {
						this.userid = t1[1];
					}else if ("sign".equals(t1[0])) {
						this.sign   = t1[1];
					}else if ("paykey".equals(t1[0])) {
						this.paykey  = t1[1];
					}else if ("identityId".equals(t1[0])) {
						this.identityId= t1[1];
					}else if ("userName".equals(t1[0])) {
						this.userName = t1[1];
					}else if ("phoneNumber".equals(t1[0])) {
						this.phoneNumber = t1[1];
					}
				}

			}
		}
		catch (Exception e) 
		{
			// Any failure is only printed; the object is still built with whichever fields were
			// set before it.
			e.printStackTrace();
		}
	}


	public String getBody() {
		return body;
	}


	public String getFunname() {
		return funname;
	}

	public String getIdentityId() {
		return identityId;
	}

	public String getMerId() {
		return merId;
	}

    public String getMessage() {
        return message;
    }

    public String getNotifyUrl() {
		return notifyUrl;
	}

	/**
	 * The constructor matches the literal key "orderTiem"; input spelled any other way leaves this
	 * null.
	 */
	public String getOrderTiem() {
		return orderTiem;
	}

	public String getPaykey() {
		return paykey;
	}

	public String getPaymethod() {
		return paymethod;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getSign() {
		return sign;
	}

    public String getStatus() {
        return status;
    }

	public String getSubject() {
		return subject;
	}

	public String getTotalfee() {
		return totalfee;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserid() {
		return userid;
	}
	
	public void setBody(String body) {
		this.body = body;
	}


	public void setFunname(String funname) {
		this.funname = funname;
	}

	public void setIdentityId(String identityId) {
		this.identityId = identityId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

    public void setMessage(String message) {
        this.message = message;
    }

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setOrderTiem(String orderTiem) {
		this.orderTiem = orderTiem;
	}

	public void setPaymethod(String paymethod) {
		this.paymethod = paymethod;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

    public void setStatus(String status) {
        this.status = status;
    }

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTotalfee(String totalfee) {
		this.totalfee = totalfee;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
