/*
 * Renders a forum topic's comments, one floor per row, each with the author's details, the text,
 * attached pictures and nested replies. getView reuses the recycled row and its holder, labels the
 * floor by position and fills in the user fields. It then marks comments by the topic owner, also
 * swapping name and avatar when the topic is anonymous. Pictures come from a fresh ImageAdapter
 * whose views are copied into a layout, and replies go to a fresh ReplyAdapter that also receives
 * the owner id and anonymity flag. Avatar and reply taps hand the row's comment, kept in the
 * views' tags, to the listeners.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.FCommentContent;
import com.ixvovex.mall.bean.ForumComment;
import com.ixvovex.mall.bean.TopicContent;
import com.ixvovex.mall.bean.User;
import com.ixvovex.mall.listener.OnClickObjectListener;
import com.ixvovex.mall.utils.AgeUtils;
import com.ixvovex.mall.utils.CommonUtil;
import com.ixvovex.mall.utils.EmotionUtil;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.RoundImageUtil;
import com.ixvovex.mall.utils.SizeUtil;
import com.ixvovex.mall.utils.XTimer;
import com.ixvovex.mall.views.MyListView;

import java.util.List;

public class ForumTopicCommentDetailAdapter extends ArrayAdapter<ForumComment> {
    private LayoutInflater inflater;
    private int resource;
    /**
     * User id of the topic owner, compared with each comment author's id. It stays 0 until
     * setUserId is called.
     */
    private long ownerId;
    /**
     * Receives the comment whose avatar is tapped.
     */
    private OnCommentItemClickListener listener;
    /**
     * Receives the tag of the tapped reply button, which is the row's comment.
     */
    private OnClickObjectListener replyListener;
    /**
     * Not called by rows directly; it is handed on to every ReplyAdapter built here.
     */
    private OnClickObjectListener objectListener;
    /**
     * Handed on to every ImageAdapter built for a row's pictures.
     */
    private ImageAdapter.RepImgOnClickListener imgOnClickListener;
    private boolean isAnonymous;

    public ForumTopicCommentDetailAdapter(Context context, int resource, List<ForumComment> list) {
        super(context, resource, list);
        inflater = LayoutInflater.from(context);
        this.resource = resource;
    }


    public void setListener(OnCommentItemClickListener listener) {
        this.listener = listener;
    }

    public void setObjectListener(OnClickObjectListener listener) {
        this.objectListener = listener;
    }

    public void setReplyListener(OnClickObjectListener listener){
        this.replyListener = listener;
    }

    public void setRepImgListener(ImageAdapter.RepImgOnClickListener listener){
        imgOnClickListener = listener;
    }

    // ownerId is the topic owner's user id, isAnonymous whether the topic was posted anonymously
    public void setUserId(long ownerId,boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
        // The list redraws only when the owner id changes. Changing isAnonymous alone takes effect at
        // the next refresh.
        if (this.ownerId != ownerId) {
            this.ownerId = ownerId;
            // notifyDataSetChanged makes the list rebind its rows, so owner labels and anonymous
            // names follow the new id.
            notifyDataSetChanged();
        }
    }


    class Holder {
        @InjectView(R.id.toUserIcon)
        ImageView avatar;
        @InjectView(R.id.toUserName)
        TextView userName;
        @InjectView(R.id.toUserGenderIcon)
        ImageView userSex;
        @InjectView(R.id.tiezi_content_owner2)
        TextView owner;
        @InjectView(R.id.tiezi_content_time)
        TextView time;
        @InjectView(R.id.tiezi_content_text)
        TextView content;
        @InjectView(R.id.emotional)
        TextView emotional;
        @InjectView(R.id.personal)
        TextView personal;
        @InjectView(R.id.forumImg1)
        LinearLayout imageLayout;
        @InjectView(R.id.repliesList)
        MyListView repliesList;
        @InjectView(R.id.reply)
        TextView reply;
        @InjectView(R.id.age)
        TextView age;

        Holder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder ;
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new Holder(convertView);
            // Click handlers are attached once per inflated row and read the comment from the tag
            // at click time. After recycling, they therefore act on whichever comment was bound
            // last.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClickListener((ForumComment)v.getTag());
                    }
                }
            });
            holder.reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(replyListener !=null){
                        replyListener.onItemClickListener(v.getTag());
                    }
                }
            });
           convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ForumComment comment = getItem(position);
        if (comment == null) {
             return null;
        }
        User user = comment.getUser();
        // The first two floors get fixed labels. From position 2 on, the label is position + 1
        // followed by a suffix, so position 4 shows 5 and the suffix.
        switch (position){
            case 0:
                holder.owner.setText("沙发");
                break;
            case 1:
                holder.owner.setText("板凳");
                break;
            default:
                holder.owner.setText(position+1+"楼");
                break;
        }
        // The colour is reset on every bind because an owner row recolours this view, and a
        // recycled row would otherwise keep that colour.
        holder.owner.setTextColor(getContext().getResources().getColor(R.color.black_80));
        if (user != null ) {
            holder.userName.setText(user.getName());
            // Gender 0 picks the male icon, and any other value picks the female one.
            if(user.getGender()==0){
                holder.userSex.setBackgroundResource(R.drawable.icon_gender_male);
            }else{
                holder.userSex.setBackgroundResource(R.drawable.icon_gender_female);
            }
            if (user.getBirthDay() != 0) {
                // The part before the first '-' of the formatted birthday is parsed as an int. A
                // birthday of 0 shows no age, not that of the user a recycled row showed.
                String birthYear = XTimer.dateFromat(user.getBirthDay()).split("-")[0];
                holder.age.setText(AgeUtils.getAge(Integer.parseInt(birthYear)));
            } else {
                holder.age.setText("");
            }
            holder.emotional.setText(User.getEmotionState(user.getEmotionState()));
            if (!TextUtils.isEmpty(user.getAvatar()) ) {
                // Avatars are drawn with a RoundedBitmapDisplayer of corner radius 80, passed
                // through the shared image options.
                ImageLoader.getInstance().displayImage(user.getAvatar(),
                        holder.avatar, ImageUtil.getOptions(new RoundedBitmapDisplayer(80)));
            } else {
                // A recycled row drops the previous user's picture and any load still on its way.
                ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
                holder.avatar.setImageDrawable(null);
            }
            // Comments by the topic owner get the owner label and colour. When the topic is
            // anonymous, the name and avatar are replaced as well, and the avatar's load is cancelled
            // so it cannot land over the placeholder.
            if(ownerId == user.getId() ){
                if(isAnonymous) {
                    holder.userName.setText("匿名用户");
                    ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
                    // The placeholder avatar is decoded from resources and rounded again on each
                    // bind of an anonymous owner's comment.
                    holder.avatar.setImageBitmap(RoundImageUtil.toRoundCorner(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.no_name)));
                }
                holder.owner.setText("楼主");
                holder.owner.setTextColor(getContext().getResources().getColor(R.color.btn_color));
            }
        }

        holder.time.setText(CommonUtil.currentTimeMillisToDate(comment.getReplyDatetime(),4));
        EmotionUtil.showEmotion(getContext(),holder.content,comment.getText());
        List<TopicContent> imgList = comment.getImgUrls();
        if (imgList != null) {
            if (imgList.size() != 0) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                ImageAdapter adapter = new ImageAdapter(getContext(), R.layout.img_item, imgList);
                adapter.setListener(imgOnClickListener);
                // Old picture views are removed first so a recycled row does not keep the previous
                // comment's pictures. Each picture view comes from ImageAdapter.getView with no
                // view to reuse and gets a 5 dp top padding.
                holder.imageLayout.removeAllViews();
                for (int i = 0; i < adapter.getCount(); i++) {
                    View v = adapter.getView(i, null, holder.imageLayout);

                    v.setPadding(0, SizeUtil.dp2px(5),0,0);
                    holder.imageLayout.addView(v);
                }
            } else {
                holder.imageLayout.setVisibility(View.GONE);
            }
        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }

        List<FCommentContent> replyList = comment.getReplies();
        if (replyList != null) {
            if(replyList.size()!=0){
                holder.repliesList.setVisibility(View.VISIBLE);
                // A new ReplyAdapter is created on every bind, with the current owner id and
                // anonymity flag passed in, along with the reply listener.
                ReplyAdapter replyAdapter = new ReplyAdapter(getContext(), R.layout.reply_item, replyList,ownerId,isAnonymous);
                replyAdapter.setListener(objectListener);
                holder.repliesList.setAdapter(replyAdapter);
            }else{
                holder.repliesList.setVisibility(View.GONE);
            }
        } else {
            holder.repliesList.setVisibility(View.GONE);
        }
        // The tags are set last so both click handlers see this row's comment.
        holder.avatar.setTag(comment);
        holder.reply.setTag(comment);
        return convertView;
    }


    /**
     * Callback for avatar taps, given the comment of the tapped row.
     */
    public interface OnCommentItemClickListener {
        public void onItemClickListener(ForumComment comment);
    }
}
