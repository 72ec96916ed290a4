/*
 * Pairs an image path with a Boolean flag.
 */
package com.raldeno.dingdangschool.bean;

public class PublishImager {

	/**
	 * This is a boxed Boolean, so unboxing it while it is null throws NullPointerException.
	 */
	private Boolean addFlag;
	private String path;

	public Boolean getAddFlag() {
		return addFlag;
	}

	public void setAddFlag(Boolean addFlag) {
		this.addFlag = addFlag;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
