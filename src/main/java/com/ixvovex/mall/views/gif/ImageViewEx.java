package com.ixvovex.mall.views.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An ImageView that can also be given a picture by path (a URL or a local file), e.g. a .gif, which it
 * shows as a still image.
 */
public class ImageViewEx extends ImageView {

    public ImageViewEx(Context context) {
        super(context);
    }

    public ImageViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImagePath(String path) {
        ImageLoader.getInstance().displayImage(path.contains("://") ? path : "file://" + path, this);
    }
}
