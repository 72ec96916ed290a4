/*
 * Trims a loaded list back to a page boundary below a given item position and reports which page
 * that position is on, in a HashMap under KEY_PAGE and KEY_LIST.
 */
package com.raldeno.dingdangschool.common.util;

import com.raldeno.dingdangschool.common.define.PublicDefine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 加载数据之后的优化
 */
public class PageUtil {

	class ReturnData<T> {
		private int page;
		private ArrayList list;

		public <T> ReturnData(int page, ArrayList<T> list) {
			this.page = page;
			this.list = list;
		}
	}

	private static HashMap<String, Object> hashMap;
	public static String KEY_PAGE = "page";
	public static String KEY_LIST = "list";

	private static int positonfrom = 0;

	/**
	 * 此方法用于 当新数据加载出来之后，页面删除多余的项使数据又页码归位。 (只有这样当刷新时，才是加载向下所加的第一页，不然可能为其他页的信息)
	 * 使用之前一定要先调用加载新页面下拉刷新reset 此方法不需要调用synchronized修饰
	 * 
	 * @param position
	 *            传入当前页面的条目位置
	 * @param list
	 *            需要处理的list数据
	 */
	public static <T> HashMap<String, Object> delete(int position, ArrayList<T> list) {
		int page;
		// Page is 1-based: with a page size of 10, position 24 gives 25/10+1 = 3 and position 19
		// gives 20/10 = 2.
		if ((position + 1) % PublicDefine.PAGESIZE == 0) {
			page = (position + 1) / PublicDefine.PAGESIZE;
		} else {
			page = (position + 1) / PublicDefine.PAGESIZE + 1;
		}

		@SuppressWarnings("unchecked")
		ArrayList<T> listBf = (ArrayList<T>) list.clone();
		list.clear();

		if ((position + 1) % PublicDefine.PAGESIZE == 0) {
			// Continuing with size 10: position 24 gives 24-5 = 19, keeping indices 0 to 19;
			// position 19 gives 9, keeping 0 to 9.
			positonfrom = ((position - PublicDefine.PAGESIZE) >= 0 ? (position - PublicDefine.PAGESIZE) : 0);
		} else {
			positonfrom = ((position - (position + 1) % PublicDefine.PAGESIZE) >= 0 ? (position - (position + 1) % PublicDefine.PAGESIZE) : 0);
		}
		// When positonfrom is 0 the list stays empty, although the loop bound is inclusive.
		if (positonfrom > 0) {
			for (int i = 0; i <= positonfrom; i++) {
				list.add(listBf.get(i));
			}
		}
		// A new map each call, but held in a static field, so a later call replaces it.
		hashMap = new HashMap<String, Object>();
		hashMap.put(KEY_PAGE, page);
		hashMap.put(KEY_LIST, list);
		return hashMap;
	}

}
