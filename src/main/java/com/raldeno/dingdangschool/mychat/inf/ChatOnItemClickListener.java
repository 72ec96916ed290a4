package com.raldeno.dingdangschool.mychat.inf;

/**
 *
 * @类描述：支持Item点击的监听
 */

public interface ChatOnItemClickListener extends ChatOnClickListener {

}
