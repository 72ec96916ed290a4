/*
 * Extends BaseBean with an ArrayList of LdRulequery entries in info, null until set.
 */
package com.raldeno.dingdangschool.beans;

import java.util.ArrayList;

public class LdRulequeryRep extends BaseBean{
	private ArrayList<LdRulequery>	info;	
	
	public ArrayList<LdRulequery> getInfo(){return info;}
	public void setInfo(ArrayList<LdRulequery> info){this.info = info;}
}
