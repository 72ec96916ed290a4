/*
 * Stand-in for the Baidu location SDK: one location fix. The city is null when none was located
 * or when the option did not ask for the address.
 */
package com.baidu.location;

public class BDLocation {

	private final String city;

	BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
