package com.tallevo.client.bean;

/**
 * Event posted on the default EventBus (de.greenrobot) and received in onEventMainThread.
 * id names the event (for example "again_order", "event_update_memberinfo"); subscribers compare it
 * with equals. For the "notification" event, action, actionType and otherParam carry what to open.
 */
public class EventBusBean {
	private String id;
	private String action;
	private String actionType;
	private String otherParam;

	public EventBusBean(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getOtherParam() {
		return otherParam;
	}

	public void setOtherParam(String otherParam) {
		this.otherParam = otherParam;
	}
}
