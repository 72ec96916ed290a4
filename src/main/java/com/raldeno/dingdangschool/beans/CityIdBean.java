/*
 * Declares a reply type that adds nothing to the status and info of BaseBeanInfo.
 */
package com.raldeno.dingdangschool.beans;

public class CityIdBean extends BaseBeanInfo {

}
