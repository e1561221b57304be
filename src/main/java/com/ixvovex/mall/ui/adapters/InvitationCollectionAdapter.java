/*
 * Lists collected topics, one row per Topics entry, showing channel name, title, formatted
 * creation time, the author's name and gender, and a strip of image thumbnails. Rows are recycled
 * through the Holder in the view tag. The click listener, attached once per inflated row, passes
 * on the Topic that the title tag holds. Thumbnails come from a FoundGridAdapter whose views are
 * added straight into a LinearLayout, not shown in a grid. Each bind rebuilds that strip.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Topic;
import com.ixvovex.mall.bean.TopicContent;
import com.ixvovex.mall.bean.Topics;
import com.ixvovex.mall.bean.User;
import com.ixvovex.mall.listener.OnClickObjectListener;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.CommonUtil;
import com.ixvovex.mall.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class InvitationCollectionAdapter extends ArrayAdapter<Topics> {
	private LayoutInflater inflater;
	private int resource;

	private OnClickObjectListener listener;

	public InvitationCollectionAdapter(Context context, int resource, List<Topics> objects) {
		super(context, resource, objects);
		inflater = LayoutInflater.from(context);
		this.resource = resource;
	}

	public void setListener(OnClickObjectListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, final View convertView, ViewGroup parent) {
		final View view;
		final Holder holder;
		if (convertView == null) {
			view = inflater.inflate(resource, parent, false);
			holder = new Holder(view);
			view.setTag(holder);
			// The clicked object is the Topic stored on the title tag at the end of each bind, not
			// a captured item.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						Holder h = (Holder) v.getTag();
						listener.onItemClickListener(h.title.getTag());
					}
				}
			});
		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}
		final Topics t = getItem(position);
		Topic topic = t.getTopic();
		holder.type.setText(t.getChannelName());
		holder.title.setText(topic.getTitle());
		// The creation time is formatted with style 4 of CommonUtil.currentTimeMillisToDate.
		String time = CommonUtil.currentTimeMillisToDate(t.getCreated(), 4);
		holder.time.setText(time);
		User user = topic.getUser();
		// The icon is chosen by the user's gender: 0 gives the male icon, any other value the female
		// one.
		if (user.getGender() == 0) {
			holder.sex.setImageResource(R.drawable.icon_gender_male);
		} else {
			holder.sex.setImageResource(R.drawable.icon_gender_female);
		}
		int isAnonymous = topic.getIsAnonymous();

		// Only an isAnonymous of exactly 1 hides the name; the gender icon above is still taken
		// from the real user.
		if (isAnonymous == 1) {
			// 匿名用户
			holder.userName.setText("匿名用户");
		} else {
			// Names longer than 7 characters are cut to 7 and followed by an ellipsis, so
			// "ABCDEFGHIJ" shows as "ABCDEFG···".
			if(user.getName().length()>7){
				holder.userName.setText(user.getName().substring(0, 7)+"···");
			}else{
				holder.userName.setText(user.getName());
			}
		}

		if (topic.getImgNum() != 0) {
			List<TopicContent> topicContents = topic.getImgUrls();
			int size = topicContents.size();
			List<String> imgPath = new ArrayList<>();
			for (int i = 0; i < size; i++) {
				// Only contents whose type is "img" become thumbnails, so the strip can hold fewer
				// images than imgUrls has entries.
				if (topicContents.get(i).getType().equals("img")) {
					imgPath.add(topicContents.get(i).getContent());
				}
			}
			FoundGridAdapter gridAdapter = new FoundGridAdapter(getContext(), imgPath);
			int screenWidth = AppConfig.screen_width;
			int spaceSize = getContext().getResources().getDimensionPixelOffset(R.dimen.space_size);
			int itemSize;
			// Several images share a width of about a third, a single image about half. For
			// example, a 1080 px screen with 30 px spacing and 264 px for 88 dp gives (1080 - 60 -
			// 264) / 3 = 252 px.
			if (imgPath.size() > 1) {
				itemSize = (screenWidth - spaceSize * 2 - SizeUtil.dp2px(88)) / 3;
			} else {
				itemSize = (screenWidth - spaceSize * 2 - SizeUtil.dp2px(60)) / 2;
			}
			gridAdapter.setItemSize(itemSize);
			// Old thumbnails are removed before new ones are added, so a recycled row doesn't keep
			// the previous topic's images.
			holder.linearLayout.removeAllViews();
			int count = gridAdapter.getCount();
			for (int i = 0; i < count; i++) {
				// Each thumbnail is built with no view to reuse and gets a 2 dp left padding as
				// its gap from the one before.
				View host = gridAdapter.getView(i, null, holder.linearLayout);
				host.setPadding(SizeUtil.dp2px(2), 0, 0, 0);
				holder.linearLayout.addView(host);
			}

		} else {
			// A topic without images shows none of a recycled row's thumbnails.
			holder.linearLayout.removeAllViews();
		}
		// The row click listener reads this tag, so it must be set on every bind.
		holder.title.setTag(topic);
		return view;
	}

	class Holder {
		@InjectView(R.id.title)
		TextView title;
		@InjectView(R.id.img_ll)
		LinearLayout linearLayout;
		@InjectView(R.id.userName)
		TextView userName;
		@InjectView(R.id.sex)
		ImageView sex;
		@InjectView(R.id.time)
		TextView time;
		@InjectView(R.id.type)
		TextView type;

		Holder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
