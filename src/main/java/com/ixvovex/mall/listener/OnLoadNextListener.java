/*
 * Single-method callback, onLoadNext, taking no arguments and returning nothing.
 */
package com.ixvovex.mall.listener;

public interface OnLoadNextListener {
    public void onLoadNext();
}
