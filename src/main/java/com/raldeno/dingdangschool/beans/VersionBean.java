/*
 * Extends BaseBean with one VersionInfor in info, null until set.
 */
package com.raldeno.dingdangschool.beans;

public class VersionBean extends BaseBean {

	private VersionInfor info;

	
	public VersionInfor getInfo() {
		return info;
	}


	public void setInfo(VersionInfor info) {
		this.info = info;
	}

}
