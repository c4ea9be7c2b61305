/*
 * Creates the SQLite schema for saved logins: one userlogin table with an autoincrement id and
 * username and password columns.
 */
package com.valnonor.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginDbHelper extends SQLiteOpenHelper{

	public LoginDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The factory argument is ignored and null is passed up instead.
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists userlogin(_id integer primary key autoincrement,username String,password String)";
		db.execSQL(sql);
	}

	/**
	 * Does nothing, so a version bump keeps the existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
