package com.raldeno.dingdangschool.common.define;

/**
 * 描述：广播关键字
 */
public class BroadcastDefine {
	/**
	 * 支付宝支付回调广播
	 */
	public static final String BROADCAST_ACTIVITY_FINISH = "activity_broadcast";

	/**
	 *关闭所有界面
	 */
	public static final String BROADCAST_FINISH ="activity_finish_broadcast";



}
