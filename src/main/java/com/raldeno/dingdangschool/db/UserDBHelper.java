/*
 * Adds rows to the local user table through the shared database helper and reports success as a
 * boolean.
 */
package com.raldeno.dingdangschool.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.raldeno.dingdangschool.beans.UserInfor;

public class UserDBHelper extends SchoolDBHelper{
	public UserDBHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}
	/**
	 * 往数据库插入数据
	 * @param userInfo 用户信息
	 * @return 是否插入成功
	 */
	public boolean insert(UserInfor userInfo){
		// Only userid and password are bound, so the verification column stays null; an
		// SQLException from execSQL becomes a false result.
		String sql="insert into "+USER_TABLE+"(userid,password)values(?,?)";
		String[] params=new String[2];
		params[0]=userInfo.getUserid();
		params[1]=userInfo.getPassword();
		boolean flag=false;
		SQLiteDatabase db= this.getWritableDatabase();
		try{
			db.execSQL(sql,params);
			flag=true;
		}catch(SQLException e){
			flag=false;
		}
		return flag;
	}
	
}
