/*
 * Shows products in a two-column grid. Each row sets the title, the price with two decimals, the
 * buyer count and a thumbnail whose height follows the first stored image size. The current
 * ProductBean is stored in the image view's tag. The click listener set at inflation reads that
 * tag to pass the product to TypeOnClickListener.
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
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ProductBean;
import com.ixvovex.mall.bean.ProductImageBean;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.SizeUtil;

import java.util.List;

public class TypeDetailsAdapter extends ArrayAdapter<ProductBean> {

    private LayoutInflater inflater;

    private int resource;

    private TypeOnClickListener listener;

    public TypeDetailsAdapter(Context context, int resource, List<ProductBean> objects) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.resource = resource;
    }

    public void setListener(TypeOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new Holder(convertView);
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (null != listener)
                    {
                        Holder ho = (Holder) v.getTag();
                        listener.onItemClickListener((ProductBean) ho.img.getTag());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ProductBean productBean = getItem(position);
        holder.title.setText(productBean.getTitle());
        // The price is formatted with two decimals, so 12.5 shows as ¥12.50.
        holder.price.setText("¥" + String.format("%.2f",productBean.getPrice()));
        holder.num.setText(productBean.getSales()+"人购买");
        // getImageSizes must return a non-null list, since its size is read directly.
        List<ProductImageBean> listProductImageBean = productBean.getImageSizes();
        params = holder.img.getLayoutParams();
        // Cell width is half of the screen width less 12dp. If screen_width is 1080 and dp2px(12)
        // returns 36, width is 522. A first image of 400 by 600 then gives a height of 522 / 400 *
        // 600 = 783. With no stored sizes the cell is a 522 square.
        if(listProductImageBean.size() > 0) {
            params.width = (AppConfig.screen_width - SizeUtil.dp2px(12))/2;
            params.height = (int)(((double) params.width / listProductImageBean.get(0).getWidth()) * listProductImageBean.get(0).getHigh());
        }else{
            params.width = (AppConfig.screen_width - SizeUtil.dp2px(12))/2;
            params.height = params.width;
        }
        // The params are written back on every bind, so a recycled row's image takes the size
        // computed for its current product.
        holder.img.setLayoutParams(params);
        holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(productBean.getPicThumUrl(),holder.img, ImageUtil.getOptions(R.drawable.default_image));
        holder.img.setTag(productBean);
        return convertView;
    }

    public interface TypeOnClickListener{
        public void onItemClickListener(ProductBean object);
    }

    /**
     * This holds only the params of the row being bound, and each getView overwrites it before
     * use.
     */
    private ViewGroup.LayoutParams params;

    class Holder {

        @InjectView(R.id.img)
        ImageView img;

        @InjectView(R.id.title)
        TextView title;

        @InjectView(R.id.pic)
        TextView price;

        @InjectView(R.id.num)
        TextView num;

        Holder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
