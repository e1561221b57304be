/*
 * Shows one row per map entry, each titled with the type name of its first Channel and listing
 * that entry's channels as tags in a TagFlowLayout. The map keys are captured once, in the
 * constructor, and a row's position indexes that array, so row order follows the map's key
 * iteration order. When tag selection changes, the listener receives that row's key and the
 * selected tag positions.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Channel;
import com.ixvovex.mall.utils.LogUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class GuidoTopicGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int resource;
	private Context context;
	private Object[] keys;


	private Map<Integer, List<Channel>> map;

	private OnItemClickListener listener;

	public GuidoTopicGridAdapter(Context context, int resource, Map<Integer, List<Channel>> map) {
		this.inflater = LayoutInflater.from(context);
		this.resource = resource;
		this.map = map;
		this.context = context;
		// The key snapshot is fixed here while getCount reads map.size() live, so the map must not
		// change size after construction or positions and keys disagree.
		keys = map.keySet().toArray();
	}

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return map.size();
	}

	@Override
	public Object getItem(int position) {
		return map.get(keys[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, final View convertView, ViewGroup parent) {
		final View view;
		final Holder holder;
		if (convertView == null) {
			view = inflater.inflate(resource, parent, false);
			holder = new Holder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}

		// The key is final so the select listener created below reports this row's key.
		final Integer key = (Integer) keys[position];
		LogUtils.i("key == " + key);
		List<Channel> channels = map.get(key);
		// A key mapped to null leaves the row with whatever it showed before. A list that is
		// present must hold at least one channel, since the title comes from element 0.
		if (channels != null) {
			String title = channels.get(0).getChannelType().getTypeName();
			holder.title.setText(title);
			// A new TagAdapter is set on each bind, replacing a recycled row's old tags and its
			// listeners below.
			holder.tagFlowLayout.setAdapter(new TagAdapter<Channel>(channels) {
				@Override
				public View getView(FlowLayout parent, int position, Channel channel) {
					View view = LayoutInflater.from(context).inflate(R.layout.guido_item_text, parent, false);
					TextView txt = (TextView) view.findViewById(R.id.txt);
					txt.setText(channel.getName());
					return view;
				}
			});
			holder.tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
				@Override
				public boolean onTagClick(View view, int position, FlowLayout parent) {
					return true;
				}
			});
			holder.tagFlowLayout.setOnSelectListener(
					new TagFlowLayout.OnSelectListener() {
						@Override
						public void onSelected(Set<Integer> selectPosSet) {
								if(listener != null){
									listener.onItemClickListener(key, selectPosSet);
								}
						}
					});
		}

		return view;
	}

	class Holder {
		@InjectView(R.id.title)
		TextView title;
		@InjectView(R.id.tag_flow_layout)
		TagFlowLayout tagFlowLayout;

		Holder(View view) {
			ButterKnife.inject(this, view);
		}
	}


	public interface OnItemClickListener {
		void onItemClickListener(Integer channelTypeId, Set<Integer> selectPosSet);
	}
}
