/*
 * Pairs the name and pinyin handled by IndexEntity with a head photo value that this class adds,
 * for use in an indexed contact list.
 */
package com.tallevo.client.bean;

import com.tallevo.client.view.indexListView.IndexEntity;

public class ContactEntity extends IndexEntity {
	private String headPhoto;
	public ContactEntity() {
		super();
	}
	/**
	 * Hands the name and pinyin straight to the IndexEntity constructor; headPhoto stays null
	 * until it is set.
	 */
	public ContactEntity(String name, String pinyin) {
		super(name, pinyin);
	}
	public String getHeadPhoto() {
		return headPhoto;
	}
	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}
	
}
