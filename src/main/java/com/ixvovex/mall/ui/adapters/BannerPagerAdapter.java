/*
 * Pages a list of Advertise banners for an infinite pager, each page an image loaded from the
 * banner's picture URL. getView reuses pages through Holder and sizes each one with the shared
 * mItemLayoutParams. It stores the Advertise on the image so the click handler can pass it to the
 * BannerItemClickListener. setItemSize replaces those params and refreshes the pages.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Advertise;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.LogUtils;
import com.zanlabs.widget.infiniteviewpager.InfinitePagerAdapter;

import java.util.List;

public class BannerPagerAdapter extends InfinitePagerAdapter {

    private LayoutInflater inflater;
    /**
     * Every element must be an Advertise, since getView casts it; getItemCount reads this list's
     * size on each call.
     */
    private List<Object> objects;
    private BannerItemClickListener listener;

    private ViewGroup.LayoutParams mItemLayoutParams;

    /**
     * Pages use 100 by 100 pixel params until setItemSize is called with another size.
     */
    private int mItemWidth = 100, mItemHeight = 100;

    public BannerPagerAdapter(Context context, List<Object> objects) {
        inflater = LayoutInflater.from(context);
        this.objects = objects;
        mItemLayoutParams = new ViewGroup.LayoutParams(mItemWidth, mItemHeight);
    }

    public void setItemSize(int columnWidth, int itemHeight) {

        LogUtils.i("FoundGridAdapter 60 columnWidth  = " + columnWidth + "  == " + itemHeight);

        // Calling with the current size returns early, skipping both the new params and the
        // refresh.
        if (mItemWidth == columnWidth && mItemHeight == itemHeight)
            return;

        mItemWidth = columnWidth;
        mItemHeight = itemHeight;

        mItemLayoutParams = new ViewGroup.LayoutParams(mItemWidth, mItemHeight);

        // Requests a rebind so later getView calls apply the new params.
        notifyDataSetChanged();
    }

    public interface BannerItemClickListener {
        public abstract void onItemClickListener(Object object);
    }

    public void setListener(BannerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    static class Holder {
        @InjectView(R.id.photo)
        ImageView img;

        Holder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup container) {

        Holder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.mall_qqbl_item, container, false);
            holder = new Holder(view);
            view.setTag(holder);
            // Attached only on first inflate; it reads the Advertise from the image tag, so a
            // recycled page reports the banner bound to it most recently.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        Holder holder = (Holder) view.getTag();
                        listener.onItemClickListener(holder.img.getTag());
                    }
                }
            });
        } else {
            holder = (Holder) view.getTag();
        }

        // A non-Advertise element throws ClassCastException here.
        Advertise advertise = (Advertise) objects.get(i);

        ImageLoader.getInstance().displayImage(advertise.getPic(), holder.img, ImageUtil.getOptions());
        holder.img.setTag(advertise);

        // All pages share one LayoutParams instance, which setItemSize replaces as a whole rather
        // than changing.
        view.setLayoutParams(mItemLayoutParams);
        return view;
    }
}
