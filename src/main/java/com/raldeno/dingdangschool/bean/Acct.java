/*
 * Holds one account's figures as a plain mutable record: identity and phone, a balance,
 * per-channel pairs of total amount and order count, a status code and a record time. Each field
 * has only a matching getter and setter with no checks, so whatever a caller stores is returned
 * unchanged.
 */
package com.raldeno.dingdangschool.bean;

public class Acct {
	private String	uid;				//用户ID
	private String	name;				//* 用户名称
	private String	isdn;				//* 手机号码
	/**
	 * Money values here are kept as String rather than numbers, so any sum or comparison needs
	 * parsing first, and an unset amount is null rather than zero.
	 */
	private String	amount;				//* 账户余额
	/**
	 * Counts are int, so one never set reads as 0 and cannot be told apart from a true zero.
	 * Unlike the counts below, this one has no matching amount field.
	 */
	private int	cnt;				//* 货到付款次数
	/**
	 * Each channel from here on is a pair: an amount String followed by its int count. Keep the
	 * two in step when adding a channel.
	 */
	private String	postamount;			//* 邮寄订单总消费
	private int	postcnt;			//* 邮寄订单总次数
	private String	clothesamount;		//* 回收订单总金额
	private int	clothescnt;			//* 回收订单总额次数
	private String	mallamount;			//* 商城总消费
	private int	mallcnt;			//* 商城总次数
	private String	freeamount;			//* 免费洗总消费
	private int	freecnt;			//* 免费洗总次数
	/**
	 * The status is a bare int with no values defined here, and like the counts it defaults to 0.
	 */
	private int	status;				//* 用户信息状态
	/**
	 * The record time is plain text, and no format is enforced.
	 */
	private String	rcrdtime;			//* 用户信息录入时间
	
	/** 用户ID */
	public String getUid(){return uid;}
	/** 用户ID */
	public void setUid(String uid){this.uid = uid;}
	
	/** 用户名称 */
	public String getName(){return name;}
	/** 用户名称 */
	public void setName(String name){this.name = name;}
	
	/** 手机号码 */
	public String getIsdn(){return isdn;}
	/** 手机号码 */
	public void setIsdn(String isdn){this.isdn = isdn;}
	
	/** 账户余额 */
	public String getAmount(){return amount;}
	/** 账户余额 */
	public void setAmount(String amount){this.amount = amount;}
	
	/** 货到付款次数 */
	public int getCnt(){return cnt;}
	/** 货到付款次数 */
	public void setCnt(int cnt){this.cnt = cnt;}
	
	/** 邮寄订单总消费 */
	public String getPostamount(){return postamount;}
	/** 邮寄订单总消费 */
	public void setPostamount(String postamount){this.postamount = postamount;}
	
	/** 邮寄订单总次数 */
	public int getPostcnt(){return postcnt;}
	/** 邮寄订单总次数 */
	public void setPostcnt(int postcnt){this.postcnt = postcnt;}
	
	/** 回收订单总金额 */
	public String getClothesamount(){return clothesamount;}
	/** 回收订单总金额 */
	public void setClothesamount(String clothesamount){this.clothesamount = clothesamount;}
	
	/** 回收订单总额次数 */
	public int getClothescnt(){return clothescnt;}
	/** 回收订单总额次数 */
	public void setClothescnt(int clothescnt){this.clothescnt = clothescnt;}
	
	/** 商城总消费 */
	public String getMallamount(){return mallamount;}
	/** 商城总消费 */
	public void setMallamount(String mallamount){this.mallamount = mallamount;}
	
	/** 商城总次数 */
	public int getMallcnt(){return mallcnt;}
	/** 商城总次数 */
	public void setMallcnt(int mallcnt){this.mallcnt = mallcnt;}
	
	/** 免费洗总消费 */
	public String getFreeamount(){return freeamount;}
	/** 免费洗总消费 */
	public void setFreeamount(String freeamount){this.freeamount = freeamount;}
	
	/** 免费洗总次数 */
	public int getFreecnt(){return freecnt;}
	/** 免费洗总次数 */
	public void setFreecnt(int freecnt){this.freecnt = freecnt;}
	
	/** 用户信息状态 */
	public int getStatus(){return status;}
	/** 用户信息状态 */
	public void setStatus(int status){this.status = status;}
	
	/** 用户信息录入时间 */
	public String getRcrdtime(){return rcrdtime;}
	/** 用户信息录入时间 */
	public void setRcrdtime(String rcrdtime){this.rcrdtime = rcrdtime;}
	
	
	
}
