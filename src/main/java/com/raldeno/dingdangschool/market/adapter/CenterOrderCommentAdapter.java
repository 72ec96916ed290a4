/*
 * Binds each goods line of an order to a row showing its name and spec, a star rating and a text
 * box. Every edit is written straight back into that MallOrderItem, so the caller reads the
 * finished reviews from the same list it passed in.
 */
package com.raldeno.dingdangschool.market.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.market.common.MallOrderItem;

import java.util.List;

/** The order's goods to review: each row's rating and text are written back into its item. */
public class CenterOrderCommentAdapter extends BaseAdapter {

	private Activity activity;
	private List<MallOrderItem> list;

	public CenterOrderCommentAdapter(Activity activity, List<MallOrderItem> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are not recycled, so a row's listeners always write to its own item.
		View v = activity.getLayoutInflater().inflate(R.layout.item_market_comment, parent, false);
		final MallOrderItem item = list.get(position);
		((TextView) v.findViewById(R.id.text_name)).setText(item.getName() + "  " + item.getSpec());
		RatingBar rating = (RatingBar) v.findViewById(R.id.rating_score);
		// The stored score is shown before the listener is attached, so showing it does not fire a
		// write back.
		rating.setRating(item.getScore());
		rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Half stars are rounded and zero is raised to one, so a written score is always
				// at least 1: a rating of 0 gives 1, and 3.5 gives 4.
				item.setScore(Math.max(1, Math.round(rating)));
			}
		});
		EditText content = (EditText) v.findViewById(R.id.edit_content);
		// The text is set before the watcher is added, so showing the saved text does not echo it
		// back into the item.
		content.setText(item.getContent());
		content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				item.setContent(s.toString());
			}
		});
		return v;
	}
}
