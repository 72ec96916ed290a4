/*
 * Extends BaseBean with one PosterExpressBean in info; PostExpressInfo carries a list instead.
 */
package com.raldeno.dingdangschool.beans;

public class PosterExpressDetail extends BaseBean{
	
	private PosterExpressBean info;	//* 贴子
	
	/** 贴子 */
	public PosterExpressBean getInfo(){return info;}
	/** 贴子 */
	public void setInfo(PosterExpressBean info){this.info = info;}
}
