/*
 * Renders a forum topic's content blocks as a list in which each row is either emotion-formatted
 * text or a full-width image. getView reuses the recycled row and its holder and switches on the
 * block's type string. It sizes image rows from the block's stored dimensions and loads them
 * through the image loader. The image is tagged with its block so the click handler can pass that
 * block to the listener set through setListener.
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
import com.ixvovex.mall.bean.TopicContent;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.EmotionUtil;

import java.util.List;

public class ForumDetailImageAdapter extends ArrayAdapter<TopicContent> {
    private LayoutInflater inflater;
    private int resource;
    /**
     * Holds the layout params of the image row bound most recently. They are fetched afresh from
     * the holder's image on every image row.
     */
    private ViewGroup.LayoutParams p;
    private ImageAdapter.RepImgOnClickListener listener;

    public ForumDetailImageAdapter(Context context, int resource, List<TopicContent> list) {
        super(context, resource, list);
        inflater = LayoutInflater.from(context);
        this.resource = resource;
    }


    class Holder {
        @InjectView(R.id.img)
        ImageView img;
        @InjectView(R.id.title)
        TextView title;
        Holder(View view){
            ButterKnife.inject(this,view);
        }

    }


    public void setListener(ImageAdapter.RepImgOnClickListener listener){
        this.listener = listener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder ;
        if (convertView == null) {
            // The row is inflated against the parent so it gets fitting layout params, but it is
            // not attached, because the list adds the row itself.
            convertView = inflater.inflate(resource, parent, false);
            holder = new Holder(convertView);
           convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        TopicContent content = getItem(position);
        if (content.getType().equals("text")) {
            holder.img.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            EmotionUtil.showEmotion(getContext(),holder.title,content.getContent());
        } else if (content.getType().equals("img") ) {
            holder.img.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
            p = holder.img.getLayoutParams();
            p.width = AppConfig.screen_width;
            // scale the height to keep the image's aspect ratio at full screen width
            if(content.getImgWidth()!=0 || content.getImgHeight()!=0) {
                // Example: a 1080-pixel screen and a 540 by 360 image give 1080 / 540 = 2.0 times
                // 360, so the height is 720. When both sizes are 0, the height keeps the value the
                // layout params already had.
                p.height = (int) (((double) AppConfig.screen_width / content.getImgWidth())
                        * content.getImgHeight());
            }
            holder.img.setLayoutParams(p);
            // An empty or missing URL starts no load.
            if(!TextUtils.isEmpty(content.getContent()) ) {
                ImageLoader.getInstance().displayImage(content.getContent(),
                        holder.img);
            }
            // The handler reads the block from the view's tag at click time. It therefore sees the
            // block set at the end of this method, not the one bound when the handler was created.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.imgClickListener((TopicContent)v.getTag());
                    }
                }
            });
        }
        holder.img.setTag(content);
        return convertView;
    }


}
