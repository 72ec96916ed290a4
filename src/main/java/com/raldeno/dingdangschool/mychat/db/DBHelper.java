/*
 * Opens one SQLite database per logged-in user and creates its single chat table. The file name is
 * taken from the application's chat config at construction, so loginJid "demo_user" gives
 * "chat_demo_user.db". The version stays at 1 and onUpgrade is empty, so the table is only created
 * for a file that does not yet exist.
 */
package com.raldeno.dingdangschool.mychat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raldeno.androidframework.log.RaldenoLogger;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;

public class DBHelper extends SQLiteOpenHelper {
	protected final String TAG = this.getClass().getName();

	protected static final String CHAT = "chat";

	public DBHelper(final Context context) {
		super(context, getDbname(context), null, 1);

	}

	private static String getDbname(Context context) {
		String dbName = "chat_" + DingdangSchoolApplication.getInstance().getChatConfig().getLoginJid() + ".db";
		RaldenoLogger.i("dbName", "dbName=" + dbName);
		return dbName;
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		final StringBuilder sql = new StringBuilder();
		sql.append("create table if not exists");
		sql.append(" ");
		sql.append(CHAT);
		sql.append("(");
		// ChatDBClient's insert binds values in this column order and its cursors read them by
		// index 0 to 11; making chatId the primary key makes a repeat insert fail.
		sql.append("chatId text primary key,");
		sql.append("fromJid text,");
		sql.append("fromNickname text,");
		sql.append("fromAvator text,");
		sql.append("toJid text,");
		sql.append("type text,");
		sql.append("content text,");
		sql.append("chatSendStatus text,");
		sql.append("chatReadStatus text,");
		sql.append("chatTime text,");
		sql.append("toNickname text,");
		sql.append("toAvator text");
		sql.append(")");
		RaldenoLogger.d(TAG, sql.toString());
		db.execSQL(sql.toString());

	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

	}

}
