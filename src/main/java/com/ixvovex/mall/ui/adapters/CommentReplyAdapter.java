/*
 * Lists FavForumComment items as rows. Each row shows the replying user's rounded avatar and name,
 * a creation time, and the reply text with emoticons. It also shows a line made of a prefix chosen
 * by commentType followed by the topic title, with the title coloured, and an unread-style dot
 * unless status is 1. Rows are reused through a Holder in the view tag, and the bound comment is
 * kept in the avatar's tag so the click handler can pass it to the listener. All binding runs in
 * one try block, so an exception partway through only prints its stack trace.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.ixvovex.mall.bean.FavForumComment;
import com.ixvovex.mall.bean.FavForumReply;
import com.ixvovex.mall.listener.OnClickObjectListener;
import com.ixvovex.mall.utils.CommonUtil;
import com.ixvovex.mall.utils.EmotionUtil;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.RoundImageUtil;

import java.util.List;

public class CommentReplyAdapter extends ArrayAdapter<FavForumComment> {

	private LayoutInflater inflater;

	private OnClickObjectListener listener;
	private int resource;
	/**
	 * Chooses which of two fixed prefixes comes before the topic title in the reply line.
	 */
	private boolean commentType;

	public CommentReplyAdapter(Context context, int resource,
			List<FavForumComment> objects, boolean commentType) {
		super(context, resource, objects);
		this.resource = resource;
		this.commentType = commentType;
		inflater = LayoutInflater.from(context);
	}

	public void setListener(OnClickObjectListener listener) {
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
						listener.onItemClickListener(h.avatar.getTag());
					}
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		try {
			FavForumComment favForumComment = getItem(position);
			String avatarUri = favForumComment.getReplyUser().getAvatar();
			// The avatar is rounded through RoundedBitmapDisplayer with radius 60, and the ic_yuyu
			// drawable is passed into the image options.
			ImageLoader.getInstance().displayImage(avatarUri, holder.avatar,
					ImageUtil.getOptions(R.drawable.ic_yuyu, new RoundedBitmapDisplayer(60)));
			holder.userName.setText(favForumComment.getReplyUser().getName());
			int status = favForumComment.getStatus();
			// Status 1 hides the dot. Any other value, including 0, shows it.
			if (status == 1) {
				holder.dot.setVisibility(View.GONE);
			} else {
				holder.dot.setVisibility(View.VISIBLE);
			}
			FavForumReply favForumReply = favForumComment.getReply();
			// When there is no reply, the content is emptied so a recycled row does not keep its
			// earlier text.
			if (favForumReply != null) {
				String content = favForumReply.getText();
				EmotionUtil.showEmotion(getContext(), holder.content, content);
			} else {
				holder.content.setText("");
			}
			String topicTitle = favForumComment.getTopicTitle();
			String commentContent;
			if (commentType) {
				commentContent = "评论我的主题:" + topicTitle;
			} else {
				commentContent = "回复我的评论:" +topicTitle;
			}
			// showEmotion fills the view first, and the colour span is then laid over the view's
			// resulting text rather than the raw string.
			EmotionUtil.showEmotion(getContext(), holder.reply, commentContent);
			SpannableStringBuilder sb = new SpannableStringBuilder(holder.reply.getText());
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.black_80));
			int length = sb.length();
			// The coloured range is counted back from the end by the title's length. For example,
			// 12 characters of text with a 5-character title colours indexes 7 to 12. The
			// inclusive end means text appended later would take the colour too.
			sb.setSpan(colorSpan, length - topicTitle.length(), length,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.reply.setText(sb);
			String time = CommonUtil.currentTimeMillisToDate(favForumComment.getCreated(), 4);
			holder.time.setText(time);
			int isAnonymous = favForumComment.getIsAnonymous();
			// Applied after the normal name and avatar, so an anonymous comment shows neither; the
			// avatar's load is cancelled so it cannot land over the placeholder.
			if (isAnonymous == 1) {
				holder.userName.setText("匿名用户");
				ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
				Bitmap roundCorner = RoundImageUtil.toRoundCorner(BitmapFactory.decodeResource(getContext()
                        .getResources(), R.drawable.no_name));
				holder.avatar
                        .setImageBitmap(roundCorner);
			}

			// Read by the click handler. It is set at the end of the try block, so a bind that
			// throws earlier leaves the tag from the row's previous bind in place.
			holder.avatar.setTag(favForumComment);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class Holder {

		@InjectView(R.id.avatar)
		ImageView avatar;

		@InjectView(R.id.userName)
		TextView userName;

		@InjectView(R.id.time)
		TextView time;

		@InjectView(R.id.content)
		TextView content;

		@InjectView(R.id.reply)
		TextView reply;

		@InjectView(R.id.dot)
		ImageView dot;

		Holder(View view) {
			ButterKnife.inject(this, view);
		}

	}

}
