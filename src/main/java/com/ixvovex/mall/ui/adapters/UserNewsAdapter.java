/*
 * Shows a list of UserNews entries, one recycled row each, and reports taps and long presses on a
 * row to a single UserClickListener. getView inflates a row and wires its handlers only when no
 * recycled view is offered, and stores the Holder as the row's tag. Each call then rebinds the
 * avatar, name, gender icon, message, time and count from the item at that position. The item is
 * stored as the avatar's tag at the end of binding, and both handlers read it back from there, so
 * a reused row reports the entry it currently shows.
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.UserNews;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.XTimer;

import java.util.List;

public class UserNewsAdapter extends ArrayAdapter<UserNews> {
    private LayoutInflater inflater;

    private int resource;

    /**
     * Receives both row events; while it is null, taps and long presses are ignored.
     */
    private UserClickListener listener;

    public interface UserClickListener {
        public void onItemClickListener(UserNews userNews);
        
        public void onLongItemClickListener(UserNews userNews);
    }

    public void setListener(UserClickListener listener) {
        this.listener = listener;
    }

    /**
     * ArrayAdapter keeps the list, which getItem reads by position; resource is the layout id
     * inflated for each new row.
     */
    public UserNewsAdapter(Context context, int resource, List<UserNews> objects) {
        super(context, resource, objects);
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
    }

    public View getView(final int position, View _convertView, ViewGroup parent) {
        Holder holder;
        View convertView;
        if (_convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new Holder(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View convertView) {
                    if (listener != null) {
                    	Holder holder = (UserNewsAdapter.Holder) convertView.getTag();
                        listener.onItemClickListener((UserNews) holder.avatar.getTag());
                    }
                }
            });
            // Returning true consumes the long press even when no listener is set, so the row does
            // not also deliver a click.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View convertView) {
					Holder holder = (UserNewsAdapter.Holder) convertView.getTag();
					if (listener != null) {
                        listener.onLongItemClickListener((UserNews) holder.avatar.getTag());
                    }
					return true;
				} 	
			});
            convertView.setTag(holder);
        } else {
            convertView = _convertView;
            holder = (Holder) convertView.getTag();
        }
        LogUtils.i("82 UserNewsAdapter position == " + position);
        UserNews userNews = getItem(position);

        // The avatar loads only for a non-empty URL, with round corners. An empty URL shows the
        // default picture, after cancelling any load still on its way to a recycled row.
        if (!TextUtils.isEmpty(userNews.getAvatar())) {
            ImageLoader.getInstance().displayImage(userNews.getAvatar(), holder.avatar,
                    ImageUtil.getOptions(R.drawable.ic_yuyu, new RoundedBitmapDisplayer(100)));
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
            holder.avatar.setImageResource(R.drawable.ic_yuyu);
        }
        holder.name.setText(userNews.getName());
        // Gender 1 shows the female icon and any other value the male icon, as on the user pages.
        if(userNews.getGender()==1){
            holder.sex.setImageResource(R.drawable.icon_gender_female);
        }else {
            holder.sex.setImageResource(R.drawable.icon_gender_male);
        }
        
        holder.news.setText(userNews.getNews());
        holder.time.setText(XTimer.getTimeDesc(userNews.getTime()));

        // A zero count hides the count view instead of showing 0.
        if(userNews.getCount()!=0){
            holder.newsCount.setVisibility(View.VISIBLE);
            holder.newsCount.setText(String.valueOf(userNews.getCount()));
        } else{
            holder.newsCount.setVisibility(View.GONE);
        }
        holder.avatar.setTag(userNews);
        return convertView;
    }

    /**
     * Holds the row's views, filled by ButterKnife.inject from the annotated ids and kept as the
     * row's tag so that a recycled row skips the lookups.
     */
    static class Holder {
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.user_sex)
        ImageView sex;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.news)
        TextView news;
        @InjectView(R.id.news_count)
        TextView newsCount;

        Holder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
