/*
 * Caches the contacts of a logged-in account in one SQLite table, keyed by IM id and tagged with
 * the owning uid. Each public method locks on the helper, opens the database, runs its work and
 * closes the database again. Because ChatDB shares one helper, calls made through it run one at a
 * time. contactInsert fills the table. getContactList, getContact and getChatList read rows back
 * into UserInfor or ChatListData, and getChatList matches conversations to contacts by IM id.
 * updateNick and deleUser change single rows.
 */
package com.raldeno.dds.hxchat.cahce;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.easemob.chat.EMConversation;
import com.raldeno.dingdangschool.beans.UserInfor;

import java.util.ArrayList;
import java.util.List;

public class ChatSqlHelper extends SQLiteOpenHelper {

	public static final String CONTACT_TB = "contact_tb";
	public static final String CONTACT_UID = "uid";
	public static final String CONTACT_IMID = "imid";
	public static final String CONTACT_FRIENDUID = "friend_uid";
	public static final String CONTACT_NICK = "nick";
	public static final String CONTACT_IMG = "img";
	public static final String CONTACT_SEX = "sex";
	public static final String CONTACT_ORIGVIP = "origvip";
	public static final String CONTACT_VIPLEVL = "viplevl";
	
	
	private static int DB_VERSION = 1;
	private static String DB_NAME = "contact.db";
	private String uid = "";

