/*
 * Opens the app's SQLite database and defines its one table, addressinfo, which
 * HistoryAddressManager reads and writes. The version passed to the constructors decides whether
 * the framework calls onCreate on a new database or onUpgrade on an older one.
 */
package com.tallevo.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "zallsoonuser.db";
	public static final int VERSION = 1;

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public DBHelper(Context context) {
		this(context, DB_NAME, null, VERSION);
	}

	/**
	 * Passing a version above the one stored on the device makes the framework call onUpgrade
	 * once, the next time the database is opened; onCreate builds the table without taskType, so
	 * that column comes only from onUpgrade.
	 */
	public DBHelper(Context context, int newVersion) {
		this(context, DB_NAME, null, newVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String msgSql = "create table addressinfo(id integer primary key,address varchar(80),latitude varchar(30),longitude varchar(30),username varchar(30),tel varchar(15),flag varchar(5),createtime varchar(40))";
		db.execSQL(msgSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "alter table addressinfo add column taskType text";
		db.execSQL(sql);
		Log.i("db", "upgrade ok!");
	}
}
