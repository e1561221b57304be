package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.utils.ImageUtil;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ShowSelectAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> allImage;
    private boolean path_format;

    public ShowSelectAdapter(Context context, ArrayList<String> allImage,boolean path_format) {
        this.context = context;
        this.allImage = allImage;
        this.path_format = path_format;
    }

    /**
     * The list must not be null, since getCount reads its size directly.
     */
    public void setData(ArrayList<String> allImage) {
        this.allImage = allImage;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return allImage.size();
    }

    // Every page is rebuilt after setData, so no page keeps an image of the old list.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PhotoView view = (PhotoView) object;
        ImageLoader.getInstance().cancelDisplayTask(view);// !!! 取消图片加载任务
        container.removeView(view);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // The root of photo_view must be a PhotoView, or the cast fails. The returned view is also
        // the page key that isViewFromObject compares.
        PhotoView view = (PhotoView) LayoutInflater.from(context).inflate(R.layout
                .photo_view, null);
        if(path_format){
            ImageLoader.getInstance().displayImage(allImage.get(position),view,ImageUtil.getOptions(R.drawable.default_image));
        }else{
            ImageLoader.getInstance().displayImage("file://"+allImage.get(position),view,ImageUtil.getOptions(R.drawable.default_image));
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        return view;
    }
}
