/*
 * Stores and reads saved addresses in the addressinfo table through one shared DBHelper. A single
 * lazily created instance holds the helper. save turns a HistoryAddress into column values, while
 * the three readers run a query and copy each row's id, address, coordinates, user name, phone and
 * creation time into a new HistoryAddress. The readers then close the cursor and the database, and
 * list results come back sorted descending by the createtime text.
 */
package com.tallevo.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class HistoryAddressManager {
	/**
	 * These flag strings are written to the flag column, and getListByFlag matches them exactly,
	 * so passing "1" returns only rows saved with that flag.
	 */
	public static String START = "1";
	public static String END = "2";
	public static String COURSE = "3";
	private static HistoryAddressManager instance;

	/**
	 * The context from the first call builds the DBHelper; later calls return the same instance
	 * and ignore the context they pass.
	 */
	public static HistoryAddressManager getInstance(Context context) {
		if (null == instance) {
			instance = new HistoryAddressManager(context);
		}
		return instance;
	}

	private String TABLENAME = "addressinfo";
	private DBHelper mDBHelper;

	private HistoryAddressManager(Context context) {
		this.mDBHelper = new DBHelper(context);
	}

	/**
	 * A null address does nothing. The id column is not supplied, so SQLite assigns it as the
	 * integer primary key, and the row id that insert returns is discarded.
	 */
	public void save(HistoryAddress historyAddress) {
		if (historyAddress != null) {
			SQLiteDatabase db = mDBHelper.getWritableDatabase();
			ContentValues values = ConvertValues(historyAddress);
			db.insert(TABLENAME, "histroy", values);
		}
	}

	public void delete(String id) {
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		db.delete(TABLENAME, "id=?", new String[] { id });
	}

	/**
	 * Returns null when no row has that id; because id is the primary key, the loop sets the
	 * result at most once.
	 */
	public HistoryAddress get(String id) {
		HistoryAddress historyAddress = null;
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		Cursor cur = db.query(TABLENAME, new String[] { "id", "address", "latitude", "longitude",
				"username", "tel", "createtime" }, "id=?", new String[] { id }, null, null, null);
		while (cur.moveToNext()) {
			historyAddress = new HistoryAddress();
			historyAddress.setId(cur.getInt(cur.getColumnIndex("id")));
			historyAddress.setAddress(cur.getString(cur.getColumnIndex("address")));
			historyAddress.setLatitude(cur.getString(cur.getColumnIndex("latitude")));
			historyAddress.setLongitude(cur.getString(cur.getColumnIndex("longitude")));
			historyAddress.setUserName(cur.getString(cur.getColumnIndex("username")));
			historyAddress.setTel(cur.getString(cur.getColumnIndex("tel")));
			historyAddress.setCreateTime(cur.getString(cur.getColumnIndex("createtime")));
		}
		cur.close();
		db.close();
		return historyAddress;
	}

	/**
	 * createtime is stored as text, so the descending sort compares characters rather than
	 * numbers: "9" comes before "10".
	 */
	public List<HistoryAddress> getAllList() {
		List<HistoryAddress> list = new ArrayList<HistoryAddress>();
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		Cursor cur = db.query(TABLENAME, new String[] { "id", "address", "latitude", "longitude",
				"username", "tel", "createtime" }, null, null, null, null, "createtime DESC");
		while (cur.moveToNext()) {
			HistoryAddress historyAddress = new HistoryAddress();
			historyAddress.setId(cur.getInt(cur.getColumnIndex("id")));
			historyAddress.setAddress(cur.getString(cur.getColumnIndex("address")));
			historyAddress.setLatitude(cur.getString(cur.getColumnIndex("latitude")));
			historyAddress.setLongitude(cur.getString(cur.getColumnIndex("longitude")));
			historyAddress.setUserName(cur.getString(cur.getColumnIndex("username")));
			historyAddress.setTel(cur.getString(cur.getColumnIndex("tel")));
			historyAddress.setCreateTime(cur.getString(cur.getColumnIndex("createtime")));
			list.add(historyAddress);
		}
		cur.close();
		db.close();
		return list;
	}

	/**
	 * Uses the same row mapping as getAllList but only for rows whose flag equals the argument;
	 * flag is not in the selected columns, so it is never copied back into the results.
	 */
	public List<HistoryAddress> getListByFlag(String flag) {
		List<HistoryAddress> list = new ArrayList<HistoryAddress>();
		SQLiteDatabase db = mDBHelper.getReadableDatabase();
		Cursor cur = db.query(TABLENAME, new String[] { "id", "address", "latitude", "longitude",
				"username", "tel", "createTime" }, "flag=?", new String[] { flag }, null, null,
				"createtime DESC");
		while (cur.moveToNext()) {
			HistoryAddress historyAddress = new HistoryAddress();
			historyAddress.setId(cur.getInt(cur.getColumnIndex("id")));
			historyAddress.setAddress(cur.getString(cur.getColumnIndex("address")));
			historyAddress.setLatitude(cur.getString(cur.getColumnIndex("latitude")));
			historyAddress.setLongitude(cur.getString(cur.getColumnIndex("longitude")));
			historyAddress.setUserName(cur.getString(cur.getColumnIndex("username")));
			historyAddress.setTel(cur.getString(cur.getColumnIndex("tel")));
			historyAddress.setCreateTime(cur.getString(cur.getColumnIndex("createTime")));
			list.add(historyAddress);
		}
		cur.close();
		db.close();
		return list;
	}

	/**
	 * id is left for SQLite to assign, and taskType is not written at all.
	 */
	private ContentValues ConvertValues(HistoryAddress historyAddress) {
		ContentValues values = new ContentValues();
		values.put("address", historyAddress.getAddress());
		values.put("latitude", historyAddress.getLatitude());
		values.put("longitude", historyAddress.getLongitude());
		values.put("username", historyAddress.getUserName());
		values.put("tel", historyAddress.getTel());
		values.put("flag", historyAddress.getFlag());
		values.put("createtime", historyAddress.getCreateTime());
		return values;
	}
}
