/*
 * Shows local image paths as grid cells, each with a close button. While fewer than nine paths
 * exist, an add cell follows the images. Clicks go to the ImageItemClick given to the constructor:
 * the add cell calls addImg, an image calls preview with its position, and a close button calls
 * delete with its path. setItemSize sizes the cells from the grid's column width, and setDefalut
 * swaps in a new path list.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.utils.ImageUtil;

import java.util.ArrayList;

public class CommentGridAdapter extends BaseAdapter {
    private ArrayList<String> path;
    private Context context;
    private AbsListView.LayoutParams mItemLayoutParams;
    private int mItemSize; // grid 一个item的尺寸
    private ImageItemClick click;

    public CommentGridAdapter(Context context, ArrayList<String> path, ImageItemClick click) {
        this.path = path;
        this.context = context;
        this.click = click;
        // Until setItemSize is called, cells are sized to match their parent.
        mItemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The old list is cleared before the field points at the new one. The grid redraws only when
     * the new list is not empty.
     */
    public void setDefalut(ArrayList<String> path) {
        this.path.clear();
        this.path = path;
        if (path.size() > 0)
            notifyDataSetChanged();
    }

    public void setItemSize(int columnWidth) {

        // When the width has not changed, it skips rebuilding the params and redrawing, so
        // repeated calls with the same width cost nothing.
        if (mItemSize == columnWidth) {
            return;
        }
        mItemSize = columnWidth;
        mItemLayoutParams = new AbsListView.LayoutParams(mItemSize, mItemSize);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Adds one cell for the add button while there are fewer than nine paths. For example, 3
        // paths give 4 cells, and 9 paths give 9 cells with no add cell.
        return path.size() < 9 ? path.size() + 1 : path.size();
    }

    @Override
    public Object getItem(int position) {
        return path.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.upload_img_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        //最后一个设置为添加的按钮
        if (position == path.size()) {
            vh.img.setImageResource(R.drawable.icon_addpic_unfocused);
            // Listeners are set again on every bind because a recycled cell can switch between the
            // add role and the image role.
            vh.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.addImg();
                }
            });
            vh.close.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage("file://" + path.get(position), vh.img, ImageUtil.getOptions());
            vh.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.preview((Integer) v.getTag());
                }
            });
            vh.close.setVisibility(View.VISIBLE);
            vh.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.delete((String) v.getTag());
                }
            });
            // The click handlers read these tags, so they must be refreshed on each bind to match
            // the cell's current path and position.
            vh.close.setTag(path.get(position));
            vh.img.setTag(position);
        }
        // Applied on every bind so each cell takes the size set by setItemSize.
        convertView.setLayoutParams(mItemLayoutParams);
        return convertView;
    }

    public interface ImageItemClick {
        void addImg();

        void delete(String path);

        void preview(int position);
    }

    static class ViewHolder {
        @InjectView(R.id.img)
        ImageView img;
        @InjectView(R.id.colse)
        ImageView close;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
