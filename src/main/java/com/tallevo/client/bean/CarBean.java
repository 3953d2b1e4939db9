/*
 * Holds one car entry built in a single step from an int, the car name and four further text
 * values, all taken from the six constructor arguments. No no-argument constructor exists, so
 * every instance must be created with all six values, and each setter later replaces one field
 * with no checking.
 */
package com.tallevo.client.bean;

public class CarBean {
    private int img_path;
    private String carname;
    private String jijia;
    private String jifei;
    private String bigzz;
    private String bigdw;

    /**
     * The first parameter is named img but is stored in img_path; arguments are assigned in order
     * with no validation.
     */
    public CarBean(int img, String carname, String jijia, String jifei, String bigzz, String bigdw) {
	this.img_path = img;
	this.carname = carname;
	this.jijia = jijia;
	this.jifei = jifei;
	this.bigzz = bigzz;
	this.bigdw = bigdw;
    }

    public int getImg_path() {
	return img_path;
    }

    public void setImg_path(int img_path) {
	this.img_path = img_path;
    }

    public String getCarname() {
	return carname;
    }

    public void setCarname(String carname) {
	this.carname = carname;
    }

    public String getJijia() {
	return jijia;
    }

    public void setJijia(String jijia) {
	this.jijia = jijia;
    }

    public String getJifei() {
	return jifei;
    }

    public void setJifei(String jifei) {
	this.jifei = jifei;
    }

    public String getBigzz() {
	return bigzz;
    }

    public void setBigzz(String bigzz) {
	this.bigzz = bigzz;
    }

    public String getBigdw() {
	return bigdw;
    }

    public void setBigdw(String bigdw) {
	this.bigdw = bigdw;
    }
}
