/*
 * Pager adapter that serves the list's fragments in order and holds the list by reference.
 * FragmentPagerAdapter keeps the fragments it has added in the FragmentManager, so getItem runs
 * for a position only when no fragment is kept for it yet.
 */
package com.raldeno.dingdangschool.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** One page per fragment of the list. */
public class BaseVPAdapter extends FragmentPagerAdapter {
	private ArrayList<BaseVFragment> lisFragment;

	public BaseVPAdapter(FragmentManager fm, ArrayList<BaseVFragment> lisFragment) {
		super(fm);
		this.lisFragment = lisFragment;
	}

	@Override
	public Fragment getItem(int position) {
		return lisFragment.get(position);
	}

	@Override
	public int getCount() {
		return lisFragment.size();
	}
}
