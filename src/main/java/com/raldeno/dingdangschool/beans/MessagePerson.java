/*
 * Declares an empty bean type with no fields or methods.
 */
package com.raldeno.dingdangschool.beans;

public class MessagePerson {

}
