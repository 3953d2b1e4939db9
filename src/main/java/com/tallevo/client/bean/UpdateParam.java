/*
 * Describes an available app update: whether it is forced, whether one exists, the release notes,
 * numeric and display versions, the download link and a time. Both flags are strings, so callers
 * compare text rather than booleans.
 */
package com.tallevo.client.bean;

public class UpdateParam {
    /**
     * Fields are package-private, so classes in this package can read and write them directly
     * without the getters.
     */
    String forced;
    String update;
    String updateContent;
    /**
     * The only numeric field; when it is never set it stays 0, which is lower than any positive
     * version code.
     */
    int versionCode;
    String versionName;
    String updateApkUrl;
    String updateTime;


    /**
     * The output leaves out forced, so a logged instance doesn't show whether the update is
     * mandatory.
     */
    @Override
    public String toString() {
        return "UpdateParam{" +
                "update='" + update + '\'' +
                ", updateContent='" + updateContent + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", updateApkUrl='" + updateApkUrl + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }

    public String getForced() {
        return forced;
    }

    public void setForced(String forced) {
        this.forced = forced;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateApkUrl() {
        return updateApkUrl;
    }

    public void setUpdateApkUrl(String updateApkUrl) {
        this.updateApkUrl = updateApkUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
