/*
 * Abstract RecyclerView adapter base that keeps the Context for subclasses and supplies an
 * empty-state row. getViewHolderEmpty inflates the empty layout, and its holder registers its
 * TextView with the adapter. setEmptyString then updates that view at once if it exists, and
 * stores the text for holders built later.
 */
package com.raldeno.dingdangschool.mychat.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.mychat.inf.ChatOnItemClickListener;

/**
 * 自定义适配器
 *
 */

public abstract class ChatAdapter extends RecyclerView.Adapter<ChatViewHoder> {

    protected Context mContext;

	public int VIEWTYPE_EMPTY_COUNT = 1;
	private String emptyString= "没有获取到合适的数据";
	private TextView emptyTextView;

	public ChatAdapter(Context context) {
        mContext = context;
    }
    
    public ChatViewHoder getViewHolderEmpty(ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.common_item_empty, parent, false);
		return new ViewHolderEmpty(view, null, parent);
	}



	// 设置空信息
	public void setEmptyString(String emptyString){
		// Null until an empty holder has been built; only the latest holder's TextView is kept,
		// because each holder constructor overwrites this shared field.
		if(emptyTextView != null){
			emptyTextView.setText(emptyString);
		}
		
		this.emptyString = emptyString;
	}
	public void setEmptyString(int emptyStrID){
		this.emptyString = mContext.getResources().getString(emptyStrID);
		// Passes the resolved text back through the String overload so a visible empty view is
		// updated too.
		this.setEmptyString(emptyString);
	}
	
	public class ViewHolderEmpty extends ChatViewHoder{

		public ViewHolderEmpty(View view, ChatOnItemClickListener lItemClickListener, ViewGroup parent) {
			super(view, lItemClickListener);
			
			emptyTextView = (TextView) view.findViewById(R.id.textview);
			emptyTextView.setText(emptyString);

			// 空布局铺满父容器
			int width = parent.getWidth();
			int height = parent.getHeight();
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width,height);
			view.setLayoutParams(params);
			
		}
		
	}
    
}
