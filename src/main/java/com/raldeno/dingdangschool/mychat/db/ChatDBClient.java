/*
 * Stores and pages through chat messages in the per-user SQLite table that DBHelper sets up. One
 * shared instance is created lazily by get and dropped by realse. The paging queries bind the jids
 * as parameters and write the offset and count straight into the SQL. Each of them turns rows into
 * ChatMessage objects by column position, collects them in a TreeMap keyed by chatId and returns
 * them in that key order. selectNoRead is the only query that also writes: it flips each returned
 * row to read after its cursor is closed.
 */
package com.raldeno.dingdangschool.mychat.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raldeno.androidframework.log.RaldenoLogger;
import com.raldeno.dingdangschool.mychat.bean.ChatConst;
import com.raldeno.dingdangschool.mychat.bean.ChatMessage;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class ChatDBClient extends DBHelper {
	/**
	 * This instance field shadows DBHelper's protected TAG; both hold this class's name.
	 */
	String TAG = ChatDBClient.class.getName();
	/**
	 * The single shared client; it is null before the first get and after realse.
	 */
	private static ChatDBClient mClient = null;

	private ChatDBClient(Context context) {
		super(context);
	}

	/**
	 * 获取一实例
	 * 
	 * @param appContext
	 *            ApplicationContext
	 * @return ChatDBClient
	 */
	public synchronized static ChatDBClient get(final Context appContext) {
		// The method is synchronized on the class, so concurrent first calls build only one
		// client; any context passed on a later call is ignored.
		if (mClient == null) {
			mClient = new ChatDBClient(appContext);
		}
		return mClient;
	}

	/**
	 * The next get builds a new client, and because DBHelper names the file from the login id read
	 * at construction, a different login then opens its own database file.
	 */
	public static void realse() {
		mClient = null;
	}

	/**
	 * 插入数据
	 * 
	 * @param mDTO
	 *            聊天消息
	 * @return boolean
	 */
	public boolean insertOrUpdate(ChatMessage mDTO) {
		// A plain insert with positional values, so the argument order below must match the column
		// order in DBHelper.onCreate.
		final StringBuilder sql = new StringBuilder();
		sql.append("insert into");
		sql.append(" ");
		sql.append(CHAT);
		sql.append(" ");
		sql.append("values");
		sql.append(" ");
		sql.append("(");
		sql.append("?,?,?,?,?,?,?,?,?,?,?,?");
		sql.append(")");
		RaldenoLogger.d(TAG, sql.toString());

		final Object[] args = { mDTO.getChatId(), mDTO.getFromJid(), mDTO.getFromNickname(), mDTO.getFromAvator(), mDTO.getToJid(), mDTO.getType(), mDTO.getContent(), mDTO.getChatSendStatus(), mDTO.getChatReadStatus(),
				mDTO.getChatTime(), mDTO.getToNickname(), mDTO.getToAvator() };
		RaldenoLogger.d(TAG, args.toString());

		boolean result = true;
		final SQLiteDatabase db = mClient.getWritableDatabase();
		// Inserting a chatId that already exists breaks the primary key: execSQL throws, the
		// stored row stays as it was, and the method returns false. Any other SQL failure also
		// ends in false rather than an exception.
		try {
			db.execSQL(sql.toString(), args);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * 查询两人之间的全部数据
	 * 
	 * @param fromjid
	 *            发送人
	 * @param tojid
	 *            接收人
	 * @return a collection of <code>ChatMessage</code> objects, or null if none
	 */
	public ArrayList<ChatMessage> selectAll(final String fromjid, final String tojid, final int start, final int pageSize) {
		// Selects one page of messages sent either way between the two jids, taken in descending
		// chatId order, then returns it in ascending chatId order; returns null, not an empty
		// list, when nothing matches.
		final StringBuilder sql = new StringBuilder();
		sql.append("select");
		sql.append(" ");
		sql.append("*");
		sql.append(" ");
		sql.append("from");
		sql.append(" ");
		sql.append(CHAT);

		sql.append(" ");
		sql.append("where");
		sql.append(" ");
		sql.append("(");

		sql.append("(");
		sql.append("fromJid =");
		sql.append(" ");
		sql.append("?");

		sql.append(" ");
		sql.append("and");
		sql.append(" ");

		sql.append("toJid =");
		sql.append(" ");
		sql.append("?");
		sql.append(")");

		sql.append("or");

		sql.append("(");
		sql.append("fromJid =");
		sql.append(" ");
		sql.append("?");

		sql.append(" ");
		sql.append("and");
		sql.append(" ");

		sql.append("toJid =");
		sql.append(" ");
		sql.append("?");
		sql.append(")");

		sql.append(")");
		// order by
		sql.append("order by chatId desc");

		// limit
		sql.append(" ");
		sql.append("LIMIT");

		// SQLite reads "LIMIT a,b" as offset a and count b, so start 20 with pageSize 10 skips the
		// 20 highest chatIds and returns the next 10.
		sql.append(" " + start);
		sql.append(",");
		sql.append(pageSize);

		RaldenoLogger.d(TAG, sql.toString());

		// The four values fill the two bracketed pairs in order, fromjid to tojid and then tojid
		// to fromjid, so both sides of the conversation are found. String.valueOf turns a null jid
		// into the text "null".
		final String[] selectionArgs = { String.valueOf(fromjid), String.valueOf(tojid), String.valueOf(tojid), String.valueOf(fromjid) };
		SQLiteDatabase db = mClient.getWritableDatabase();
		final Cursor cursor = db.rawQuery(sql.toString(), selectionArgs);

		ArrayList<ChatMessage> messages = null;
		TreeMap<String, ChatMessage> tempMap = null;
		if (cursor != null && cursor.getCount() > 0) {
			messages = new ArrayList<ChatMessage>();
			tempMap = new TreeMap<String, ChatMessage>();
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				ChatMessage mDTO = new ChatMessage();
				mDTO.setChatId(cursor.getString(0));
				mDTO.setFromJid(cursor.getString(1));
				mDTO.setFromNickname(cursor.getString(2));
				mDTO.setFromAvator(cursor.getString(3));
				mDTO.setToJid(cursor.getString(4));
				mDTO.setType(cursor.getString(5));
				mDTO.setContent(cursor.getString(6));
				mDTO.setChatSendStatus(cursor.getString(7));
				mDTO.setChatReadStatus(cursor.getString(8));
				mDTO.setChatTime(cursor.getString(9));
				mDTO.setToNickname(cursor.getString(10));
				mDTO.setToAvator(cursor.getString(11));

				// 按chatId升序排列
				tempMap.put(mDTO.getChatId(), mDTO);

				cursor.moveToNext();
			}
		}

		if (cursor != null) {
			cursor.close();
		}
		db.close();

		// tempMap is non-null only when rows were read, so it also shows that messages was
		// created.
		if (tempMap != null) {
			for (Map.Entry<String, ChatMessage> entry : tempMap.entrySet()) {
				messages.add(entry.getValue());
			}
			return messages;
		}

		return messages;
	}

	/**
	 * 查询两人之间的未读数据，并更新阅读状态
	 * 
	 * @param fromjid
	 *            发送人
	 * @param tojid
	 *            接收人
	 * @return a collection of <code>ChatMessage</code> objects
	 */
	public ArrayList<ChatMessage> selectNoRead(final String fromjid, final String tojid, final int start, final int pageSize) {
		// Returns an empty list, never null, and marks the returned rows read.
		final StringBuilder sql = new StringBuilder();
		sql.append("select");
		sql.append(" ");
		sql.append("*");
		sql.append(" ");
		sql.append("from");
		sql.append(" ");
		sql.append(CHAT);

		sql.append(" ");
		sql.append("where");
		sql.append(" ");
		// Both pairs are bracketed together, so the read-status filter applies to each.
		sql.append("((");
		sql.append("fromJid =");
		sql.append(" ");
		sql.append("?");

		sql.append(" ");
		sql.append("and");
		sql.append(" ");

		sql.append("toJid =");
		sql.append(" ");
		sql.append("?");
		sql.append(")");

		sql.append("or");

		sql.append("(");
		sql.append("fromJid =");
		sql.append(" ");
		sql.append("?");

		sql.append(" ");
		sql.append("and");
		sql.append(" ");

		sql.append("toJid =");
		sql.append(" ");
		sql.append("?");
		sql.append("))");

		sql.append("and");
		sql.append(" ");

		sql.append("chatReadStatus = " + "?");

		sql.append(" ");
		// order by
		sql.append("order by chatId desc");

		// limit
		sql.append(" ");
		sql.append("LIMIT");

		sql.append(" " + start);
		sql.append(",");
		sql.append(pageSize);

		RaldenoLogger.d(TAG, sql.toString());

		// The fifth value binds the trailing read-status placeholder to the unread code "1".
		final String[] selectionArgs = { String.valueOf(fromjid), String.valueOf(tojid), String.valueOf(tojid), String.valueOf(fromjid), String.valueOf(ChatConst.CHATREADSTATUS_NOREAD) };
		SQLiteDatabase db = mClient.getWritableDatabase();
		ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
		TreeMap<String, ChatMessage> tempMap = new TreeMap<String, ChatMessage>();
		Cursor cursor = null;
		// A failed query is printed and leaves cursor null, which leads to an empty result.
		try {
			cursor = db.rawQuery(sql.toString(), selectionArgs);
		} catch (Exception e) {
			System.out.println(e.toString());
		}

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				ChatMessage mDTO = new ChatMessage();
				mDTO.setChatId(cursor.getString(0));
				mDTO.setFromJid(cursor.getString(1));
				mDTO.setFromNickname(cursor.getString(2));
				mDTO.setFromAvator(cursor.getString(3));
				mDTO.setToJid(cursor.getString(4));
				mDTO.setType(cursor.getString(5));
				mDTO.setContent(cursor.getString(6));
				mDTO.setChatSendStatus(cursor.getString(7));
				mDTO.setChatReadStatus(cursor.getString(8));
				mDTO.setChatTime(cursor.getString(9));
				mDTO.setToNickname(cursor.getString(10));
				mDTO.setToAvator(cursor.getString(11));
				tempMap.put(mDTO.getChatId(), mDTO);

				cursor.moveToNext();
			}
		}

		if (cursor != null) {
			cursor.close();
		}
		db.close();

		if (tempMap != null) {
			for (Map.Entry<String, ChatMessage> entry : tempMap.entrySet()) {
				messages.add(entry.getValue());
			}
		}

		if (messages != null && messages.size() > 0) {
			// The rows of this page, and no others, become read.
			for (ChatMessage m : messages) {
				// This runs after db.close(), so getWritableDatabase opens the database again;
				// each id is updated in its own statement.
				mClient.getWritableDatabase().execSQL("update " + CHAT + " set chatReadStatus = ? where chatId = ?",
						new Object[] { ChatConst.CHATREADSTATUS_READ, m.getChatId() });
			}
		}

		return messages;
	}

	/**
	 * 将chatId大于指定值的消息设为已读
	 * 
	 * @param chatId
	 */
	public void updateReadStatus(String chatId) {
		// Marks as read every row whose chatId compares greater than the given one, compared as
		// text; the row with exactly that id is left unchanged.
		StringBuilder sql = new StringBuilder();
		sql.append("update");
		sql.append(" ");
		sql.append(CHAT);
		sql.append(" ");
		sql.append("set");
		sql.append(" ");
		sql.append("chatReadStatus");
		sql.append(" ");
		sql.append("=");
		sql.append(" ");
		sql.append(ChatConst.CHATREADSTATUS_READ);

		sql.append(" ");
		sql.append("where");
		sql.append(" ");

		sql.append("chatID");
		sql.append(" ");
		sql.append(">");
		sql.append(" ");
		sql.append("?");

		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(sql.toString(), new Object[] { chatId });
	}

	/**
	 * 查询全部未读数据
	 * 
	 * @return a collection of <code>ChatMessage</code> objects, or null if none
	 */
	public ArrayList<ChatMessage> selectNoReadAll(final int start, final int pageSize) {
		final StringBuilder sql = new StringBuilder();
		sql.append("select");
		sql.append(" ");
		sql.append("*");
		sql.append(" ");
		sql.append("from");
		sql.append(" ");
		sql.append(CHAT);
		sql.append(" ");
		sql.append("where");
		sql.append(" ");

		sql.append("chatReadStatus =");
		sql.append(" ");
		// The unread code is written into the SQL rather than bound, so rawQuery gets no
		// arguments. Like selectAll, the method returns null when nothing is unread.
		sql.append("\"" + ChatConst.CHATREADSTATUS_NOREAD + "\"");

		// order by
		sql.append("order by chatId desc");

		// limit
		sql.append(" ");
		sql.append("LIMIT");

		sql.append(" " + start);
		sql.append(",");
		sql.append(pageSize);

		RaldenoLogger.d(TAG, sql.toString());

		SQLiteDatabase db = mClient.getWritableDatabase();
		final Cursor cursor = db.rawQuery(sql.toString(), null);

		ArrayList<ChatMessage> messages = null;
		TreeMap<String, ChatMessage> tempMap = null;
		if (cursor != null && cursor.getCount() > 0) {
			messages = new ArrayList<ChatMessage>();
			tempMap = new TreeMap<String, ChatMessage>();
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				ChatMessage mDTO = new ChatMessage();
				mDTO.setChatId(cursor.getString(0));
				mDTO.setFromJid(cursor.getString(1));
				mDTO.setFromNickname(cursor.getString(2));
				mDTO.setFromAvator(cursor.getString(3));
				mDTO.setToJid(cursor.getString(4));
				mDTO.setType(cursor.getString(5));
				mDTO.setContent(cursor.getString(6));
				mDTO.setChatSendStatus(cursor.getString(7));
				mDTO.setChatReadStatus(cursor.getString(8));
				mDTO.setChatTime(cursor.getString(9));
				mDTO.setToNickname(cursor.getString(10));
				mDTO.setToAvator(cursor.getString(11));
				tempMap.put(mDTO.getChatId(), mDTO);
				cursor.moveToNext();
			}
		}

		if (cursor != null) {
			cursor.close();
		}
		db.close();

		if (tempMap != null) {
			for (Map.Entry<String, ChatMessage> entry : tempMap.entrySet()) {
				messages.add(entry.getValue());
			}
			return messages;
		}

		return messages;

	}

	/**
	 * 判断聊天表是否为空
	 * 
	 * @return
	 */
	public boolean isEmpty() {
		// Reads every row only to count them; the result is true when the count is zero.
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from " + CHAT, null);
		boolean result = false;
		if (cursor.getCount() == 0) {
			result = true;
		}
		cursor.close();
		db.close();
		return result;
	}

}
