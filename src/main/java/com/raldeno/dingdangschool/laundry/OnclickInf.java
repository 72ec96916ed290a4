package com.raldeno.dingdangschool.laundry;

import android.view.View;

/**
 * Like View.OnClickListener, but with an extra int index argument.
 */
public interface OnclickInf {
	void onClick( View v, int index );
}
