/*
 * Shows recommended products as rows with a rounded picture, a title and a price. getView reuses
 * each row's static Holder, binds the product and stores it in the picture's tag. The row click
 * handler, added once per inflated row, reads that tag and passes the product to
 * RecommendClickListener if one is set.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ProductBean;
import com.ixvovex.mall.utils.ImageUtil;

import java.util.List;

/**
 * 推荐商品
 */
public class RecommendAdapter extends ArrayAdapter<ProductBean> {
    private LayoutInflater inflater;
    private int resource;
    private RecommendClickListener listener;

    public RecommendAdapter(Context context, int resource, List<ProductBean> objects) {
        super(context, resource, objects);
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
    }

    public void setListener(RecommendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new Holder(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The row tag holds the Holder, and its image tag holds the product bound
                        // most recently.
                        Holder h = (Holder) v.getTag();
                        listener.recommendOnClickListener((ProductBean) h.img.getTag());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ProductBean productBean = getItem(position);
        // A corner radius of 6 is passed to RoundedBitmapDisplayer. The product must not be null,
        // since its fields are read without a check.
        ImageLoader.getInstance().displayImage(productBean.getPicOrderUrl(), holder.img, ImageUtil.getOptions(new RoundedBitmapDisplayer(6)));
        holder.title.setText(productBean.getTitle());
        // Two decimals: a price of 9.9 shows as ￥9.90.
        holder.price.setText("￥" + String.format("%.2f", productBean.getPrice()));
        holder.img.setTag(productBean);
        return convertView;
    }

    /**
     * Static, unlike the holders in the other adapters, so it keeps no reference to the adapter.
     */
    static class Holder {
        @InjectView(R.id.img)
        ImageView img;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.price)
        TextView price;

        Holder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    /**
     * Receives the product of a clicked row; it is called only after a listener has been set.
     */
    public interface RecommendClickListener {
        void recommendOnClickListener(ProductBean productBean);
    }

}
