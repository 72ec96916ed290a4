/*
 * Response holding a list of BaseSchoolBean entries on top of BaseResponseBean; the list stays
 * null until set.
 */
package com.raldeno.dingdangschool.bean;

import java.util.List;

public class SchoolBean extends BaseResponseBean {

	private List<BaseSchoolBean> schools;

	public List<BaseSchoolBean> getSchools() {
		return schools;
	}

	public void setSchools(List<BaseSchoolBean> schools) {
		this.schools = schools;
	}
}
