package com.ixvovex.mall.views.swipeback;

public interface SwipeBackActivityBase {
	/**
	 * @return the SwipeBackLayout associated with this activity.
	 */
	public abstract SwipeBackLayout getSwipeBackLayout();

	/**
	 * Turns swipe-to-finish on or off for this activity.
	 */
	public abstract void setSwipeBackEnable(boolean enable);

	
	/**
	 * Scroll out contentView and finish the activity
	 */
	public abstract void scrollToFinishActivity();
}
