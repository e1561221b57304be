/*
 * Shows products as cards with a square thumbnail, title, price and sales count. Cards whose id
 * appears in the list given to setSelect get a mark. The constructor works out the card width once
 * from the screen width, and every bind applies it to the image. getView reuses views through a
 * Holder kept in the tag. The bound ProductBean is stored in the image's tag, and the click
 * handler, attached once to each new view, passes it to the listener from setListener.
 */
package com.ixvovex.mall.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ProductBean;
import com.ixvovex.mall.listener.OnClickObjectListener;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.SizeUtil;

import java.util.List;

public class CollectionAdapter extends ArrayAdapter<ProductBean> {

    private LayoutInflater inflater;

    private OnClickObjectListener onClickObjectListener;

    private List<ProductBean> productBeanList;

    private int width;

    private int resource;

    private AbsListView.LayoutParams cellParams;

    private boolean isSelect;

    public CollectionAdapter(Context context, int resource,
                             List<ProductBean> objects, boolean isSelect) {
        super(context, resource, objects);
        inflater = LayoutInflater.from(context);
        this.resource = resource;
        // Half of the screen width after 13dp is taken off, so two cards fit side by side. For
        // example, on a 1080px screen where 13dp converts to 39px, the width is (1080 - 39) / 2 =
        // 520px.
        width = (AppConfig.screen_width - SizeUtil.dp2px(13)) / 2;
        // Adds 55dp below the square image for the text. This height is used only for cellParams.
        int height = width + SizeUtil.dp2px(55);
        LogUtils.i("collectionAdapter width == " + width + " height == " + height);
        this.isSelect = isSelect;

        // Fixed cell sizes are built only in select mode. Otherwise cellParams stays null and each
        // card keeps the layout params it got at inflation.
        if (isSelect) {
            cellParams = new AbsListView.LayoutParams(width, height);
        }

    }

    /**
     * The list is read only to compare product ids. While it is null, which is the default, no
     * card shows the mark.
     */
    public void setSelect(List<ProductBean> productBeans) {
        productBeanList = productBeans;
        notifyDataSetChanged();
    }

    public void setListener(OnClickObjectListener objectListener) {
        onClickObjectListener = objectListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new Holder(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onClickObjectListener != null) {
                        Holder ho = (Holder) v.getTag();
                        onClickObjectListener
                                .onItemClickListener(ho.img.getTag());
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ProductBean productBean = getItem(position);
        holder.title.setText(productBean.getTitle());
        ViewGroup.LayoutParams params = holder.img.getLayoutParams();
        params.width = width;
        // The height copies the width so the thumbnail is square, for example 520 by 520.
        params.height = params.width;
        holder.img.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(productBean.getPicThumUrl(),
                holder.img, ImageUtil.getOptions());
        holder.price.setText("￥" + String.format("%.2f", productBean.getPrice()));
        // The mark is hidden first so a recycled view does not keep the mark of its previous
        // product. The loop shows it on the first matching id and then stops.
        holder.select.setVisibility(View.GONE);
        if (productBeanList != null) {
            for (int i = 0; i < productBeanList.size(); i++) {
                if (productBeanList.get(i).getId() == productBean.getId()) {
                    holder.select.setVisibility(View.VISIBLE);
                    break;
                } else {
                    holder.select.setVisibility(View.GONE);
                }
            }
        }
        // The sales count is visible only outside select mode, but its text is set in both cases.
        holder.shopNumber.setVisibility(View.GONE);
        if (!isSelect) {
            holder.shopNumber.setVisibility(View.VISIBLE);
        }
        holder.shopNumber.setText((productBean.getSales()) + "人购买");

        // Read back by the click handler. It is rewritten on every bind, so it names the product
        // the view shows now.
        holder.img.setTag(productBean);

        // In select mode every card gets the same width-by-height size, for example 520px wide and
        // 520px plus 55dp tall.
        if (cellParams != null) {
            convertView.setLayoutParams(cellParams);
        }

        return convertView;
    }


    class Holder {

        @InjectView(R.id.img)
        ImageView img;

        @InjectView(R.id.title)
        TextView title;

        @InjectView(R.id.price)
        TextView price;

        @InjectView(R.id.click)
        LinearLayout click;

        @InjectView(R.id.leading)
        RelativeLayout select;

        @InjectView(R.id.shop_number)
        TextView shopNumber;

        Holder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
