/*
 * Screens hand data to each other through these public static fields rather than intent extras:
 * order lists, a selected order, list adapters, a news list, the hall page and a refresh flag.
 * Every field starts as null, 0 or false and keeps whatever was last assigned, so readers must
 * handle those defaults.
 */
package com.raldeno.dingdangschool.common.define;

import com.raldeno.dingdangschool.beans.LeaseBean;
import com.raldeno.dingdangschool.beans.Newsquery;
import com.raldeno.dingdangschool.beans.PosterExpressBean;
import com.raldeno.dingdangschool.express.adapter.ExpressOrderAdapter;
import com.raldeno.dingdangschool.express.adapter.SendFragmentAdapter;
import com.raldeno.dingdangschool.news.adapter.ItemNewsAdapter;

import java.util.ArrayList;

/**
 * 该类中保存了界面之间传递的对象
 *
 */
public class IntentDefine {
	
	
	/**
	 * 宅配订单
	 */
	public static ArrayList<LeaseBean> lisBean = null;
	/**
	 * 宅配订单详情
	 */
	public static LeaseBean lesBean = null;
	/**
	 * 宅配订单界面的refresh
	 */
	public static SendFragmentAdapter sfAdapter = null;
	
	/**
	 * 快递订单列表
	 */
	public static ArrayList<PosterExpressBean> lisExpress = null;
	/**
	 * 快递订单界面的adapter
	 */
	public static ExpressOrderAdapter eoAdapter = null;

    public static int hallPage = 0;  //记录离开大厅时的 页数

    /**
     * Defaults to false, and nothing in this class resets it, so any reset has to come from the
     * code that reads it.
     */
    public static boolean checkMyorder = false; // 是否刷新 "我的订单"界面

    // 常用新闻收藏界面刷新     
    public static ItemNewsAdapter itemAdapter = null;
    // 全国新闻列表
    public static ArrayList<Newsquery> listNewsquery = null;
}
