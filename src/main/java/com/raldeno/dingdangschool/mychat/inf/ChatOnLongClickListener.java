/*
 * Callback whose onClick method receives a View and its integer position.
 */
package com.raldeno.dingdangschool.mychat.inf;

import android.view.View;

/**
 *
 * @类描述：支持点击的监听
 */

public interface ChatOnLongClickListener {
    public void onClick(View v, int position);
}
