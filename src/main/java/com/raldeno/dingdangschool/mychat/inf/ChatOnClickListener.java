/*
 * Click callback that reports the clicked View together with its integer position.
 */
package com.raldeno.dingdangschool.mychat.inf;

import android.view.View;

/**
 *
 * @类描述：支持点击的监听
 */

public interface ChatOnClickListener {
    public void onClick(View v, int position);
}
