/*
 * Drives fragments in one container view through static state shared by the whole app:
 * setFragmentAll must run first to bind the activity, its FragmentManager and the container id and
 * to reset the lists. Each fragment sits in lisf and its int name in lisfs at the same index, so
 * both lists grow and shrink together. Callers hide everything, then show one fragment by name or
 * the newest one.
 */
package com.raldeno.dingdangschool.common.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment Helper 辅助类，简化繁琐的 fragment 操作
 * 
 */
public class FragmentHelper {
	private static FragmentManager fm;
	// 跳转的fragment容器所在的activity
	private static Activity activity;
	// fragment容器id
	private static int id;
	// fragment
	private static List<Fragment> lisf;
	// fragment名称 在fragment中定义为全局静态变量
	private static List<Integer> lisfs;
	public static boolean backFragment = false;

	/**
	 * 初始化调用函数
	 * 
	 * @param activity
	 *            fragment容器所在的activiity
	 * @param id
	 *            fragment容器id
	 */
	public static void setFragmentAll(Activity activity, int id) {
		FragmentHelper.activity = activity;
		FragmentHelper.id = id;
		FragmentHelper.lisf = new ArrayList<Fragment>();
		FragmentHelper.lisfs = new ArrayList<Integer>();
		fm = FragmentHelper.activity.getFragmentManager();
	}

	/**
	 * 添加fragment
	 * 
	 * @param fragment
	 *            要添加的fragment
	 * @param fName
	 *            fragment名称
	 * @param addBack
	 *            是否添加到后台(可以通过back回退)
	 */
	public static void insertFragment(Fragment fragment, int fName, boolean addBack) {
		FragmentTransaction ft = fm.beginTransaction();
		// Recorded before commit; commit only schedules the transaction, so the fragment is in the
		// lists before it is attached.
		lisf.add(fragment);
		ft.add(id, fragment);
		// 添加到回退站中
		if (addBack) {
			ft.addToBackStack(null);
		}
		lisfs.add(fName);
		ft.commit();
	}

	
	/**
	 * 	 插入一个要回退的fragment
	 * @param fragment
	 * @param fName
	 */
	
	public static void insertBackStack(Fragment fragment, int fName){
		// Only records the fragment and its name; it is not added to the container, and the
		// committed transaction carries no operation.
		FragmentTransaction ft = fm.beginTransaction();
		lisf.add(fragment);
		lisfs.add(fName);
		ft.commit();
	};
	/**
	 * 显示已经添加过的fragment
	 * 
	 * @param fName
	 *            fragment名称
	 */
	public static void showFragment(int fName) {
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < lisf.size(); i++) {
			// lisfs holds Integer, which is unboxed here, so values are compared; only the first
			// fragment with that name is shown.
			if (lisfs.get(i) == fName) {
				ft.show(lisf.get(i));
				break;
			}
		}
		ft.commit();
	}

	/**
	 * 隐藏所有加入的fragment
	 */
	public static void hideAllFragment() {
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < lisf.size(); i++) {
			ft.hide(lisf.get(i));
		}
		ft.commit();
	}

	/**
	 * 删除最新添加的fragment
	 */
	public static void removeLastFragment() {
		int size = lisf.size();
		if (size > 0) {
			fm.beginTransaction().remove(lisf.get(size - 1)).commit();
			lisf.remove(size - 1);
			lisfs.remove(size - 1);
			// Everything is hidden after the removal, so the caller must call showLastFragment or
			// showFragment to display the new top.
			hideAllFragment();
		}
		// 没有回退项时 清除回退条目
		if (size == 2) {
			backFragment = false;
		}

	}

	/**
	 * 显示最新添加的fragment
	 */
	public static void showLastFragment() {
		FragmentTransaction ft = fm.beginTransaction();
		int size = lisf.size();
		// With an empty list a transaction is begun but never committed.
		if (size > 0) {
			ft.show(lisf.get(lisf.size() - 1));
			ft.commit();
		}
	}

	// get set方法
	public static FragmentTransaction getFragmentTransaction() {
		return fm.beginTransaction();
	}

	public static FragmentManager getFragmentManager() {
		return fm;
	}

	public static Activity getFragmentInActivity() {
		return activity;
	}

	/**
	 * 第一次回退之后设置标志位true
	 */
	public static void setBackFragmentTrue() {
		backFragment = true;
	}

	public static void setBackFragmentFalse() {
		backFragment = false;
	}

	public static boolean getBackFragmentIdent() {
		return backFragment;
	}

}
