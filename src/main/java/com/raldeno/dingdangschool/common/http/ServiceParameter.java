package com.raldeno.dingdangschool.common.http;

/** Element type of ExActivity.requestList, which nothing fills. */
public class ServiceParameter {
}
