package com.tallevo.client.bean;

/**
 * One cell of the home page's intercity hot-route gallery (GridViewGallery): the route and the
 * listener that handles a tap on it. The gallery calls the listener with the cell's position.
 */
public class ChannelInfoBean {
	private InterCityBean interCityBean;
	private onGridViewItemClickListener onClickListener;

	public ChannelInfoBean(InterCityBean interCityBean) {
		this.interCityBean = interCityBean;
	}

	public InterCityBean getInterCityBean() {
		return interCityBean;
	}

	public onGridViewItemClickListener getOnClickListener() {
		return onClickListener;
	}

	public void setOnClickListener(onGridViewItemClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * Tap on a gallery cell; position is the cell's index in the gallery's list.
	 */
	public interface onGridViewItemClickListener {
		void ongvItemClickListener(int position);
	}
}
