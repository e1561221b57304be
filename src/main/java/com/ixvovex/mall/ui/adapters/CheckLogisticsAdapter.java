/*
 * Lists logistics entries newest first by reading the backing list from its end, showing each as
 * its remark with a time line below. The top row's two text views are marked selected, and every
 * other row clears that state because rows are recycled.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.LogisticsItem;

import java.util.List;

public class CheckLogisticsAdapter extends ArrayAdapter<LogisticsItem> {

    private LayoutInflater inflater;
    private int resource;

    public CheckLogisticsAdapter(Context context, int resource, List<LogisticsItem> objects) {
        super(context, resource, objects);
        this.resource = resource;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // items are shown in reverse order, newest first
        int count = getCount();
        // With 5 items, row 0 shows item 4 and row 4 shows item 0.
        int realPosition = count - position - 1;
        LogisticsItem item = getItem(realPosition);

        // Row 0 holds the latest entry; the else branch clears selection that a recycled top row
        // may carry.
        if (position == 0) {
            holder.isView.setSelected(true);
            holder.content.setSelected(true);
        } else {
            holder.isView.setSelected(false);
            holder.content.setSelected(false);
        }

        // The text is the remark, a newline, then 时间: (time) and the datetime; StringBuffer
        // appends a null remark or time as the text null.
        StringBuffer sb = new StringBuffer();
        String content = item.getRemark();
        sb.append(content);
        sb.append("\n");
        String time = item.getDatetime();
        sb.append("时间: ");
        sb.append(time);

        holder.content.setText(sb);
        return convertView;
    }

    class Holder {
        @InjectView(R.id.is_view)
        TextView isView;
        @InjectView(R.id.content)
        TextView content;

        Holder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
