/*
 * Defines the SQLite schema of the person.db file, a login table and an img table, and creates
 * both on first open. On a version change it discards both tables and their rows and builds them
 * again, so stored data does not survive an upgrade.
 */
package com.dormeza.fragment;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PersonDBHelper extends SQLiteOpenHelper {
	public static final String LOGIN_NAME = "login";
	/**
	 * An id plus fifteen text columns, p1 to p9 and lp1 to lp6; PersonDBManager inserts exactly
	 * fifteen values in this column order.
	 */
	public static final String IMG = "create table if not exists  "
			+ "img" 
			+ "  (id integer primary key, "
			+ "p1 varchar(200), "+"p2 varchar(200), "+"p3 varchar(200), "+"p4 varchar(200), "+
			"p5 varchar(200), "+"p6 varchar(200), "+"p7 varchar(200), "+"p8 varchar(200), "+"p9 varchar(200), "+
			"lp1 varchar(200), "+"lp2 varchar(200), "+"lp3 varchar(200), "+"lp4 varchar(200), "+"lp5 varchar(200), "+"lp6 varchar(200))";
	public static final String CREATE_LOGINTables = "create table if not exists "
			+ LOGIN_NAME
			+ " (id integer primary key, plum_session_api varchar(250), uid varchar(20), mobile varchar(20), "
			+ "auth_status integer, dbu_id integer)";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold a file with a
	 * lower version.
	 */
	private static final int DATABASE_VERSION = 5;
	public static final String DATABASE_NAME = "person.db";

	public PersonDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public PersonDBHelper(Context context) {
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Errors are logged rather than thrown, so a failing statement skips the statements after
		// it and the database still opens without those tables.
		try {
			db.execSQL(CREATE_LOGINTables);
			db.execSQL(IMG);
		} catch (Exception e) {
			Log.e("TAG", "创建数据表错误，错误信息为：" + e.getMessage());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both tables are dropped and recreated whatever the old and new versions are, so every
		// upgrade loses the stored login and img rows.
		deleteAllTable(db);
		db.execSQL("DROP TABLE IF EXISTS " + LOGIN_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + "img");
		onCreate(db);
	}

	private void deleteAllTable(SQLiteDatabase db) {
		try {
			db.delete(LOGIN_NAME, null, null);
			db.delete("img", null, null);
		} catch (Exception e) {
			Log.e("TAG", "删除数据表错误，异常信息为：" + e.getMessage());
		}
	}

}
