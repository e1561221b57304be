/*
 * Fills a list of free-giveaway items, one row per FreeFetchItem, choosing labels, colours and
 * visibility from the item's fetch state. Rows are recycled: getView inflates a row only when none
 * is passed in, and stores its Holder in the row's tag. The listeners are attached once per
 * inflated row and read the current item back from view tags that every bind rewrites. An
 * in-progress item runs a per-row XTimer countdown kept on the holder. The reminder list given to
 * setAlarmModelList switches upcoming items between "remind me" and "cancel reminder".
 */
package com.ixvovex.mall.ui.adapters;

import android.app.ActionBar;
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
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.AlarmModel;
import com.ixvovex.mall.bean.FreeFetchItem;
import com.ixvovex.mall.easemob.utils.StringUtil;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.XTimer;

import java.util.List;

/**
 * The item list comes from the ArrayAdapter base; listener and alarmModelList may stay null, and
 * every use checks for that.
 */
public class FreeAdapter extends ArrayAdapter<FreeFetchItem> {
	private LayoutInflater inflater;
	private int resource;
	private ViewGroup.LayoutParams layoutParams;
	private OnFreeClickListener listener;
	private List<AlarmModel> alarmModelList;

	private long count = 60;

	public FreeAdapter(Context context, int resource,
			List<FreeFetchItem> objects) {
		super(context, resource, objects);
		inflater = LayoutInflater.from(context);
		this.resource = resource;
	}

