/*
 * Holds one rule entry as type and rule text, both read-only.
 */
package com.raldeno.dingdangschool.beans;

public class LdRulequery {

	private String type;
	private String rule;

	public String getType() {
		return type;
	}

	public String getRule() {
		return rule;
	}

}
