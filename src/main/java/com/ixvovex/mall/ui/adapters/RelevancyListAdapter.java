/*
 * Binds each linked product row. The picture is loaded through the image loader with rounded
 * corners, and the title and price are filled in, with the price shown after a yen sign to two
 * decimals.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ProductBean;
import com.ixvovex.mall.utils.ImageUtil;

import java.util.List;

/**
 * Products linked to a post being written (picture, title, price).
 */
public class RelevancyListAdapter extends ArrayAdapter<ProductBean> {
    private LayoutInflater inflater;
    private int resource;

    public RelevancyListAdapter(Context context, int resource, List<ProductBean> objects) {
        super(context, resource, objects);
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused through convertView, so every field is set again on each bind.
            convertView = inflater.inflate(resource, parent, false);
        }
        ProductBean productBean = getItem(position);
        // RoundedBitmapDisplayer(6) rounds the corners with a radius of 6 pixels. A price of 12.5
        // is shown below as "￥12.50".
        ImageLoader.getInstance().displayImage(productBean.getPicOrderUrl(), (ImageView) convertView.findViewById(R.id.img),
                ImageUtil.getOptions(new RoundedBitmapDisplayer(6)));
        ((TextView) convertView.findViewById(R.id.title)).setText(productBean.getTitle());
        ((TextView) convertView.findViewById(R.id.price)).setText("￥" + String.format("%.2f", productBean.getPrice()));
        return convertView;
    }
}
