/*
 * Stores saved account names and passwords in the userlogin table through one shared helper. Each
 * method opens a database, runs one statement and closes the database again before returning.
 * getUsers lists rows newest first by walking the cursor backwards.
 */
package com.valnonor.sdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valnonor.sdk.domain.LoginInfo;

import java.util.ArrayList;
import java.util.List;

//数据库
public class UserLoginDao {
	private LoginDbHelper dbHelper = null;
	private static UserLoginDao instance;

	//单例模式
	public static UserLoginDao getInstance(Context context) {
		// Created on first use; the context of that first call is the one kept, and later contexts
		// are ignored.
		if (instance == null) {
			instance = new UserLoginDao(context);
		}
		return instance;
	}

	private UserLoginDao(Context context) {
		dbHelper = new LoginDbHelper(context, "userlogin.db", null, 1);
	}

	//获取账号列表
	public List<LoginInfo> getUsers() {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		// Stays null if the database is not open, so callers may get null rather than an empty
		// list.
		List<LoginInfo> usernames = null;
		if (database.isOpen()) {
			Cursor cursor = database.rawQuery("select * from userlogin", null);
			usernames = new ArrayList<>();
			LoginInfo user;
			try {
				// Starts at the last row the query returns, and the loop below steps backwards;
				// rows A, B, C give the list [C, B, A].
				if (cursor.moveToLast()) {
					user = new LoginInfo();
					String username = cursor.getString(cursor
							.getColumnIndex("username"));
					String password = cursor.getString(cursor
							.getColumnIndex("password"));
					user.username = username;
					user.password = password;
					usernames.add(user);
				}
			} catch (Exception e) {
			}
			// Runs after the first row was read, or from before the first row if the table is
			// empty, in which case it adds nothing.
			while (cursor.moveToPrevious()) {
				user = new LoginInfo();
				String username = cursor
						.getString(cursor.getColumnIndex("username"));
				String password = cursor
						.getString(cursor.getColumnIndex("password"));
				user.username = username;
				user.password = password;
				usernames.add(user);
			}
			cursor.close();
		}
		database.close();
		return usernames;
	}

	//插入账号
	public void insertUser(String username, String password) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		if (database.isOpen()) {
			// No uniqueness check, so the same username can be stored twice; hasUser can be called
			// first to avoid that.
			database.execSQL("insert into userlogin(username,password) values(?,?)", new Object[]{username, password});
		}
		database.close();
	}

	//更新账号的密码
	public void updateUser(String username, String password) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		if (database.isOpen()) {
			// Changes the password on every row with this username.
			database.execSQL("update userlogin set password=? where username=?", new Object[]{password, username});
		}
		database.close();
	}

	//账号是否存在
	public boolean hasUser(String username) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		if (database.isOpen()) {
			Cursor cursor = database.rawQuery("select * from userlogin where username=?", new String[]{username});
			// True when at least one row has this username.
			boolean flag = cursor.moveToNext();
			cursor.close();
			database.close();
			return flag;
		}
		database.close();
		return false;
	}

	//获取最后一个
	public LoginInfo getLastUser() {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		// With an empty table this object is returned with null fields, not null itself.
		LoginInfo user = new LoginInfo();
		if (database.isOpen()) {
			Cursor cursor = database.rawQuery("select * from  userlogin", null);
			if (cursor.moveToLast()) {
				String username = cursor.getString(cursor
						.getColumnIndex("username"));
				String password = cursor.getString(cursor
						.getColumnIndex("password"));
				user.username = username;
				user.password = password;
			}
			cursor.close();
		}
		database.close();
		return user;
	}

	//删除账号
	public void deleteUser(String username) {
		SQLiteDatabase data = dbHelper.getWritableDatabase();
		if (data.isOpen()) {
			// Removes every row with this username.
			data.execSQL("delete from userlogin where username=?", new String[]{username});
		}
		data.close();
	}
}
