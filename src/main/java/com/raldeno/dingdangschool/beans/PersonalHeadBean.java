/*
 * Declares a reply type that adds nothing to BaseBeanInfo.
 */
package com.raldeno.dingdangschool.beans;

public class PersonalHeadBean extends BaseBeanInfo {

}
