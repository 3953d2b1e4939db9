package com.tallevo.client.api.entity;

import java.util.List;

/**
 * Paged list payload: {"rows": [...], "totalCount": n}. rows is null when the server sends none;
 * total counts every row of the query, not only this page's.
 *
 * @param <T> element type of rows
 */
public class BaseBeanRows<T> {

    private List<T> rows;

    private int totalCount;

    public List<T> getRows() {
        return rows;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
