/*
 * Lists Face records as rows showing an avatar, name, gender icon and a follow button, and
 * forwards taps to an OnTypeClickListener. getView reuses rows through Holder and stores the bound
 * Face on the avatar and type views. Both click handlers read the Face back from those tags, so a
 * recycled row reports the item it currently shows. The follow button is hidden when the chosen id
 * of the Face equals the logged-in account's id.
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
import com.ixvovex.mall.bean.Face;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.ImageUtil;

import java.util.List;

public class AttentionAdapter extends ArrayAdapter<Face> {

    private LayoutInflater inflater;
    private int resource;
    private OnTypeClickListener listener;
    /**
     * Chooses which id of each Face getView compares with the logged-in account: fromId when true,
     * toId when false.
     */
    private boolean isFace;

    public AttentionAdapter(Context context, int resource, List<Face> objects, boolean isFace) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.resource = resource;
        this.isFace = isFace;
    }

    /**
     * The handlers read this field at click time, so it can be set after rows exist; while it is
     * null, taps do nothing.
     */
    public void setTypeClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;

        // Click handlers are attached only when a row is first inflated; recycled rows keep them
        // and find their item through the tags set at the end of getView.
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new Holder(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (listener != null) {
                        // The row's tag is its Holder, set below, and the avatar's tag is the Face
                        // bound most recently.
                        Holder holder = (Holder) view.getTag();
                        Face face = (Face) holder.avatar.getTag();
                        listener.onItemClickListener(face);
                    }
                }
            });
            holder.type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onTypeClickListener((Face) view.getTag());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Face face = getItem(position);

        // A null Face, or one with no user, leaves the views as the previous item drew them; only
        // the tags below change.
        if (face != null && face.getUser() != null) {

            ImageLoader.getInstance().displayImage(face.getUser().getAvatar(), holder.avatar, ImageUtil.getOptions(R.drawable.ic_yuyu, new RoundedBitmapDisplayer(90)));

            holder.name.setText(face.getUser().getName());

            int sex = face.getUser().getGender();

            // Gender 0 shows the male icon; every other value shows the female icon.
            if (sex == 0) {
                holder.sex.setImageResource(R.drawable.icon_gender_male);
            } else {
                holder.sex.setImageResource(R.drawable.icon_gender_female);
            }

            // the user to compare with the logged-in account depends on the list direction
            long user_id;
            if (!isFace) {
                user_id = face.getToId();
            } else {
                user_id = face.getFromId();
            }

            holder.type.setVisibility(View.VISIBLE);

            // Hidden when the chosen id matches, for example a fromId of 42 while the logged-in
            // user's id is 42.
            if (user_id == AppConfig.account.dataVo.getUser().getId()) {
                holder.type.setVisibility(View.GONE);
            } else {
                holder.type.setVisibility(View.VISIBLE);
            }

            // fromStatus 1 labels the button 取消关注 (unfollow); any other status labels it 关注
            // (follow).
            if (face.getFromStatus() == 1) {
                holder.type.setText("取消关注");
            } else {
                holder.type.setText("关注");
            }
        }

        // Set even when face is null, so a click on such a row passes null to the listener.
        holder.type.setTag(face);
        holder.avatar.setTag(face);
        return convertView;
    }


    class Holder {
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.sex)
        ImageView sex;
        @InjectView(R.id.type)
        TextView type;

        Holder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public interface OnTypeClickListener {
        public abstract void onTypeClickListener(Face tag);

        public abstract void onItemClickListener(Face face);
    }
}
