/*
 * Declares a bean that takes everything from PublishBean and adds nothing.
 */
package com.raldeno.dingdangschool.bean;

public class CollectBean extends PublishBean {

}
