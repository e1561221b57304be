/*
 * Lists Channel items as rows of picture, name and subtitle, with a tag image shown only on the
 * first row. getView reuses rows through Holder and stores the Channel on the picture view. The
 * row's click handler reads it from there to call ClassItemListener with the item the row
 * currently shows.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Channel;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.LogUtils;

import java.util.List;

public class ClassAdapter extends ArrayAdapter<Channel> {

    private LayoutInflater inflater;
    private Context context;
    private int resource;
    private ClassItemListener listener;

    public interface ClassItemListener {
        public abstract void onItemListener(Channel channel);
    }

    /**
     * The field is read at click time, so it can be set after rows exist; while it is null, taps
     * do nothing.
     */
    public void setListener(ClassItemListener listener) {
        this.listener = listener;
    }

    public ClassAdapter(Context context, int resource, List<Channel> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;

        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new Holder(convertView);
            // Attached once per inflated row; recycled rows keep it and find their Channel through
            // the tag set at the end of getView.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        Holder holder = (Holder) v.getTag();
                        listener.onItemListener((Channel) holder.img.getTag());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        LogUtils.i("ClassAdapter 51 position == " + position);
        Channel channel = getItem(position);

        holder.title.setText(channel.getName());
        holder.content.setText(channel.getSubTitle());

        // Skips the load for a null or empty URL, leaving the image view as it was.
        if (!TextUtils.isEmpty(channel.getChannelPic())) {
            ImageLoader.getInstance().displayImage(channel.getChannelPic(), holder.img, ImageUtil.getOptions());
        }

        // Only position 0 shows the tag image; the else branch also hides it on a recycled first
        // row.
        if (position == 0) {
            holder.imgTag.setVisibility(View.VISIBLE);
        } else {
            holder.imgTag.setVisibility(View.GONE);
        }

        // Set after binding so a click on this row passes this Channel.
        holder.img.setTag(channel);
        return convertView;
    }

    static class Holder {
        @InjectView(R.id.img)
        ImageView img;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.sub_title)
        TextView content;
        @InjectView(R.id.img_tag)
        ImageView imgTag;

        Holder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
