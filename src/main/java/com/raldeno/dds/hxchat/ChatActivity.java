/*
 * Shows a one-to-one text chat with the user whose id and nickname arrive in the intent. Messages
 * come from the chat SDK conversation for that id and are drawn by a small inline adapter. Sending
 * goes through the SDK: on success the input is cleared and the list is rebuilt from the
 * conversation, and on failure a toast shows the SDK's error.
 */
package com.raldeno.dds.hxchat;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.util.ToastUtil;

/**
 * 聊天页面，由订单列表带 userId 和 userNick 打开
 */
public class ChatActivity extends BaseActivity {

	private String toChatUsername;
	private EMConversation conversation;
	private ListView listChat;
	private EditText edChat;
	private ArrayAdapter<EMMessage> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views already exist for anything the
		// base class does there.
		setContentView(R.layout.activity_chat);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setCommonTitle(getIntent().getStringExtra("userNick"));
		listChat = (ListView) findViewById(R.id.listChat);
		edChat = (EditText) findViewById(R.id.edChat);
	}

	@Override
	protected void initInstance() {
		toChatUsername = getIntent().getStringExtra("userId");
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// getView below inflates its own rows, so the resource id 0 passed here is never used.
		adapter = new ArrayAdapter<EMMessage>(this, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses convertView when the list offers one; the casts require the row layout to
				// be a TextView and each message to have a text body.
				TextView view = (TextView) (convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.item_chat_message, parent, false));
				EMMessage message = getItem(position);
				boolean sent = message.direct == EMMessage.Direct.SEND;
				view.setText(((TextMessageBody) message.getBody()).getMessage());
				// Own messages are aligned right in blue, received ones left in grey.
				view.setGravity(sent ? Gravity.RIGHT : Gravity.LEFT);
				view.setTextColor(sent ? Color.parseColor("#2A7FD4") : Color.parseColor("#333333"));
				return view;
			}
		};
		listChat.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		// 打开会话即已读
		conversation.markAllMessagesAsRead();
		refresh();
	}

	@Override
	protected void initListener() {
		findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText(edChat.getText().toString().trim());
			}
		});
	}

	/**
	 * Clears the adapter and refills it with every message the conversation holds; addAll also
	 * tells the list to redraw.
	 */
	private void refresh() {
		adapter.clear();
		adapter.addAll(conversation.getAllMessages());
	}

	private void sendText(String content) {
		// The listener trims the text first, so whitespace-only input sends nothing.
		if (content.length() == 0)
			return;
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// The SDK callback may arrive off the UI thread, so the view changes are posted to
				// it.
				runOnUiThread(new Runnable() {
					public void run() {
						edChat.setText("");
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, final String error) {
				runOnUiThread(new Runnable() {
					public void run() {
						ToastUtil.showToast(mContext, "发送失败：" + error);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
