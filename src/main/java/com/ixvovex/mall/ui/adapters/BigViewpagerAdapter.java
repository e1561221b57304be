/*
 * Shows a zoomable gallery of images given as URI strings, one page per entry. instantiateItem
 * inflates a page and injects its wheel and photo view into the adapter's fields. It then attaches
 * a PhotoViewAttacher for tap and long-press and starts the load, whose callbacks update the
 * attacher and advance the wheel. destroyItem cancels a page's pending load before removing it,
 * and the view returned for each page also serves as its key.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixvovex.mall.R;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.views.ProgressWheel;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BigViewpagerAdapter extends PagerAdapter {


    /**
     * These point to the page created last, because every instantiateItem injects into them again.
     */
    @InjectView(R.id.progressWheel)
    ProgressWheel progressWheel;
    @InjectView(R.id.photoView)
    PhotoView photoView;
    private Context context;
    private ArrayList<String> path;

    private BigViewpagerListener listener;
    private PhotoViewAttacher mAttacher;


    public interface BigViewpagerListener {
        public abstract void exit();

        public abstract void downloadImg();
    }

    public BigViewpagerAdapter(Context context, ArrayList<String> path, BigViewpagerListener listener) {
        this.context = context;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return path.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Finds this page's photo view by id because the field belongs to the newest page, then
        // cancels any load still pending for it.
        View view = (View) object;
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
        ImageLoader.getInstance().cancelDisplayTask(photoView);
        container.removeView(view);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent; the addView below gives it MATCH_PARENT in both directions.
        View view = LayoutInflater.from(context).inflate(R.layout.big_viewpage_item, null);
        ButterKnife.inject(this, view);

        mAttacher = new PhotoViewAttacher(photoView);
        // This page's own attacher and wheel, for its load's callbacks: the fields move on to the
        // next page that is created before this load ends.
        final PhotoViewAttacher attacher = mAttacher;
        final ProgressWheel wheel = progressWheel;
        // A tap anywhere on the photo asks the listener to exit; the listener is called without a
        // null check, so it must be supplied.
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.exit();
            }
        });

        // Returning true consumes the long press after asking the listener to download.
        mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.downloadImg();
                return true;
            }
        });

        // On completion, update makes the attacher recompute its scaling for the loaded bitmap.
        ImageLoader.getInstance().displayImage(path.get(position), photoView, ImageUtil.getOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                attacher.update();
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Maps progress onto the wheel's 360 degrees, multiplying before dividing: 50 of
                // 200 gives 360 * 50 / 200 = 90.
                wheel.setProgress(360 * current / total);
            }
        });
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }
}
