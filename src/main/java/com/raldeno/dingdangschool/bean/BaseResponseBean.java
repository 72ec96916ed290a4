/*
 * Reuses the framework reply bean, with its error code, in this package.
 */
package com.raldeno.dingdangschool.bean;

public class BaseResponseBean extends com.raldeno.androidframework.base.response.BaseResponseBean {

}
