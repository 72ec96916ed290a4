/*
 * Plain bean for one ordered goods line under review. CenterOrderCommentAdapter shows its name and
 * spec and writes the user's score and text into it.
 */
package com.raldeno.dingdangschool.market.common;

public class MallOrderItem {

	private String shopId;
	private String goodsId;
	private String spec;
	/**
	 * Stays 0 until it is rated or set; the review adapter writes only values of 1 or more.
	 */
	private int score;
	private String content;
	private String name;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
