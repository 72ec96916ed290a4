package com.raldeno.androidframework.util;

import com.raldeno.dingdangschool.common.base.BaseGson;

/** getResponseBean(String, Class) is BaseGson's. */
public class GsonUtil extends BaseGson {
}
