/*
 * Holds a friend driver's photo, deleted flag and mobile as strings.
 */
package com.tallevo.client.bean;

public class AllFriendDriverBean {
    private String headPhoto;

    private String isDeleted;

    private String mobile;

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    /**
     * The text includes all three fields, including mobile, shown as "null" when unset.
     */
    @Override
    public String toString() {
        return "AllFriendDriverBean [headPhoto=" + headPhoto + ", isDeleted=" + isDeleted + ", mobile=" + mobile + "]";
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


}