	public void setListener(OnFreeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;

		// Both click listeners are attached only here, on first inflation, so they must not
		// capture position or the item; they fetch the item from tags set at the end of each bind.
		if (convertView == null) {
			convertView = inflater.inflate(resource, parent, false);
			holder = new Holder(convertView);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row's holder comes from its tag, and the item from the image tag, which
					// holds the item bound most recently.
					Holder holder = (Holder) v.getTag();
					if (listener != null) {
						listener.onItemClickListener((FreeFetchItem) holder.img.getTag());
					}
				}
			});
			holder.btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onBtnClickListener((FreeFetchItem) v.getTag());
					}
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		FreeFetchItem freeFetchItem = getItem(position);

		int state = freeFetchItem.getFetchState();

		// A recycled row still carries the previous item's visibility, text colour and button
		// state, so these are reset before the state-specific branch sets only what it needs.
		holder.pickedUp.setVisibility(View.GONE);
		holder.hint.setVisibility(View.GONE);
		holder.hint.clearComposingText();
		holder.btn.setTextColor(getContext().getResources().getColor(
				R.color.white));
		holder.hintTxt.setVisibility(View.GONE);
		// The countdown of the item the row showed before stops; an in-progress item starts its own.
		if (holder.timer != null)
			holder.timer.stop();
		// State 0 is in progress, 1 is upcoming and 2 is ended; any other value leaves the reset
		// defaults with whatever text and background the row last had.
		if (state == 0) {
			// 进行中:免费申请 / 已抢光
			holder.btn.setBackgroundResource(R.drawable.shape_user_btn);
			// Sold out means the active count equals the total exactly, for example 50 of 50;
			// otherwise a countdown runs.
			if (freeFetchItem.getActiveNum() == freeFetchItem.getTotalUser()) {
				holder.hintTxt.setVisibility(View.VISIBLE);
				holder.pickedUp.setVisibility(View.VISIBLE);
				holder.btn.setText("已抢光");
				holder.hintTxt.setText("已结束");
			} else {
				// 设置剩余时间
				holder.hint.setVisibility(View.VISIBLE);
				holder.hint.setSelected(true);
				holder.hint.setTextColor(getContext().getResources().getColor(
						R.color.btn_color));
				// The one-element array lets the anonymous listener change the remaining time it
				// captures. It starts as end date minus now in milliseconds, so an end 90,000 ms
				// away gives 90000.
				final long[] timeLeft = { freeFetchItem.getEndDate() - getTime() };
				//计时器
				final Holder finalHolder = holder;
				XTimer xTimer = new XTimer(new XTimer.OnTimerListener() {
					@Override
					public void onTimer(XTimer timer) {
						// Each tick takes 1000 ms off before formatting, so 90000 shows first as
						// 89000. At 0 or below the timer stops, and the last shown text stays.
						if (timeLeft[0] > 0) {
							timeLeft[0] = timeLeft[0] - 1000;
							long[] time = XTimer.format(timeLeft[0]);
							StringBuffer sb = new StringBuffer();
							sb.append(String.valueOf(time[0]));
							sb.append("时");
							sb.append(String.valueOf(time[1]));
							sb.append("分");
							sb.append(String.valueOf(time[2]));
							sb.append("秒后结束");
							finalHolder.hint.setText(sb);
						} else {
							timer.stop();
						}
					}
				}, 1000, 1000);
				xTimer.start();
				// The timer is kept on the holder so the next bind of this row can stop it.
				holder.timer = xTimer;
				holder.btn.setText("免费申请");
			}
		} else if (state == 1) {
			// 即将开始,提醒我
			holder.hintTxt.setVisibility(View.VISIBLE);
			holder.btn.setBackgroundResource(R.drawable.selector_greensea);

			String time = StringUtil.formatDate(freeFetchItem.getStartDate());
			holder.hintTxt.setText(time + "开始");
			holder.btn.setText("提醒我");
			holder.btn.setSelected(true);
			// The item id is compared with each alarm's id; a match turns the button into "cancel
			// reminder", unselected and dimmed. Without a list, every upcoming item shows "remind
			// me".
			if (alarmModelList != null){
				for (AlarmModel alarmModel : alarmModelList) {
					if (freeFetchItem.getItemId() == alarmModel.id) {
						holder.btn.setText("取消提醒");
						holder.btn.setSelected(false);
						holder.btn.setTextColor(getContext().getResources().getColor(R.color.black_60));
						break;
					}
				}
			}
		}  else if (state == 2) {
			// 已结束
			holder.hintTxt.setVisibility(View.VISIBLE);
			holder.pickedUp.setVisibility(View.VISIBLE);
			holder.btn.setText("查看商品");
			holder.hintTxt.setText("已结束");
			holder.btn.setBackgroundResource(R.drawable.shape_alizarin);
		}
		
		// The image is scaled to screen width, keeping its aspect ratio: on a 1080-pixel screen a
		// 540x300 image gets 1080 / 540 * 300 = 600 pixels of height.
		ViewGroup.LayoutParams lp = holder.img.getLayoutParams();
		lp.width = AppConfig.screen_width;
		lp.height = (int) ((double) AppConfig.screen_width / freeFetchItem.getWidth() * freeFetchItem.getHigh());
		holder.img.setLayoutParams(lp);

		ImageLoader.getInstance().displayImage(freeFetchItem.getPicUrl(),
				holder.img, ImageUtil.getOptions());
		// Built from the item on every bind, so each row takes its own image's height.
		layoutParams = new ActionBar.LayoutParams(AppConfig.screen_width,
				(int) ((double) AppConfig.screen_width / freeFetchItem.getWidth() * freeFetchItem.getHigh()));
		// The click listeners above read these tags, so they must be set on every bind.
		holder.img.setTag(freeFetchItem);
		convertView.setLayoutParams(layoutParams);
		holder.btn.setTag(freeFetchItem);
		return convertView;
	}

	public interface OnFreeClickListener {
		void onBtnClickListener(FreeFetchItem freeFetchItem);
		void onItemClickListener(FreeFetchItem freeFetchItem);
	}

	class Holder {
		@InjectView(R.id.img)
		ImageView img;
		@InjectView(R.id.picked_up)
		TextView pickedUp;
		@InjectView(R.id.btn)
		TextView btn;
		@InjectView(R.id.hint)
		TextView hint;
		@InjectView(R.id.hint_txt)
		TextView hintTxt;
		XTimer timer;

		Holder(View root) {
			ButterKnife.inject(this, root);
		}
	}

	/**
	 * Redraws the list so upcoming rows pick up the new reminder set.
	 */
	public void setAlarmModelList(List<AlarmModel> alarmModelList) {
		this.alarmModelList = alarmModelList;
		notifyDataSetChanged();
	}

	private long getTime() {
		return System.currentTimeMillis();
	}

}
