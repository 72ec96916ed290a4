/*
 * Declares a subtype of PublishImager that adds no members of its own.
 */
package com.raldeno.dingdangschool.bean;

public class PublishPicBean extends PublishImager {

}
