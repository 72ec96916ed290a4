/*
 * Plain bean for a goods item with no logic. The grid reads its picture, name and price, and the
 * cart cell also reads its cart fields.
 */
package com.raldeno.dingdangschool.market.common;

/** A goods item; in a cart also its cart line (cartId, spec, count). */
public class MallGoods {

	private String id;
	private String name;
	private String imgurl;
	/**
	 * Kept as text and shown as given after a ¥ sign.
	 */
	private String price;
	/**
	 * The cart-line id; MarketCarCell joins these with commas to delete a shop's goods.
	 */
	private String cartId;
	private String spec;
	/**
	 * The quantity in the cart, 0 until set.
	 */
	private int count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCartId() {
		return cartId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
