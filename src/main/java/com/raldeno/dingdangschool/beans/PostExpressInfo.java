/*
 * Extends BaseBean with an ArrayList of PosterExpressBean entries and declares itself
 * Serializable.
 */
package com.raldeno.dingdangschool.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class PostExpressInfo extends BaseBean implements Serializable{
	
	/**
	 * This is a fixed version id; writing the object also needs each PosterExpressBean to
	 * serialize.
	 */
	private static final long serialVersionUID = 1L;

	private ArrayList<PosterExpressBean> info;	//* 贴子
	
	/** 贴子 */
	public ArrayList<PosterExpressBean> getInfo(){return info;}
	/** 贴子 */
	public void setInfo(ArrayList<PosterExpressBean> info){this.info = info;}
}
