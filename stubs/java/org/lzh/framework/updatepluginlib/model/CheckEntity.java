/*
 * Stand-in for the UpdatePlugin library's check request (org.lzh.framework.updatepluginlib.model
 * .CheckEntity): what the check worker is asked with, the URL set in UpdateConfig.
 */
package org.lzh.framework.updatepluginlib.model;

public class CheckEntity {

    private final String url;

    public CheckEntity(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
