package com.tallevo.client.api.entity;

/**
 * Form of the express company list query: page number and page size.
 */
public class QueryExpressCompanyListParam {

    private int page;
    private int rows;

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }
}
