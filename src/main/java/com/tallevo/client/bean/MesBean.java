/*
 * Identifies one message and carries its read flag as text.
 */
package com.tallevo.client.bean;

public class MesBean {

    /**
     * 消息id
     */
    private String mesId;
    /**
     * 发送标识
     * 1:未读   0：已读
     */
    private String sendStatus;

    public String getMesId() {
        return mesId;
    }

    public void setMesId(String mesId) {
        this.mesId = mesId;
    }

    /**
     * Compare as text; null or any other value matches neither read state.
     */
    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }
}
