/*
 * Holds one page of line results: a line count kept as text and the list of SpecialItem rows that
 * belong to it.
 */
package com.tallevo.client.centralize.entity;

import java.util.List;

public class SpecialData {

	private String lineCount;

	private List<SpecialItem> rows;

	public String getLineCount() {
		return lineCount;
	}

	public void setLineCount(String lineCount) {
		this.lineCount = lineCount;
	}

	public List<SpecialItem> getRows() {
		return rows;
	}

	public void setRows(List<SpecialItem> rows) {
		this.rows = rows;
	}
}
