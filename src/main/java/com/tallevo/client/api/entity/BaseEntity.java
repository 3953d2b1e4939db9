package com.tallevo.client.api.entity;

import com.tallevo.client.UserInfo;

/**
 * Request envelope of the /zallsoon/ services (and, as a Gson string, of the "param" form field):
 * {"cityCode", "memberId", "ifId", "pcode", "platform", "terminalType", "version", "form": {...}}.
 * A new envelope carries the logged-in user's memberId, pcode, member type (terminalType) and
 * city, platform "Android" and protocol version "1.0.0"; callers override them with the setters.
 * form holds the call's own parameters (a JsonObject or a *Param bean). Fields left null are not
 * sent by Gson.
 *
 * @param <T> the intended form type (form is stored as given, whatever its type)
 */
public class BaseEntity<T> {

    /** 城市编码 */
    private String cityCode;
    /** 会员id */
    private String memberId;
    /** 接口标识 */
    private String ifId;
    /** 会员编码 */
    private String pcode;
    /** 平台 */
    private String platform;
    /** 终端类型（会员类型） */
    private String terminalType;
    /** 接口版本 */
    private String version;
    /** 业务参数 */
    private Object form;

    public BaseEntity() {
        this.cityCode = UserInfo.mCityCode;
        this.memberId = UserInfo.memberId;
        this.pcode = UserInfo.pcode;
        this.terminalType = UserInfo.memberType;
        this.platform = "Android";
        this.version = "1.0.0";
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setIfId(String ifId) {
        this.ifId = ifId;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Takes any object: callers pass a JsonObject or a parameter bean whatever T they declared.
     */
    public void setForm(Object form) {
        this.form = form;
    }
}
