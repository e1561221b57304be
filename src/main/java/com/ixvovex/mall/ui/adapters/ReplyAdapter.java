/*
 * Fills the reply rows of a comment thread. Each row shows "sender 回复 recipient:text" with both
 * names colored, plus a formatted reply time. getView inflates the given layout once per recycled
 * view and keeps a Holder in the view's tag. It stores the current FCommentContent in the time
 * view's tag, so the single click listener attached at inflation passes the row's current item to
 * the OnClickObjectListener. The name of the ownerId user is replaced by a placeholder when
 * isAnonymous is set.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.FCommentContent;
import com.ixvovex.mall.bean.User;
import com.ixvovex.mall.easemob.utils.StringUtil;
import com.ixvovex.mall.listener.OnClickObjectListener;
import com.ixvovex.mall.utils.EmotionUtil;
import com.ixvovex.mall.utils.LogUtils;

import java.util.List;

/**
 * 评论回复
 */
public class ReplyAdapter extends ArrayAdapter<FCommentContent>
{
    private LayoutInflater inflater;

    private int resource;

    /**
     * This listener is optional and is read at click time, so it may be set or replaced after rows
     * exist. While it is null, clicks do nothing.
     */
    private OnClickObjectListener onClickObjectListener;

    private long ownerId;
    private boolean isAnonymous;

    /**
     * ownerId is the user whose name is hidden when isAnonymous is true. A row whose sender or
     * recipient matches ownerId shows the placeholder name instead.
     */
    public ReplyAdapter(Context context, int resource,
                        List<FCommentContent> objects, long ownerId,boolean isAnonymous)
    {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.resource = resource;
        this.ownerId = ownerId;
        this.isAnonymous = isAnonymous;
    }

    public void setListener(OnClickObjectListener objectListener)
    {
        onClickObjectListener = objectListener;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent)
    {
        Holder holder;
        // The click listener is attached only when a view is first inflated. It finds the holder
        // through the view's tag instead of capturing this call's item, because the view is later
        // reused for other positions.
        if (convertView == null)
        {
            convertView = inflater.inflate(resource, parent, false);
            holder = new Holder(convertView);
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (null != onClickObjectListener)
                    {
                        Holder ho = (Holder) v.getTag();
                        onClickObjectListener.onItemClickListener(ho.time
                                .getTag());
                    }
                }
            });
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        FCommentContent fCommentContent = getItem(position);
        User user = fCommentContent.getUser();
        User toUser = fCommentContent.getToUser();
        String userName;
        String toUserName;
        // Content text is written only when both users are present. Otherwise the content view
        // keeps the text it already holds, and only the time is updated.
        if(user != null && toUser != null){
            userName = user.getName();
            toUserName = toUser.getName();
            LogUtils.i("ReplyAdapter 61 rep == " + userName + " \n " +
                    "toREp == " + toUserName + " \n getid = " + user.getId()
                    + " \n = toUserIg == " + toUser.getId());
            // Each side is checked separately, so both names are replaced when both match ownerId.
            if (ownerId == user.getId() && isAnonymous){
                userName = "匿名用户";
            }
            if (ownerId == toUser.getId() && isAnonymous){
                toUserName = "匿名用户";
            }
            // showEmotion puts the composed string into content. The spans below are then laid
            // over a copy of whatever content holds after that call.
            EmotionUtil.showEmotion(getContext(), holder.content, userName + "回复" +
                    toUserName + ":" + fCommentContent.getText());
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(holder.content.getText());

            ForegroundColorSpan toUserSpan;
            ForegroundColorSpan userSpan;
            // Two span objects are needed because a single span instance can be attached to only
            // one range of a Spannable.
            toUserSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.btn_color));
            userSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.btn_color));
            // setSpan throws when a range runs past the end of the text. Such a failure is
            // printed, and the row keeps the uncolored text set by showEmotion.
            try
            {
                // The second span starts after userName plus the two characters of "回复". For
                // names of length 3 and 4 the spans cover 0..3 and 5..9.
                stringBuilder.setSpan(userSpan, 0, userName.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                stringBuilder.setSpan(toUserSpan, userName.length() + 2, userName.length() + 2 + toUserName.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.content.setText(stringBuilder);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        holder.time.setText(StringUtil.format(fCommentContent.getReplyDatetime()));
        // The tag is rewritten on every bind, so a click on a recycled view reports the item it
        // now shows rather than the one it was inflated for.
        holder.time.setTag(fCommentContent);
        return convertView;
    }

    /**
     * Caches the row's views. title is bound here but is not written by getView.
     */
    static class Holder
    {
        @InjectView(R.id.title)
        TextView title;

        @InjectView(R.id.content)
        TextView content;

        @InjectView(R.id.time)
        TextView time;

        Holder(View view)
        {
            ButterKnife.inject(this, view);
        }
    }
}
