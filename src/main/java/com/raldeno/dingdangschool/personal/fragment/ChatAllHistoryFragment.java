/*
 * Lists the chat SDK's conversations with each one's name, last text and unread count, and opens
 * ChatActivity for the tapped one. refresh copies the conversations, sorts them by last message
 * time and reloads the adapter. It runs on every onResume, so the counts update when the user
 * comes back from a chat.
 */
package com.raldeno.dingdangschool.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.TextMessageBody;
import com.raldeno.dds.hxchat.ChatActivity;
import com.raldeno.dingdangschool.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话列表: one row per conversation of the logged-in chat user, newest first.
 */
public class ChatAllHistoryFragment extends Fragment {

	private ArrayAdapter<EMConversation> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_chat_history, container, false);
		ListView listHistory = (ListView) view.findViewById(R.id.listHistory);
		listHistory.setEmptyView(view.findViewById(R.id.vHistoryEmpty));
		// Resource 0 is never used, because getView inflates its own row layout.
		adapter = new ArrayAdapter<EMConversation>(getActivity(), 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView
						: getActivity().getLayoutInflater().inflate(R.layout.item_chat_history, parent, false);
				// Every conversation needs a last message with a TextMessageBody, since the row
				// casts its body and the sort reads its time.
				EMConversation conversation = getItem(position);
				int unread = conversation.getUnreadMsgCount();
				((TextView) row.findViewById(R.id.vChatName)).setText(conversation.getUserName());
				((TextView) row.findViewById(R.id.vChatLast)).setText(
						((TextMessageBody) conversation.getLastMessage().getBody()).getMessage());
				TextView vChatUnread = (TextView) row.findViewById(R.id.vChatUnread);
				vChatUnread.setText(String.valueOf(unread));
				// INVISIBLE rather than GONE keeps the badge's space in the row.
				vChatUnread.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
				return row;
			}
		};
		listHistory.setAdapter(adapter);
		listHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String userName = adapter.getItem(position).getUserName();
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				// The chat user name is passed as both the id and the nickname.
				intent.putExtra("userId", userName);
				intent.putExtra("userNick", userName);
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	public void refresh() {
		// Does nothing if called before onCreateView has made the adapter.
		if (adapter == null)
			return;
		// Copied into a new list so sorting leaves the SDK's map untouched.
		List<EMConversation> list = new ArrayList<EMConversation>(
				EMChatManager.getInstance().getAllConversations().values());
		Collections.sort(list, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				// The arguments are swapped to sort newest first: times 100 and 200 give 200, then
				// 100.
				return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
			}
		});
		// clear and addAll each notify the list, so it redraws without an explicit call.
		adapter.clear();
		adapter.addAll(list);
	}
}
