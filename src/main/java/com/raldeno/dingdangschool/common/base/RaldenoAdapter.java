/*
 * Constructor-only subclass that passes the Context to the framework's RaldenoAdapter.
 */
package com.raldeno.dingdangschool.common.base;

import android.content.Context;

/** The framework's RaldenoAdapter under the app's name. */
public abstract class RaldenoAdapter extends com.raldeno.androidframework.base.adapt.RaldenoAdapter {
	public RaldenoAdapter(Context context) {
		super(context);
	}
}
