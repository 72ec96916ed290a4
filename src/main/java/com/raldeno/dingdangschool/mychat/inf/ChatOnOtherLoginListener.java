/*
 * Callback pair, onRelogin and onCancel, both taking no arguments and returning nothing.
 */
package com.raldeno.dingdangschool.mychat.inf;

public interface ChatOnOtherLoginListener {
	 /**
     * 重新登陆
     */
    void onRelogin();

    /**
     * 取消登陆
     */
    void onCancel();
}
