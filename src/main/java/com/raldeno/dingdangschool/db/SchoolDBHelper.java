/*
 * Opens the app's local SQLite database and, when it is first created, builds the user table with
 * userid, password and verification as text columns.
 */
package com.raldeno.dingdangschool.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SchoolDBHelper extends SQLiteOpenHelper {
	private static final int DB_VERSON=1;
	public static final String DB_NAME="dingdangschool.db";
	public static final String USER_TABLE="user";
	private Context context;
	/**
	 * The name, factory and version arguments are ignored; every instance opens DB_NAME at
	 * DB_VERSON with the default cursor factory.
	 */
	public SchoolDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context,DB_NAME,null,DB_VERSON);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建用户表
	 String sql ="create table if not exists "+USER_TABLE+"(" +
				"userid varchar(100)," +
				"password varchar(100)," +
				"verification varchar(100)" +
				")";
	 db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
