/*
 * Shows one image, taken from the path extra, full screen with pinch zoom. A PhotoViewAttacher
 * wraps the view: a tap on the photo finishes the activity, and long presses are consumed. The
 * image loads asynchronously while a progress wheel fills. On completion the wheel is hidden and
 * the attacher is refreshed for the new bitmap.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixvovex.mall.R;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.views.ProgressWheel;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/*
 * 显示大图
 */

public class SingleImgActivity extends SwipeBackActivity {

    private Intent intent;

    private PhotoViewAttacher mAttacher;

    @InjectView(R.id.progressWheel)
    ProgressWheel progressWheel;

    @InjectView(R.id.photoView)
    PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivity(this);
        setContentView(R.layout.big_viewpage_item);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        intent = getIntent();
        String path = intent.getStringExtra("path");
        mAttacher = new PhotoViewAttacher(photoView);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                AppManager.getAppManager().finishActivity(SingleImgActivity.this);
            }
        });
        mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so nothing else acts on it.
                return true;
            }
        });
        ImageLoader.getInstance().displayImage(path, photoView, ImageUtil.getOptions(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        progressWheel.setVisibility(View.GONE);
                        // The attacher is refreshed after the bitmap arrives, because it was
                        // attached to the view before any image was set.
                        mAttacher.update();
                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        // Scales progress to the wheel's 0 to 360 range: 512 of 1024 gives 180.
                        // Multiplying first keeps integer division from rounding small fractions
                        // down to 0; 360 * 1 / 4 is 90, while 1 / 4 * 360 would be 0.
                        progressWheel.setProgress(360 * current / total);
                    }
                });
    }
}
