/*
 * Callback that receives an AbsListView and its new scroll state as an int.
 */
package com.ixvovex.mall.listener;

import android.widget.AbsListView;

public interface OnScrollListener {

	public void onScrollStateChanged(AbsListView view, int scrollState);
}
