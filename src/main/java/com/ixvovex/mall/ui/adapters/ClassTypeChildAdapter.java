/*
 * Shows ProductTypeBean items as cells of picture and name, sized by layout params that
 * setItemSize replaces. getView reuses cells through Holder and stores each bean on the picture
 * view. The cell's click handler passes that bean, its list index and the constant 2 to a
 * ClassifyTypeAdapter.OnItemClickListener.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ProductTypeBean;
import com.ixvovex.mall.utils.ImageUtil;

import java.util.List;

public class ClassTypeChildAdapter extends ArrayAdapter<ProductTypeBean> {

    private LayoutInflater inflater;
    private int resource;
    private ClassifyTypeAdapter.OnItemClickListener listener;

    /**
     * Built from mWidth and mHeight, both 0 at construction, so cells get 0 by 0 params until
     * setItemSize gives a real size.
     */
    private AbsListView.LayoutParams layoutParams;

    private int mWidth, mHeight;

    public ClassTypeChildAdapter(Context context, int resource, List<ProductTypeBean> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.resource = resource;
        layoutParams = new AbsListView.LayoutParams(mWidth, mHeight);
    }

    public void setListener(ClassifyTypeAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the params and refreshes only when the width or height differs: going from 0x0 to
     * 200x240 rebuilds them, while a second 200x240 call does nothing.
     */
    public void setItemSize(int width, int height) {
        if (width != mWidth || height != mHeight) {
            mWidth = width;
            mHeight = height;
            layoutParams = new AbsListView.LayoutParams(mWidth, mHeight);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder hodler;
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            hodler = new Holder(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        Holder holder = (Holder) view.getTag();
                        // ArrayAdapter.getPosition finds the bean by indexOf, so equal items
                        // report the first match and a removed item reports -1.
                        ProductTypeBean bean = (ProductTypeBean) holder.img.getTag();
                        // recycled views keep this listener, so look up the bound item's current position
                        listener.onItemClickListener(bean, getPosition(bean), 2);
                    }
                }
            });
            convertView.setTag(hodler);
        } else {
            hodler = (Holder) convertView.getTag();
        }
        ProductTypeBean productTypeBean = getItem(position);
        ImageLoader.getInstance().displayImage(productTypeBean.getPicUrl(), hodler.img, ImageUtil.getOptions());
        hodler.title.setText(productTypeBean.getName());
        hodler.img.setTag(productTypeBean);

        // Every cell shares the one params object that is current when it is bound.
        convertView.setLayoutParams(layoutParams);

        return convertView;
    }

    class Holder {
        @InjectView(R.id.child_image)
        ImageView img;
        @InjectView(R.id.child_title)
        TextView title;

        Holder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
