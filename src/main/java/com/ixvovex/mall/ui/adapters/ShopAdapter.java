/*
 * Shows a grid of images in cells that all share one fixed size, set by setItemSize. The item
 * class depends on the Type set by setType: Advertise for QBL and Active for every other type.
 * Each cell stores its item in the image view's tag and its position in the holder, so the one
 * click listener made at inflation reports the item, the current type and the position.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Active;
import com.ixvovex.mall.bean.Advertise;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.LogUtils;

import java.util.List;

public class ShopAdapter extends ArrayAdapter<Object> {
    /**
     * These are default cell sizes in pixels, used until setItemSize supplies the real column
     * size.
     */
    private int mItemWidth = 100;
    private int mItemHeight = 100;
    private AbsListView.LayoutParams mItemLayoutParams;

    private LayoutInflater inflater;

    private int resource;

    private OnItemClickListener listener;

    private Type type;

    public ShopAdapter(Context context, int resource,List<Object> objects)
    {
        super(context, resource, objects);
        this.resource = resource;
        inflater = LayoutInflater.from(context);
        mItemLayoutParams = new AbsListView.LayoutParams(mItemWidth, mItemHeight);
    }

    /**
     * Equal sizes are ignored, so setItemSize(100, 100) on a new adapter neither rebuilds the
     * params nor refreshes the grid. Any change rebuilds the params and rebinds every cell.
     */
    public void setItemSize(int columnWidth,int columnHeight) {
        LogUtils.i("FoundGridAdapter 60 columnWidth  = " + columnWidth + " ====== " + columnHeight);
        if (mItemWidth != columnWidth || mItemHeight != columnHeight) {
            mItemWidth = columnWidth;
            mItemHeight = columnHeight;
            mItemLayoutParams =
                    new AbsListView.LayoutParams(mItemWidth, mItemHeight);
            notifyDataSetChanged();
        }
    }

    public void setListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * This must be called before the first getView, because the switch there throws
     * NullPointerException on a null type. The type is also read at click time, so changing it
     * later changes what clicks report.
     */
    public void setType(Type type){
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent)
    {
        Qbl qbl;
        if (convertView == null)
        {
            // Rows always inflate mall_qqbl_item. The resource id given to the constructor is not
            // used here.
            convertView = inflater.inflate(R.layout.mall_qqbl_item, parent, false);
            qbl = new Qbl(convertView);
            convertView.setTag(qbl);
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (null != listener)
                    {
                        Qbl clicked = (Qbl) v.getTag();
                        listener.onItemClickListener(clicked.img.getTag(),ShopAdapter.this.type,clicked.position);
                    }
                }
            });
        }
        else
        {
            qbl = (Qbl) convertView.getTag();
        }
        // recycled views must report the position they currently show
        qbl.position = position;

        // The list must hold Advertise items when type is QBL and Active items otherwise, or the
        // cast throws ClassCastException.
        switch (type){
            case QBL:
                Advertise advertise = (Advertise) getItem(position);
                ImageLoader.getInstance().displayImage(advertise.getPic(), qbl.img, ImageUtil.getOptions());
                qbl.img.setTag(advertise);
                break;
            case HOTS_TYPE:
            default:
                Active active = (Active) getItem(position);
                ImageLoader.getInstance().displayImage(active.getPicUrl(), qbl.img, ImageUtil.getOptions());
                qbl.img.setTag(active);
                break;
        }
        // The params are applied on every bind, so recycled cells pick up a size changed by
        // setItemSize.
        convertView.setLayoutParams(mItemLayoutParams);
        return convertView;
    }

    static class Qbl
    {
        @InjectView(R.id.photo)
        ImageView img;

        int position;

        Qbl(View view)
        {
            ButterKnife.inject(this, view);
        }
    }

    public enum Type{
        QBL,HOTS_TYPE,BRAND,HOLDER_THEME,HOLDER_NEWS
    }

    public interface OnItemClickListener
    {
        public void onItemClickListener(Object object,Type type,int position);
    }
}
