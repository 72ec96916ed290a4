/*
 * Gives list adapters a shared context and an empty-row view inflated from a common layout.
 */
package com.raldeno.androidframework.base.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldeno.dingdangschool.R;

public abstract class RaldenoAdapter extends BaseAdapter {
	/** Row count of an empty list: the one empty row. */
	public static final int VIEWTYPE_EMPTY = 1;
	protected Context mContext;

	public RaldenoAdapter(Context context) {
		this.mContext = context;
	}

	public View getEmptyView(ViewGroup parent) {
		// Passing parent with attachToRoot false keeps the parent's layout params but leaves
		// attaching the row to the list.
		return LayoutInflater.from(mContext).inflate(R.layout.common_item_empty, parent, false);
	}
}
