/*
 * Keeps one shared ChatDB, and the ChatSqlHelper behind it, in static fields that are created on
 * the first getInstance call. Every other method forwards to that helper and gives false or null
 * while the helper is absent.
 */
package com.raldeno.dds.hxchat.cahce;

import android.content.Context;

import com.easemob.chat.EMConversation;
import com.raldeno.dingdangschool.beans.UserInfor;

import java.util.List;

public class ChatDB {
	private static ChatDB mChatDB = null;
	private static ChatSqlHelper mHelper = null;

	/**
	 * Only the first caller's context is used, and only as its application context, so the helper
	 * is not tied to an Activity's lifetime. Contexts passed on later calls are ignored.
	 */
	public static ChatDB getInstance(Context context){
		if(mChatDB == null){
			mChatDB = new ChatDB();
			mHelper = new ChatSqlHelper(context.getApplicationContext());
		}
		return mChatDB;
	}
	
	
	public boolean contactInsert(String uid,List<UserInfor> list) {
		return mHelper==null?false:mHelper.contactInsert(uid,list);
	}
	
	public List<UserInfor> getContactList(String uid){
		return mHelper==null?null:mHelper.getContactList(uid);
	}
	
	public UserInfor getContact(String imid){
		return mHelper==null?null:mHelper.getContact(imid);
	}
	
	public List<ChatListData> getChatList(String uid,List<EMConversation> list){
		return mHelper==null?null:mHelper.getChatList(uid,list);
	}
	
	public boolean updateNick(String uid, String imid, String nick){
		return mHelper==null?false:mHelper.updateNick(uid,imid,nick);
	}
	
	public boolean deleUser(String uid, String imid){
		return mHelper==null?false:mHelper.deleUser(uid,imid);
	}
	

}
