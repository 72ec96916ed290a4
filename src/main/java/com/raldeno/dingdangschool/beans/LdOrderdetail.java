/*
 * Serializable holder for LdGood items; writing it fails unless the stored list and its items
 * serialize too.
 */
package com.raldeno.dingdangschool.beans;

import java.io.Serializable;
import java.util.List;

public class LdOrderdetail  implements Serializable {
	
	private List<LdGood> good;

	public List<LdGood> getGood() {
		return good;
	}

	public void setGood(List<LdGood> good) {
		this.good = good;
	}
	
}
