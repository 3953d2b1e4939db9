/*
 * Holds a single dotName string, null until setDotName is called.
 */
package com.tallevo.client.bean;

public class WangDianBean {

    private String dotName;

    public String getDotName() {
        return dotName;
    }

    public void setDotName(String dotName) {
        this.dotName = dotName;
    }
}
