/*
 * Callback for events that MallApplication.onRefresh fans out; type 100 is ONLAYOUTRESULT.
 */
package com.ixvovex.mall.listener;

public interface AppStatusListener {
    static final int ONLAYOUTRESULT = 100;

    void onEvent(int type, Object data);
}
