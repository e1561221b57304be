/*
 * Alignment options for an image: none, or top.
 */
package com.ixvovex.mall.views.gif;

public enum ImageAlign {
	NONE, TOP

}
