/*
 * Declares an empty bean type with no fields or methods.
 */
package com.raldeno.dingdangschool.bean;

public class ExpressPersonBean {

}
