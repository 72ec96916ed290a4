/*
 * Extends BaseBean to carry a single Evaluation payload in info, null until set.
 */
package com.raldeno.dingdangschool.beans;

public class EvaluationInfo extends BaseBean {
	private Evaluation	info;		// POJO:info

	/** POJO:info */
	public Evaluation getInfo(){return info;}	
	/** POJO:info */
	public void setInfo(Evaluation info){this.info = info;}	
}
