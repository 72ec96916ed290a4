/*
 * Shows the current user's nickname and phone on two lines. They are read once when the view is
 * created, so later changes appear only after the view is rebuilt.
 */
package com.raldeno.dingdangschool.market.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.beans.UserInfor;

/**
 * 我的: who is shopping.
 */
public class MarketMineFrgment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_market_mine, container, false);
		// A current user must exist here, since both of its fields are read.
		UserInfor user = DingdangSchoolApplication.getInstance().getCurrentUser();
		((TextView) v.findViewById(R.id.text_user)).setText(user.getNickname() + "\n" + user.getPhone());
		return v;
	}
}
