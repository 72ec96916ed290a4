/*
 * One shop's share of the cart: its name and its goods, which MarketCarCell lists and deletes.
 */
package com.raldeno.dingdangschool.market.common;

import java.util.ArrayList;
import java.util.List;

/** One shop's part of the cart. */
public class ShopCart {

	private int selection;
	private String shopName;
	/**
	 * Starts as an empty list rather than null, so a new ShopCart can be iterated before goods are
	 * set.
	 */
	private List<MallGoods> goodsList = new ArrayList<MallGoods>();

	public void setSelection(int selection) {
		this.selection = selection;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public List<MallGoods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<MallGoods> goodsList) {
		this.goodsList = goodsList;
	}

}
