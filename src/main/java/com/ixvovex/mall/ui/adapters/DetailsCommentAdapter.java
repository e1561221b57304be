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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Comment;
import com.ixvovex.mall.bean.User;
import com.ixvovex.mall.utils.CommonUtil;
import com.ixvovex.mall.utils.ImageUtil;

import java.util.List;

/**
 * Lists comments with the author's avatar, name, gender icon, time and text.
 */
public class DetailsCommentAdapter extends ArrayAdapter<Comment> {

	private LayoutInflater inflater;

	private int resource;

	public DetailsCommentAdapter(Context context, int resource,
			List<Comment> objects) {
		super(context, resource, objects);
		inflater = LayoutInflater.from(context);
		this.resource = resource;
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
		Comment comment = getItem(position);
		User user = comment.getUser();
		// A comment without a user leaves the row as the recycled view had it.
		if (user != null) {
			int gender = user.getGender();
			// Gender 1 shows the female icon; every other value shows the male one.
			if (gender == 1) {
				holder.sex.setBackgroundResource(R.drawable.icon_gender_female);
			} else {
				holder.sex.setBackgroundResource(R.drawable.icon_gender_male);
			}
			holder.name.setText(user.getName());
			String date = CommonUtil.currentTimeMillisToDate(
					comment.getCommentTime(), 1);
			holder.time.setText(date);
			holder.content.setText(comment.getCommentContent());
			// A null avatar skips loading, so the image view keeps its previous picture.
			if (user.getAvatar() != null) {
				ImageLoader.getInstance().displayImage(user.getAvatar(),
						holder.avatar,
						ImageUtil.getOptions(new RoundedBitmapDisplayer(120)));
			}
		}

		return convertView;
	}

	class Holder {

		@InjectView(R.id.comment_image)
		ImageView avatar;

		@InjectView(R.id.comment_name)
		TextView name;

		@InjectView(R.id.comment_sex)
		ImageView sex;

		@InjectView(R.id.comment_time)
		TextView time;

		@InjectView(R.id.comment_content)
		TextView content;

		Holder(View view) {
			ButterKnife.inject(this, view);
		}

	}

}
