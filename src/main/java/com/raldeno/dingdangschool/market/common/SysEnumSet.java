/*
 * A category tree node. It holds a name and id, a select flag that the category list uses to
 * highlight a row, and nested sub-categories of the same type.
 */
package com.raldeno.dingdangschool.market.common;

import java.util.ArrayList;
import java.util.List;

public class SysEnumSet {

	private String id;
	private String name;
	private boolean select;
	/**
	 * Starts empty, so a category without sub-categories gives an empty list.
	 */
	private List<SysEnumSet> subEnumList = new ArrayList<SysEnumSet>();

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

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public List<SysEnumSet> getSubEnumList() {
		return subEnumList;
	}

	public void setSubEnumList(List<SysEnumSet> subEnumList) {
		this.subEnumList = subEnumList;
	}

}
