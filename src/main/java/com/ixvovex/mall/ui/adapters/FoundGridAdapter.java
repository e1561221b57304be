/*
 * Feeds a grid of image paths, showing either the first three or all of them, with each cell a
 * square whose side is set through setItemSize. getView reuses the recycled cell and its holder
 * and chooses how to draw each path. It shows a built-in camera icon for the placeholder entry,
 * hands .gif paths to the gif view's own path loading, and sends any other path to the image
 * loader. The item count is taken from the path list once, in the constructor.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.views.gif.ImageViewEx;

import java.util.List;

public class FoundGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ViewGroup.LayoutParams mItemLayoutParams;
    private List<String> bigPath;
    /**
     * Size of bigPath at construction. Later changes to the list do not change it.
     */
    private int count;
    /**
     * Cell side in pixels. It is 100 until setItemSize supplies a column width.
     */
    private int mItemSize=100;
    private OnImgItemClickListener listener;
    private boolean all;


    static class ViewHolder {
        @InjectView(R.id.img)
        ImageViewEx img;
        @InjectView(R.id.count)
        TextView count;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    public FoundGridAdapter(Context context, List<String> bigPath) {
        this.context = context;
        this.bigPath = bigPath;
        this.count = bigPath.size();
        LogUtils.i("FoundGrdAdapter === "+count);
        inflater = LayoutInflater.from(context);
        mItemLayoutParams = new ViewGroup.LayoutParams(mItemSize,mItemSize);
    }

    /**
     * Only stores the flag and triggers no refresh, so the grid shows the new count at its next
     * refresh.
     */
    public void setCount(boolean all){
        this.all = all;
    }

    public void setItemSize(int columnWidth) {
        LogUtils.i("FoundGridAdapter 60 columnWidth  = "+columnWidth);
        // An unchanged size returns early with no redraw. A new size rebuilds the shared layout
        // params and refreshes every cell.
        if (mItemSize == columnWidth) {
            return;
        }
        mItemSize = columnWidth;
        mItemLayoutParams = new ViewGroup.LayoutParams(mItemSize, mItemSize);
        notifyDataSetChanged();
    }

    public void setImgClickListener(OnImgItemClickListener listener) {
        this.listener = listener;
    }

    // shows at most 3 images unless all is set
    @Override
    public int getCount() {
        if(all){
            return count;
        }else{
            // Example: 5 paths show 3 cells and 2 paths show 2. With all set, 5 paths show 5.
            if(count<=3) {
                return count;
            }else{
                return 3;
            }
        }
    }

    @Override
    public Object getItem(int i) {
        return bigPath.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.img_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String bigImg = bigPath.get(position);
        // "1" marks the camera placeholder item
        if(bigImg.equals("1")) {
            holder.img.setImageResource(R.drawable.actionbar_camera_icon);
        }else if(bigImg.endsWith(".gif")){
            holder.img.setImagePath(bigImg);
        }else{
            ImageLoader.getInstance().displayImage(bigPath.get(position),
                    holder.img, ImageUtil.getOptions());
        }
        // The count label is hidden in every cell.
        holder.count.setVisibility(View.GONE);
        // The tag holds the whole path list, not this cell's path.
        holder.img.setTag(bigPath);
        // Every cell gets the same params object, so all cells are mItemSize pixels square.
        convertView.setLayoutParams(mItemLayoutParams);
        return convertView;
    }



    public interface OnImgItemClickListener{
        public void onImgItemClickListener(int i,Object o);
    }

}
