/*
 * Callback reporting a login failure with a message, or a success with no data.
 */
package com.ixvovex.mall.listener;

public interface YuyuLoginListener {
	public void loginFailure(String msg);

	public void loginSuccess();
}
