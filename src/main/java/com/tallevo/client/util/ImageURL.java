/*
 * Builds sized image addresses by inserting "_WIDTHxHEIGHT" before the extension: "a/b.jpg" at 200
 * by 100 becomes "a/b_200x100.jpg".
 */
package com.tallevo.client.util;

import android.widget.ImageView;

public class ImageURL {
	/**
	 * 按 ImageView 的宽高拼接图片地址
	 */
	@Deprecated
	public static String convertUrl(String url, ImageView image) {	
		String imagePath = url.substring(0, url.lastIndexOf("."));
		String type = url.substring(url.lastIndexOf("."), url.length());
		return image!=null ? imagePath + "_" + image.getWidth() + "x" + image.getHeight() + type : url;

	}
	
	
	public static String convertUrl(String url, int width, int heigh) {
		String urlret="";
		// A null or empty url returns ""; a url without "." makes substring throw.
		if(url!=null&&url.length()!=0){
			String imagePath = url.substring(0, url.lastIndexOf("."));
			String type = url.substring(url.lastIndexOf("."), url.length());
			urlret= imagePath + "_" + width + "x" + heigh + type;
			 
		}
		return urlret;
	}
}
