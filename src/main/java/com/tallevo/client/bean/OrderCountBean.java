/*
 * Pairs an order tab's index with its label text.
 */
package com.tallevo.client.bean;

public class OrderCountBean {
    /**
     * The index is a String, so ordering or numeric use needs parsing first.
     */
    private String tabIndex;
    private String tabStr;

    public String getTabStr() {
        return tabStr;
    }

    public void setTabStr(String tabStr) {
        this.tabStr = tabStr;
    }

    public String getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(String tabIndex) {
        this.tabIndex = tabIndex;
    }

}
