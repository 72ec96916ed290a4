/*
 * Adds nothing to BaseBean beyond giving that reply its own type.
 */
package com.raldeno.dingdangschool.beans;

public class LdOrderoptRep extends BaseBean {
}
