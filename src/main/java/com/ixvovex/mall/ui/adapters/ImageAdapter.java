/*
 * Lists a topic's images, one image view per TopicContent. Each is sized to screen width minus 70
 * dp, with height following the image's own aspect ratio. Rows are recycled through the Holder
 * kept in the view tag. The click listener is attached once, at inflation, and reports whichever
 * content the image tag holds at click time.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.TopicContent;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.SizeUtil;

import java.util.List;

public class ImageAdapter extends ArrayAdapter<TopicContent> {
	private int resource;
	private LayoutInflater inflater;
	private ViewGroup.LayoutParams params;
	private RepImgOnClickListener listener;

	public ImageAdapter(Context context, int resource, List<TopicContent> objects) {
		super(context, resource, objects);
		this.resource = resource;
		this.inflater = LayoutInflater.from(context);
	}
	
	public void setListener(RepImgOnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(resource, parent, false);
			holder = new Holder(convertView);
			convertView.setTag(holder);
			// The clicked content is read from the image tag, set on every bind, rather than
			// captured here, so recycling does not mix up items.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						Holder holder = (Holder) v.getTag();
						listener.imgClickListener((TopicContent)holder.img.getTag());
					}
				}
			});
		} else {
			holder = (Holder) convertView.getTag();
		}
		TopicContent topicContent = getItem(position);
		// A null item skips sizing and loading, leaving the recycled row's previous picture on
		// screen.
		if(topicContent != null){
			params = holder.img.getLayoutParams();
			params.width = AppConfig.screen_width - SizeUtil.dp2px(70);
			// Width 870 px for an image 600 wide and 400 tall gives 870 / 600 * 400 = 580 px of
			// height.
			params.height = (int) ((double) params.width / topicContent.getImgWidth() * topicContent.getImgHeight());
			holder.img.setLayoutParams(params);
			ImageLoader.getInstance().displayImage(topicContent.getContent(), holder.img);
		}
		// The tag is set even when the item is null, so a click on such a row passes null to the
		// listener.
		holder.img.setTag(topicContent);
		return convertView;
	}

	public interface RepImgOnClickListener {
		void imgClickListener(TopicContent topicContent);
	}

	static class Holder {
		@InjectView(R.id.img)
		ImageView img;

		Holder(View root) {
			ButterKnife.inject(this, root);
		}
	}
}
