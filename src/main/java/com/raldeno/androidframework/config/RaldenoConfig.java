/*
 * Exposes the common text encoding as the framework's default encoding.
 */
package com.raldeno.androidframework.config;

import com.raldeno.dingdangschool.common.define.PublicDefine;

public class RaldenoConfig {
	public static final String ENCODING = PublicDefine.COMMON_ENCODE;
}
