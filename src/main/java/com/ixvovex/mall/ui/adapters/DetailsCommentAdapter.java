/*
 * Lists Comment items as rows showing the time, the text, and the commenting user's name, gender
 * icon and rounded avatar. getView reuses rows through a Holder kept in the view's tag. It
 * rewrites every view on each bind, falling back to a blank name and gender icon and the ic_yuyu
 * avatar when the user or the avatar is missing. Rows have no click handling here.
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Comment;
import com.ixvovex.mall.bean.User;
import com.ixvovex.mall.utils.CommonUtil;
import com.ixvovex.mall.utils.ImageUtil;

import java.util.List;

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
		String date = CommonUtil.currentTimeMillisToDate(
				comment.getCommentTime(), 1);
		holder.time.setText(date);
		// Time and content are set before the user check, so they are filled in even for comments
		// that have no user.
		holder.content.setText(comment.getCommentContent());
		// A comment without a user shows no name, no gender icon and the default avatar, as a new
		// row does; so does a user without an avatar. Any load still on its way to a recycled row is
		// cancelled first.
		if (user != null) {
			int gender = user.getGender();
			// Gender 1 shows the female icon. Every other value, including 0, shows the male icon.
			if (gender == 1) {
				holder.sex.setBackgroundResource(R.drawable.icon_gender_female);
			} else {
				holder.sex.setBackgroundResource(R.drawable.icon_gender_male);
			}
			holder.name.setText(user.getName());
			if (user.getAvatar() != null) {
				// The avatar is rounded through RoundedBitmapDisplayer with radius 120.
				ImageLoader.getInstance().displayImage(user.getAvatar(),
						holder.avatar,
						ImageUtil.getOptions(new RoundedBitmapDisplayer(120)));
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
				holder.avatar.setImageResource(R.drawable.ic_yuyu);
			}
		} else {
			// Resource 0 clears the background, which removes a gender icon left over from a
			// recycled row.
			holder.sex.setBackgroundResource(0);
			holder.name.setText("");
			ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
			holder.avatar.setImageResource(R.drawable.ic_yuyu);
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
