/*
 * Declares a reply type that adds nothing to the status and error code of BaseBean.
 */
package com.raldeno.dingdangschool.beans;

public class UpdatePasswordBean extends BaseBean {

}
