/*
 * Callback that hands the clicked item to its receiver as a plain Object.
 */
package com.ixvovex.mall.listener;

public interface OnClickObjectListener {
    public void onItemClickListener(Object obj);
}