	public ChatSqlHelper(Context context) {

		super(context, DB_NAME, null, DB_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// imid alone is the primary key, so only one row can exist per IM id across all uids. A
		// list holding the same imid twice breaks the constraint, and contactInsert then returns
		// false.
		String sql = "create table if not exists "+CONTACT_TB+" ("+CONTACT_UID+" varchar not null,"+CONTACT_IMID+" varchar primary key not null,"+CONTACT_FRIENDUID+" varchar not null,"
				+CONTACT_NICK+" varchar, "+CONTACT_IMG+" varchar,"+CONTACT_SEX+" varchar,"+CONTACT_ORIGVIP+" varchar,"+CONTACT_VIPLEVL+" integer)";//联系人相关信息数据库
		db.execSQL(sql);  

	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}
	
	public boolean contactInsert(String uid,List<UserInfor> list){
		synchronized (this) {
			SQLiteDatabase db = getWritableDatabase();
			// Replaces the whole contact table with the given list
			db.execSQL("delete from "+CONTACT_TB);
			String sql = "insert into "+CONTACT_TB+" ("+CONTACT_UID+","+CONTACT_IMID+","+CONTACT_FRIENDUID+","+CONTACT_NICK+","+CONTACT_IMG+","+CONTACT_SEX+","+CONTACT_ORIGVIP+","+CONTACT_VIPLEVL+") values (?,?,?,?,?,?,?,?)";
			SQLiteStatement stat = db.compileStatement(sql);
			// The delete above runs before this transaction starts, so a failed insert is not
			// undone back to the old rows. A failed list leaves the table empty.
			db.beginTransaction();
			// Only the first five columns are bound; sex, origvip and viplevl stay null on every
			// inserted row. A row that can't be stored undoes the whole list and gives false.
			try {
				// bindString throws IllegalArgumentException on a null value. A null imid, user
				// id, head image, or a null name in both fields therefore ends the loop, rolls
				// back the rows already inserted and returns false.
				for(UserInfor data:list){
					stat.bindString(1, uid);
					stat.bindString(2, data.getImid());
					stat.bindString(3, data.getUserId());
					// The remark name is stored as the nick unless it is null or empty, in which
					// case the user name is stored.
					stat.bindString(4, !TextUtils.isEmpty(data.getRemarkName())?data.getRemarkName():data.getUserName());
					stat.bindString(5, data.getImgHeadsrc());
					stat.executeInsert();
				}
				db.setTransactionSuccessful();
				return true;
			} catch (RuntimeException e) {
				return false;
			} finally {
				// endTransaction commits only if setTransactionSuccessful was reached; otherwise
				// it rolls back. The database is closed here, and the next call reopens it through
				// getWritableDatabase.
				db.endTransaction();
				db.close();
			}
		}
	}
	/**
	 * Returns every row stored under uid. The stored nick comes back as the remark name, and sex
	 * and VIP fields are not read. Gives an empty list, never null, when there are no rows or the
	 * query fails.
	 */
	public List<UserInfor> getContactList(String uid){
		synchronized (this) {
			List<UserInfor> list = new ArrayList<UserInfor>();
			SQLiteDatabase db = getWritableDatabase();
			String sql = "select * from "+CONTACT_TB+" where "+CONTACT_UID+" = ?";
			Cursor cursor = null;
			try{
				cursor = db.rawQuery(sql, new String[]{uid});
				if(cursor != null && cursor.getCount()>0){
					while(cursor.moveToNext()){
						UserInfor data= new UserInfor();
						data.setImid(cursor.getString(cursor.getColumnIndex(CONTACT_IMID)));
						data.setUserId(cursor.getString(cursor.getColumnIndex(CONTACT_FRIENDUID)));
						data.setRemarkName(cursor.getString(cursor.getColumnIndex(CONTACT_NICK)));
						data.setImgHeadsrc(cursor.getString(cursor.getColumnIndex(CONTACT_IMG)));
						list.add(data);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if(cursor!=null){
					cursor.close();
				}
				db.close();
			}
			return list;
		}
	}
	/**
	 * Matches on imid alone, whatever uid the row belongs to. Returns null when no row matches.
	 * Since imid is the primary key, the loop runs at most once.
	 */
	public UserInfor getContact(String imid){
		synchronized (this) {
			UserInfor data = null;
			SQLiteDatabase db = getWritableDatabase();
			String sql = "select * from "+CONTACT_TB+" where "+CONTACT_IMID+" = ?";
			Cursor cursor = null;
			try{
				cursor = db.rawQuery(sql, new String[]{imid});
				if(cursor != null && cursor.getCount()>0){
					data= new UserInfor();
					while(cursor.moveToNext()){
						data.setImid(cursor.getString(cursor.getColumnIndex(CONTACT_IMID)));
						data.setUserId(cursor.getString(cursor.getColumnIndex(CONTACT_FRIENDUID)));
						data.setRemarkName(cursor.getString(cursor.getColumnIndex(CONTACT_NICK)));
						data.setImgHeadsrc(cursor.getString(cursor.getColumnIndex(CONTACT_IMG)));
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				if(cursor!=null){
					cursor.close();
				}
				db.close();
			}
			return data;
		}
	}
	/**
	 * Each conversation's user name is looked up as an imid under uid, and the list keeps the
	 * conversation order. Conversations without a stored contact are left out. For example, with
	 * conversations a, b, c and only a and c stored, the result holds a then c. An error stops the
	 * loop and returns the entries built so far.
	 */
	public List<ChatListData> getChatList(String uid, List<EMConversation> conversationList){
		synchronized (this) {
			List<ChatListData> list = new ArrayList<ChatListData>();
			SQLiteDatabase db = getWritableDatabase();
			Cursor cursor = null;
			try{
				for(int i = 0;i<conversationList.size();i++){
					EMConversation conversation = conversationList.get(i);
					String imid = conversation.getUserName();
					String sql = "select * from "+CONTACT_TB+" where "+CONTACT_UID+" = ? and "+CONTACT_IMID+" = ?";
					cursor = db.rawQuery(sql, new String[]{uid, imid});
					ChatListData data = new ChatListData();
					if(cursor != null && cursor.getCount()>0){
						while(cursor.moveToNext()){
							data.setImg((cursor.getString(cursor.getColumnIndex(CONTACT_IMG))));
							data.setName(cursor.getString(cursor.getColumnIndex(CONTACT_NICK)));
							data.setUserId(cursor.getString(cursor.getColumnIndex(CONTACT_FRIENDUID)));
							data.setConversation(conversation);
							list.add(data);
							break;
						}
					}
					cursor.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				
				db.close();
			}
			return list;
		}
	}
	/**
	 * Returns true whenever the statement runs, even if no row matched the uid and imid pair. For
	 * example, an unknown imid gives true and changes nothing.
	 */
	public boolean updateNick(String uid, String imid,String nick){
		synchronized (this) {
			SQLiteDatabase db = getWritableDatabase();
			try{
				db.beginTransaction();
				String sql = "update "+CONTACT_TB+" set "+CONTACT_NICK+"= ? where "+CONTACT_UID+" = ? and "+CONTACT_IMID+" = ?";
				db.execSQL(sql, new Object[]{nick,uid,imid});
				db.setTransactionSuccessful();
				db.endTransaction();
			}catch(Exception e){
				e.printStackTrace();
				return false;
			}finally{
				db.close();
			}
			return true;
		}
	}
	
	/**
	 * Like updateNick, this gives true even when no row was deleted, and false only if an
	 * exception is thrown.
	 */
	public boolean deleUser(String uid, String imid){
		synchronized (this) {
			SQLiteDatabase db = getWritableDatabase();
			try{
				db.beginTransaction();
				String sql = "delete from "+CONTACT_TB+" where "+CONTACT_UID+" = ? and "+CONTACT_IMID+" = ?";
				db.execSQL(sql, new Object[]{uid,imid});
				db.setTransactionSuccessful();
				db.endTransaction();
			}catch(Exception e){
				e.printStackTrace();
				return false;
			}finally{
				db.close();
			}
			return true;
		}
	}
	

}
