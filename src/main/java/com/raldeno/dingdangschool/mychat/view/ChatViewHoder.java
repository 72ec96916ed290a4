/*
 * Holds one chat row view for a RecyclerView and keeps nothing besides the view passed to super.
 */
package com.raldeno.dingdangschool.mychat.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raldeno.dingdangschool.mychat.inf.ChatOnItemClickListener;

/**
 * ChatAdapter的ViewHolder
 */
public class ChatViewHoder extends RecyclerView.ViewHolder {

	public ChatViewHoder(View view, ChatOnItemClickListener lItemClickListener) {
		super(view);
	}
}
