/*
 * Lists product types as rows that show each type's name, with one row marked as selected.
 * setIndex chooses that row and redraws the list. getView reuses row views through a Holder kept
 * in the view's tag, and it stores the bound bean in the name view's tag. A click handler,
 * attached once to each newly inflated view, reads that bean back and passes it to the listener
 * from setListener, along with the bean's current position and a fixed type of 1.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ProductTypeBean;
import com.ixvovex.mall.utils.LogUtils;

import java.util.List;

public class ClassifyTypeAdapter extends ArrayAdapter<ProductTypeBean> {

    /**
     * Position of the highlighted row. It starts at 0, so the first type shows as selected until
     * setIndex is called.
     */
    private int index = 0;

    private int resource;

    private LayoutInflater inflater;

    private OnItemClickListener listener;

    public ClassifyTypeAdapter(Context context, int resource,
                               List<ProductTypeBean> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.resource = resource;
    }

    /**
     * A value that matches no position, such as -1, leaves every row unselected after the redraw.
     */
    public void setIndex(int postion) {
        index = postion;
        notifyDataSetChanged();

    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new Holder(convertView);
            // Attached only when a view is first inflated. At click time it reads the holder from
            // the view's tag and the bean from the name's tag, and getView rewrites that tag on
            // each bind.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        Holder h = (Holder) v.getTag();
                        ProductTypeBean bean = (ProductTypeBean) h.name.getTag();
                        // the view may have been recycled, so look up the current position of its item
                        listener.onItemClickListener(bean, getPosition(bean), 1);
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        LogUtils.i("classifyTypeAdapter 70 index === " + index);
        // Both the container and the label get the selected state, so state-dependent drawables or
        // colours on either follow the highlighted row. The else branch clears the state a
        // recycled view may still carry.
        if (position == index) {
            holder.ll.setSelected(true);
            holder.name.setSelected(true);
        } else {
            holder.ll.setSelected(false);
            holder.name.setSelected(false);
        }
        ProductTypeBean typeBean = getItem(position);
        holder.name.setText(typeBean.getName());
        holder.name.setTag(typeBean);
        return convertView;
    }

    public interface OnItemClickListener {
        public void onItemClickListener(ProductTypeBean productTypeBean,
                                        int position, int type);
    }

    class Holder {
        @InjectView(R.id.city_item_title)
        TextView name;
        @InjectView(R.id.ll)
        LinearLayout ll;

        Holder(View view) {
            ButterKnife.inject(this, view);
        }

    }

}
