/*
 * Fills rows for a list of FreeFetchItem applications from a reusable layout, with a Holder
 * caching each row's views. getView inflates a row and wires two click handlers only when the row
 * is first created. On every bind it writes the item's fields and stores the item in the image and
 * button tags. The handlers read those tags and the listener field at click time, so recycled rows
 * report their current item and a listener set later still takes effect.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.ixvovex.mall.bean.FreeFetchItem;
import com.ixvovex.mall.bean.FreeItem;
import com.ixvovex.mall.easemob.utils.StringUtil;
import com.ixvovex.mall.utils.ImageUtil;

import java.util.List;

public class MyApplyAdapter extends ArrayAdapter<FreeFetchItem> {
    private LayoutInflater inflater;
    /**
     * Layout id inflated for each new row; the same id is passed to the superclass.
     */
    private int resource;
    /**
     * Read at click time, so it may be set or replaced after rows exist; while it is null, clicks
     * do nothing.
     */
    private FreeAdapter.OnFreeClickListener listener;

    public MyApplyAdapter(Context context, int resource, List<FreeFetchItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(FreeAdapter.OnFreeClickListener listener) {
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
                        // The row tag holds the Holder, and the item comes from the image tag
                        // written at bind time.
                        Holder h = (Holder) v.getTag();
                        listener.onItemClickListener((FreeFetchItem) h.imageView.getTag());
                    }
                }
            });
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBtnClickListener((FreeFetchItem) v.getTag());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // A null item skips all binding, so a recycled row keeps the previous item's text and
        // tags.
        FreeFetchItem item = getItem(position);
        if (item != null) {
            FreeItem freeItem = item.getItem();
            if (freeItem != null) {
                double marketPrice = freeItem.getMarketPrice();
                // Marks the market price as struck through; a price of 128.5 is shown as ￥128.50.
                holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price.setText("￥" + String.format("%.2f", marketPrice));
                holder.title.setText(freeItem.getTitle());
                ImageLoader.getInstance().displayImage(freeItem.getPicThumUrl(), holder.imageView, ImageUtil.getOptions(new RoundedBitmapDisplayer(5)));
            }
            String format = StringUtil.dateFormat(item.getCreated());
            holder.time.setText(format + "申请");
            int total = item.getTotal();
            // The prefix is three characters long, so the colored span runs from index 3 to one
            // before the last character. A total of 12 gives "评测:12份" of length 6, so the range
            // [3, 5) is colored: the two digits only.
            SpannableStringBuilder sb = new SpannableStringBuilder("评测:" + total + "份");
            ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.btn_color));
            sb.setSpan(span, 3, sb.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.total.setText(sb);
            holder.btn.setTag(item);
            holder.imageView.setTag(item);

            // Status 2 selects the first label; every other value, including unknown ones, selects
            // the second.
            if (item.getApplyStatus() == 2) {
                holder.btn.setText("查看评测帖");
            } else {
                holder.btn.setText("发评测帖");
            }
        }
        return convertView;
    }

    class Holder {
        @InjectView(R.id.icon_img)
        ImageView imageView;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.marketPrice)
        TextView price;
        @InjectView(R.id.created_time)
        TextView time;
        @InjectView(R.id.total)
        TextView total;
        @InjectView(R.id.btn)
        TextView btn;

        Holder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
