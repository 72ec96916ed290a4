/*
 * Holds one goods listing as text fields: id, name, image URL, onsale, price, city, town and time.
 */
package com.raldeno.dingdangschool.bean;

public class GoodsInfo {

	/**
	 * id has a setter but no getter here, so this class only writes it.
	 */
	private String id;
	private String name;
	private String imageUrl;
	/**
	 * onsale and price stay as raw text; nothing here parses them into numbers.
	 */
	private String onsale;
	private String price;
	private String city;
	private String town;
	private String time;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getOnsale() {
		return onsale;
	}

	public void setOnsale(String onsale) {
		this.onsale = onsale;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
