package com.raldeno.dingdangschool.common.define;

/**
 * 描述：分享相关定义
 */
public class ShareDefine {

	/** 友盟分享相关 */
	public static final String UMURL = "com.umeng.share";

}
