/*
 * Carries one system message: the id of what it concerns, a description of that business cause, a
 * creation-time description and the message text, all as strings.
 */
package com.tallevo.client.bean;

/**
 * 服务端拿
 */
public class MessageSysBean {
    /**
     * 消息目标id
     */
    private String targetId;
    /**
     * 消息目标id对应的业务描述
     */
    private String messageCauseDesc;
    /**
     * 消息创建时间描述
     */
    private String createTimeDesc;
    /**
     * 官方消息
     */
    private String messageContent;

    /**
     * targetId is paired with messageCauseDesc only by being set on the same instance; there is no
     * lookup or check between them.
     */
    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getMessageCauseDesc() {
        return messageCauseDesc;
    }

    public void setMessageCauseDesc(String messageCauseDesc) {
        this.messageCauseDesc = messageCauseDesc;
    }

    public String getCreateTimeDesc() {
        return createTimeDesc;
    }

    public void setCreateTimeDesc(String createTimeDesc) {
        this.createTimeDesc = createTimeDesc;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }
}
