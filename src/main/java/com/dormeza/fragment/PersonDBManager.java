/*
 * Keeps at most one row in each of the login and img tables of person.db and moves rows to and
 * from LoginData and ImgBean objects. Each add method first checks whether a row exists, then
 * either inserts one or updates the row with id 1, so it acts as an upsert. The constructor opens
 * a writable database at once, and every later call on the instance uses that same handle.
 */
package com.dormeza.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormeza.bean.ImgBean;
import com.dormeza.bean.LoginData;

public class PersonDBManager {
	private SQLiteDatabase db;

	private PersonDBHelper helper;

	public PersonDBManager(Context context) {
		helper = new PersonDBHelper(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * Inserts when the table is empty and otherwise overwrites the stored row, so calling it twice
	 * leaves one row, not two.
	 */
	public void addLoginData(LoginData bean) {
		LoginData findLogin = findLogin();
		if (findLogin != null) {

			updateLogin(bean);
		} else {
			// The null id lets SQLite assign the key; in an empty table that key is 1, the id that
			// updateLogin targets. The five values follow the table's column order.
			db.execSQL("insert into " + PersonDBHelper.LOGIN_NAME
					+ " values(null,?,?,?,?,?)", new Object[] {

			bean.getPlum_session_api(), bean.getUid(), bean.getMobile(),

			Integer.valueOf(bean.getAuth_status()),
			Integer.valueOf(bean.getDbu_id()) });
		}
	}

	public void updateLogin(LoginData bean) {

		ContentValues cv = new ContentValues();

		cv.put("plum_session_api", bean.getPlum_session_api());

		cv.put("uid", bean.getUid());

		cv.put("mobile", bean.getMobile());

		cv.put("auth_status", Integer.valueOf(bean.getAuth_status()));

		cv.put("dbu_id", Integer.valueOf(bean.getDbu_id()));

		// Only the row with id 1 changes; if no such row exists, nothing is written and no error
		// is raised.
		db.update(PersonDBHelper.LOGIN_NAME, cv, "id=1", null);
	}

	/**
	 * Reads the first row of the table, or returns null when the table is empty, so null tells
	 * callers that no login row exists.
	 */
	public LoginData findLogin() {
		Cursor c = db.rawQuery("select * from " + PersonDBHelper.LOGIN_NAME,
				null);
		LoginData bean = new LoginData();
		// The cursor starts before the first row and must be moved before any getter runs; the
		// count check covers the empty case.
		c.moveToFirst();
		if (c.getCount() > 0) {
			bean.setUid(c.getString(c.getColumnIndex("uid")));
			bean.setPlum_session_api(c.getString(c
					.getColumnIndex("plum_session_api")));

			bean.setMobile(c.getString(c.getColumnIndex("mobile")));

			bean.setAuth_status(c.getInt(c.getColumnIndex("auth_status")));

			bean.setDbu_id(c.getInt(c.getColumnIndex("dbu_id")));
		} else {

			bean = null;
		}
		c.close();
		return bean;
	}


	public void addImg(ImgBean bean) {
		if (findImg()) {
			updateImg(bean);
		} else {
			db.execSQL("insert into img" 
					+ " values(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",new Object[] {
					bean.getP1(),bean.getP2(),bean.getP3(),bean.getP4(),
					bean.getP5(),bean.getP6(),bean.getP7(),bean.getP8(),
					bean.getP9(),bean.getLp1(),bean.getLp2(),bean.getLp3(),
					bean.getLp4(),bean.getLp5(),bean.getLp6() });
		}
	}

	/**
	 * Only counts rows and closes the cursor; it reads no column.
	 */
	public boolean findImg() {
		Cursor c = db.rawQuery("select * from " 
				+ "img", null);
		c.moveToFirst();
		int count = c.getCount();
		c.close();
		return count > 0;
	}
	/**
	 * Same pattern as findLogin: it fills an ImgBean from the fifteen columns of the first row, or
	 * returns null when img is empty.
	 */
	public ImgBean findImgg() {
		Cursor c = db.rawQuery("select * from " + "img", null);
		ImgBean bean = new ImgBean();
		c.moveToFirst();
		if (c.getCount() > 0) {
			bean.setP1(c.getString(c.getColumnIndex("p1")));
			bean.setP2(c.getString(c.getColumnIndex("p2")));
			bean.setP3(c.getString(c.getColumnIndex("p3")));
			bean.setP4(c.getString(c.getColumnIndex("p4")));
			bean.setP5(c.getString(c.getColumnIndex("p5")));
			bean.setP6(c.getString(c.getColumnIndex("p6")));
			bean.setP7(c.getString(c.getColumnIndex("p7")));
			bean.setP8(c.getString(c.getColumnIndex("p8")));
			bean.setP9(c.getString(c.getColumnIndex("p9")));
			bean.setLp1(c.getString(c.getColumnIndex("lp1")));
			bean.setLp2(c.getString(c.getColumnIndex("lp2")));
			bean.setLp3(c.getString(c.getColumnIndex("lp3")));
			bean.setLp4(c.getString(c.getColumnIndex("lp4")));
			bean.setLp5(c.getString(c.getColumnIndex("lp5")));
			bean.setLp6(c.getString(c.getColumnIndex("lp6")));
		} else {
			bean = null;
		}
		c.close();
		return bean;
	}

	public void updateImg(ImgBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("p1", bean.getP1());
		cv.put("p2", bean.getP2());
		cv.put("p3", bean.getP3());
		cv.put("p4", bean.getP4());
		cv.put("p5", bean.getP5());
		cv.put("p6", bean.getP6());
		cv.put("p7", bean.getP7());
		cv.put("p8", bean.getP8());
		cv.put("p9", bean.getP9());
		cv.put("lp1", bean.getLp1());
		cv.put("lp2", bean.getLp2());
		cv.put("lp3", bean.getLp3());
		cv.put("lp4", bean.getLp4());
		cv.put("lp5", bean.getLp5());
		cv.put("lp6", bean.getLp6());
		db.update("img", cv, "id=1", null);
	}

}
