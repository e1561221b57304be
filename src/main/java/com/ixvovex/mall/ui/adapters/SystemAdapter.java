/*
 * Lists system messages; each row shows a title, the content, a formatted creation time and an
 * unread dot. Views are recycled through a Holder kept in the row's tag. The current SystemMessage
 * is stored in the time view's tag, so the click listener set at inflation hands the row's current
 * message to OnClickObjectListener.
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

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.SystemMessage;
import com.ixvovex.mall.listener.OnClickObjectListener;
import com.ixvovex.mall.utils.CommonUtil;

import java.util.List;

public class SystemAdapter extends ArrayAdapter<SystemMessage> {

    private LayoutInflater inflater;

    private int resource;

    /**
     * This may stay null, in which case clicks are ignored.
     */
    private OnClickObjectListener listener;

    public SystemAdapter(Context context, int resource, List<SystemMessage> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.resource = resource;
    }

    public void setListener(OnClickObjectListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
            // The handler reads the message from the tag at click time instead of capturing it,
            // because the view is rebound to other positions.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        Holder h = (Holder) v.getTag();
                        listener.onItemClickListener(h.time.getTag());
                    }
                }
            });
        } else {
            holder = (Holder) convertView.getTag();
        }

        SystemMessage systemMessage = getItem(position);

        holder.content.setText(systemMessage.getContent());
        holder.title.setText(systemMessage.getTitle());
        // Only status 1 hides the dot. Any other value, including 0 or a negative number, shows
        // it.
        if(systemMessage.getStatus() == 1){
            holder.dot.setVisibility(View.GONE);
        }else{
            holder.dot.setVisibility(View.VISIBLE);
        }
        String time = CommonUtil.currentTimeMillisToDate(systemMessage.getCreated(),4);
        holder.time.setText(time);
        // The tag is rewritten on every bind, so a click on a recycled row reports the message the
        // row now shows.
        holder.time.setTag(systemMessage);
        return convertView;
    }

    class Holder {
        @InjectView(R.id.dot)
        ImageView dot;

        @InjectView(R.id.title)
        TextView title;

        @InjectView(R.id.time)
        TextView time;

        @InjectView(R.id.content)
        TextView content;

        Holder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
