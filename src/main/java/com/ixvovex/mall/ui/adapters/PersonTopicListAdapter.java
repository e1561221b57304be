/*
 * Lists topics in rows that show the title, channel, time and visit count, plus an indicator image
 * when any content entry is a picture. The isShow flag, fixed at construction, adds the comment
 * count and a preview of the picture content. getView reuses each row's Holder, rebinds the views,
 * and stores the topic in the title's tag. The click handler set on first inflation reads that tag
 * and passes the topic to the listener.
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
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Topic;
import com.ixvovex.mall.bean.TopicContent;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.XTimer;

import java.util.List;

public class PersonTopicListAdapter extends ArrayAdapter<Topic> {

    private LayoutInflater inflater;
    private int resource;
    /**
     * Never changes after construction, so all rows of one adapter share the same mode.
     */
    private boolean isShow;
    private UnderstandingAdapter.FoundOnItemClickListener listener;

    public PersonTopicListAdapter(Context context, int resource, List<Topic> objects, boolean isShow) {
        super(context, resource, objects);
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
        this.isShow = isShow;
    }

    public void setListener(UnderstandingAdapter.FoundOnItemClickListener listener) {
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
                        Holder h = (Holder) v.getTag();
                        // The topic comes from the title tag written at the end of every bind, so
                        // recycled rows report their current topic.
                        listener.OnItemClickListener((Topic) h.title.getTag());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Topic topic = getItem(position);
        if (topic != null) {
            holder.title.setText(topic.getTitle());
            holder.type.setText(topic.getChannelName());
            holder.time.setText(XTimer.getTimeDesc(topic.getCreated()));
            // Concatenating with an empty string passes text; setText with a bare int would look
            // the value up as a string resource id.
            holder.readNumber.setText("" + topic.getVisitCount());

        }
        // Both images are hidden on every bind, so a recycled row does not keep the previous
        // topic's visibility. The loop below turns img (and with isShow imgContent) back on when
        // any content has type "img".
        holder.imgContent.setVisibility(View.GONE);
        holder.img.setVisibility(View.GONE);
        if (isShow) {
            holder.img.setVisibility(View.GONE);
            // Without isShow, the comment view's visibility is never touched here, so it stays as
            // the layout defines it.
            holder.comment.setVisibility(View.VISIBLE);
            int commentNumber = topic.getCommentsCount();
            // String.valueOf avoids the int overload of setText, which takes a resource id.
            holder.comment.setText(String.valueOf(commentNumber));
        }
        List<TopicContent> contents = topic.getImgUrls();
        if (contents != null && contents.size() != 0) {
            // Every img entry repeats the work. With isShow, each one requests its URL into the
            // same imgContent, so for types img, text, img the third entry's URL is requested
            // last.
            for (int i = 0; i < contents.size(); i++) {
                TopicContent content = contents.get(i);
                if (content.getType().equals("img")) {
                    String url = content.getContent();
                    // img becomes visible in both branches; only with isShow is a picture
                    // requested, and shown in imgContent.
                    if (isShow) {
                        holder.img.setVisibility(View.VISIBLE);
                        holder.imgContent.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(url, holder.imgContent, ImageUtil.getOptions());
                    } else {
                        holder.img.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Set on every bind, after the row is filled, so the click handler always sees the topic
        // now shown.
        holder.title.setTag(topic);
        return convertView;
    }

    class Holder {
        @InjectView(R.id.img)
        ImageView img;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.type)
        TextView type;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.read_number)
        TextView readNumber;
        @InjectView(R.id.comment)
        TextView comment;
        @InjectView(R.id.img_content)
        ImageView imgContent;

        Holder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
