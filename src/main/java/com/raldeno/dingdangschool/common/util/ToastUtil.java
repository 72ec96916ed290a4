package com.raldeno.dingdangschool.common.util;

/** The framework's ToastUtil under the app's name. */
public class ToastUtil extends com.raldeno.androidframework.util.ToastUtil {
}
