/*
 * Binds a list of Topic posts into feed rows that show the author's avatar, name, gender, age,
 * emotion state and label, the post text, place, relative time, two counters, and either an image
 * grid or a video tile. getView inflates a row and wires its click handlers only when no recycled
 * view is offered. Each call then rebinds every view from the Topic at that position. The Topic is
 * stored last as the avatar's and the grid's tag, and the handlers read it from there, so they
 * report the post that the row shows when it is tapped.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Topic;
import com.ixvovex.mall.bean.TopicContent;
import com.ixvovex.mall.bean.User;
import com.ixvovex.mall.bean.UserLable;
import com.ixvovex.mall.utils.AgeUtils;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.EmotionUtil;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.RelativeDateFormat;
import com.ixvovex.mall.utils.RoundImageUtil;
import com.ixvovex.mall.utils.SizeUtil;
import com.ixvovex.mall.utils.XTimer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UnderstandingAdapter extends ArrayAdapter<Topic> {
    private LayoutInflater inflater;

    private int resource;

    private Context context;
    
    /**
     * Handed to every FoundGridAdapter built during binding, and also called for video taps; while
     * it is null, video taps do nothing.
     */
    private FoundGridAdapter.OnImgItemClickListener clickListener;

    private FoundOnItemClickListener listener;

    /**
     * OnItemClickListener fires for taps on the row and on the image grid, and avatarClickListener
     * for taps on the avatar; both receive the Topic bound to that row.
     */
    public interface FoundOnItemClickListener {
        public void OnItemClickListener(Topic topic);

        public void avatarClickListener(Topic topic);
    }

    public void setListener(FoundOnItemClickListener listener) {
        this.listener = listener;
    }

    public void setImgListener(FoundGridAdapter.OnImgItemClickListener imgListener) {
		this.clickListener = imgListener;
	}

	public UnderstandingAdapter(Context context, int resource, List<Topic> objects) {
        super(context, resource, objects);
        this.inflater = LayoutInflater.from(context);
        this.context=context;
        this.resource = resource;
    }

    public View getView(final int position, View _convertView, ViewGroup parent) {
        Holder holder;
        View convertView;
        if (_convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new Holder(convertView);
            // The handler finds the Topic through the Holder tag and the avatar's tag rather than
            // capturing it, because this listener stays on the view while the view is rebound to
            // other positions.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    UnderstandingAdapter.Holder holder = (UnderstandingAdapter.Holder) v.getTag();
                    if (listener != null) {
                        listener.OnItemClickListener((Topic) holder.avatar.getTag());
                    }
                }
            });
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.avatarClickListener((Topic) v.getTag());
                    }
                }
            });
            holder.gridLinear.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnItemClickListener((Topic) v.getTag());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            convertView = _convertView;
            holder = (Holder) convertView.getTag();
        }
        Topic topic = getItem(position);
        // Read once, this value picks the avatar branch below and also the name override at the
        // end of binding.
        int isAnonymous=topic.getIsAnonymous();
        User user = topic.getUser();

        // An isAnonymous value of 1 shows the local no_name image with round corners. Any other
        // value loads the user's avatar, or shows none when it is empty. A load still on its way to
        // a recycled row is cancelled before either picture is set. Exceptions in either branch are
        // ignored, so avatar trouble never stops the rest of the row from binding.
        if(isAnonymous!=1){
            try {
                if (!TextUtils.isEmpty(user.getAvatar())) {
                    ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatar, ImageUtil.getOptions(new RoundedBitmapDisplayer(90)));
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
                    holder.avatar.setImageDrawable(null);
                }
            }catch (Exception e){
            }
        }else if(isAnonymous==1){
            try {
                ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
                Resources r = getContext().getResources();
                Bitmap originBit= BitmapFactory.decodeResource(r,R.drawable.no_name);
                Bitmap bit = RoundImageUtil.toRoundCorner(originBit);
                holder.avatar.setImageBitmap(bit);
            }catch (Exception e){
            }
        }

        if(user!=null){
            if(!TextUtils.isEmpty(user.getName()))
                holder.userName.setText(user.getName());
            // Gender 0 picks the man icon and the man-styled backgrounds for the age, place,
            // emotion and label views; any other value picks the woman set.
            if(user.getGender()==0){
                holder.userSex.setImageResource(R.drawable.man);
                holder.ageItem.setBackgroundResource(R.drawable.shape_found_man);
                holder.location.setBackgroundResource(R.drawable.shape_found_man);
                holder.emotional.setBackgroundResource(R.drawable.shape_found_man);
                holder.tag.setBackgroundResource(R.drawable.shape_found_man);
            }else {
                holder.userSex.setImageResource(R.drawable.woman);
                holder.ageItem.setBackgroundResource(R.drawable.shape_found_woman);
                holder.location.setBackgroundResource(R.drawable.shape_found_woman);
                holder.emotional.setBackgroundResource(R.drawable.shape_found_woman);
                holder.tag.setBackgroundResource(R.drawable.shape_found_woman);
            }
            // A zero birthday hides the age block. Otherwise the text before the first '-' of
            // XTimer.dateFromat's result is parsed as a whole number and passed to
            // AgeUtils.getAge; a formatted text of 1990-05-01 passes 1990. A non-numeric prefix
            // throws NumberFormatException, which is not caught here.
            if(user.getBirthDay()!=0){
                holder.ageItem.setVisibility(View.VISIBLE);
                holder.age.setText(AgeUtils.getAge(Integer.parseInt(XTimer.dateFromat(user.getBirthDay()).split("-")[0])));
            }else {
                holder.ageItem.setVisibility(View.GONE);
            }

            holder.emotional.setText(User.getEmotionState(user.getEmotionState()));
        }
        if(TextUtils.isEmpty(topic.getTopicAddress())){
        	holder.location.setVisibility(View.GONE);
        }else{
        	holder.location.setVisibility(View.VISIBLE);
        	holder.location.setText(topic.getTopicAddress());
        }
        
        // Date takes getCreated as milliseconds since the epoch, and RelativeDateFormat turns that
        // into the shown text.
        holder.time.setText(RelativeDateFormat.format(new Date(topic.getCreated())));
        holder.num1.setText(String.valueOf(topic.getCommentsCount()));
        holder.num2.setText(String.valueOf(topic.getVisitCount()));

        // For channel 7 the title is not shown; the loop below fills the content view from the
        // post's text parts instead.
        if (topic.getChannelId() != 7) {
            EmotionUtil.showEmotion(getContext(), holder.content, topic.getTitle());
        }

        List<TopicContent> topicContents = topic.getImgUrls();
        if (null != topicContents) {
            int length = topicContents.size();
            List<String> imgPath = new ArrayList<String>();

            // The tile starts hidden and is shown only when the loop meets an "mp4" part, so a
            // recycled row does not keep an earlier post's video.
            holder.video.setVisibility(View.GONE);
            boolean isVideo = false;
            // "img" parts are collected for the grid or the video cover, "text" parts are used
            // only in channel 7, and "mp4" parts show the video tile; any other type is skipped.
            // When a post has several "mp4" parts, the tile's tag ends up holding the last one's
            // path.
            for (int i = 0; i < length; i++) {
                if (topicContents.get(i).getType().equals("img")) {
                    imgPath.add(topicContents.get(i).getContent());
                } else if (topicContents.get(i).getType().equals("text")) {
                    if (topic.getChannelId() == 7) {
                        String text = topicContents.get(i).getContent();
                        // Text containing "[" goes through EmotionUtil, as titles do, and any
                        // other text is set as it is.
                        if (text.contains("[")) {
                            EmotionUtil.showEmotion(getContext(), holder.content, text);
                        } else {
                            holder.content.setText(text);
                        }
                    }
                } else if (topicContents.get(i).getType().equals("mp4")) {
                    holder.video.setVisibility(View.VISIBLE);
                    isVideo = true;

                    String mp4Path = topicContents.get(i).getContent();

                    // The tile spans the screen width less 75dp, at half that height. On a
                    // 1080-pixel screen where dp2px(75) gives 225, that is 855 by 427, because the
                    // cast drops the .5.
                    ViewGroup.LayoutParams pp = holder.video.getLayoutParams();
                    pp.width = AppConfig.screen_width - SizeUtil.dp2px(75);
                    pp.height = (int) (pp.width * 0.5);
                    holder.video.setTag(mp4Path);
                    holder.video.setLayoutParams(pp);
                }
            }

            // A video post never shows the grid, even when it has images; its first image path
            // becomes the video cover further down.
            if (topic.getImgNum() == 0 || isVideo) {
                holder.gridLinear.setVisibility(View.GONE);
            } else {
                holder.gridLinear.setVisibility(View.VISIBLE);

                FoundGridAdapter gridAdapter = new FoundGridAdapter(context, imgPath);
                int deviceWidth = AppConfig.screen_width;
                int padding = context.getResources().getDimensionPixelOffset(R.dimen.space_size);
                
                int itemSize;
                // Several images fit three to a row in the width left after twice the padding and
                // 88dp, and a single image gets half the width left after 60dp. For example, with
                // a 1080-pixel screen, a 30-pixel padding and dp2px(88) giving 264, each image is
                // (1080 − 60 − 264) / 3 = 252 pixels.
                if(imgPath.size() > 1){
                	itemSize = ((deviceWidth - padding * 2) - SizeUtil.dp2px(88)) / 3;
                }else{
                	itemSize = ((deviceWidth - padding * 2) - SizeUtil.dp2px(60)) / 2;
                	
                }
                
                gridAdapter.setItemSize(itemSize);
                gridAdapter.setImgClickListener(clickListener);

                // Children from an earlier bind are removed first, otherwise a recycled row would
                // stack old and new images. Each item is then built by the grid adapter without a
                // recycled view and added with a 2dp left gap.
                holder.gridLinear.removeAllViews();
                int count = gridAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    View item = gridAdapter.getView(i, null, holder.gridLinear);
                    item.setPadding(SizeUtil.dp2px(2), 0, 0, 0);
                    holder.gridLinear.addView(item);
                }
            }
            // The cover starts hidden and is shown, sized like the video tile, only for a video
            // post that also has at least one image.
            holder.videoBack.setVisibility(View.GONE);
            if (isVideo) {
                if(imgPath.size()!=0){
                    ViewGroup.LayoutParams pp = holder.videoBack.getLayoutParams();
                    pp.width = AppConfig.screen_width - SizeUtil.dp2px(75);
                    pp.height = (int) (pp.width * 0.5);
                    holder.videoBack.setLayoutParams(pp);
                    holder.videoBack.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(imgPath.get(0),holder.videoBack, ImageUtil.getOptions());
                }
                // Video taps report this bind's position and the tile's tag, which holds the mp4
                // path, to the image-tap listener.
                holder.video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null)
                            clickListener.onImgItemClickListener(position, v.getTag());
                    }
                });
            }
        } else {
            // Without content the row shows neither grid nor video (nor its cover) of a recycled row.
            holder.gridLinear.setVisibility(View.GONE);
            holder.video.setVisibility(View.GONE);
        }
        // The first label's name is shown. A null or empty list hides the label view, and an
        // exception while reading the list is printed and also hides it.
        List<UserLable> userLables=topic.getUserLables();
        if(userLables!=null){
            holder.tag.setVisibility(View.VISIBLE);
            try {
                if(userLables.size()!=0){
                    holder.tag.setText(userLables.get(0).getLableName());
                }else {
                    holder.tag.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
                holder.tag.setVisibility(View.GONE);
            }
        }else {
            holder.tag.setVisibility(View.GONE);
        }

        // This runs after the user block, so the fixed anonymous name replaces any real name that
        // was set there.
        if(isAnonymous==1){
            holder.userName.setText("匿名用户");
        }
        holder.avatar.setTag(topic);
        holder.gridLinear.setTag(topic);
        return convertView;
    }

    /**
     * Views of one row, found by ButterKnife.inject from the annotated ids and kept as the row's
     * tag so that reuse skips the lookups.
     */
    static class Holder {
        @InjectView(R.id.userImage)
        ImageView avatar;

        @InjectView(R.id.userName)
        TextView userName;
        @InjectView(R.id.userSexImage)
        ImageView userSex;

        @InjectView(R.id.grid_linear)
        LinearLayout gridLinear;

        @InjectView(R.id.content)
        TextView content;

        @InjectView(R.id.time)
        TextView time;

        @InjectView(R.id.num1)
        TextView num1;

        @InjectView(R.id.num2)
        TextView num2;

        @InjectView(R.id.location)
        TextView location;

        @InjectView(R.id.age_item)
        LinearLayout ageItem;

        @InjectView(R.id.age)
        TextView age;
        @InjectView(R.id.emotional)
        TextView emotional;

        @InjectView(R.id.tag)
        TextView tag;

        @InjectView(R.id.video)
        RelativeLayout video;
        @InjectView(R.id.video_back)
        ImageView videoBack;

        Holder(View v) {
            ButterKnife.inject(this, v);
        }
    }

}
