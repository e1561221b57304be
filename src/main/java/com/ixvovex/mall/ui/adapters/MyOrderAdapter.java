/*
 * Shows one order per row: its number, a status label, the first order item's picture, title, unit
 * price and count, a paid total with freight, and the creation time. getView reuses the row and
 * its Holder, binds every field, and finally stores the order in a keyed tag of the row. The
 * single row click handler, attached on inflation, reads that keyed tag, logs the order as JSON
 * and hands it to the listener if one is set.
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

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.Order;
import com.ixvovex.mall.bean.OrderItem;
import com.ixvovex.mall.bean.ProductBean;
import com.ixvovex.mall.easemob.utils.StringUtil;
import com.ixvovex.mall.listener.OnClickObjectListener;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.LogUtils;

import java.util.List;

public class MyOrderAdapter extends ArrayAdapter<Order> {
    /**
     * Checked when a row is clicked, so it can be set after rows are already shown.
     */
    private OnClickObjectListener objectListener;

    private LayoutInflater inflater;
    private int resource;

    public MyOrderAdapter(Context context, int resource, List<Order> orders) {
        super(context, resource, orders);
        this.resource = resource;
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(OnClickObjectListener objectListener) {
        this.objectListener = objectListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new Holder(convertView);
            // The plain tag is taken by the Holder, so the order itself travels under the
            // np__increment key instead.
            convertView.setTag(holder);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (objectListener !=  null) {
                        Order order = (Order) v.getTag(R.id.np__increment);
                        LogUtils.i("MyOrderAdapter 57 or .toString == " + JSON.toJSONString(order));
                        objectListener.onItemClickListener(order);
                    }
                }
            });
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Expects a non-null order at every position, since its fields are read without a check.
        Order order = getItem(position);
        holder.orderPic1.setTag(order);

        int express = order.getExpressType();
        List<OrderItem> orderItemList = order.getOrderItemList();
        //订单号
        holder.orderNumber.setText("订单号:" + order.getOrderNum());
        //订单状态
        int status = order.getStatus();
        String statusStr = "";

        // Status codes are the even numbers from 0 to 16; any other value, such as 1, leaves the
        // label empty.
        switch (status) {
            case 0:
                statusStr = "待付款";
                break;
            case 2:
                statusStr = "已付款";
                break;
            case 4:
                statusStr = "等待发货";
                break;
            case 6:
                statusStr = "已发货";
                break;
            case 8:
                statusStr = "已收货";
                break;
            case 10:
                statusStr = "已退货";
                break;
            case 12:
                statusStr = "交易完成";
                break;
            case 14:
                statusStr = "已取消订单";
                break;
            case 16:
                statusStr = "已删除订单";
                break;
        }

        holder.orderStartus.setText(statusStr);

        // Only the first order item is shown. With a null or empty list, the picture, title,
        // price, count and total are not rewritten, so a recycled row keeps its old values.
        if (orderItemList != null && orderItemList.size() != 0) {
            ProductBean product = orderItemList.get(0).getItem();
            if (product != null) {
                // The picture uses the shared default options, without the rounded corners used
                // elsewhere.
                ImageLoader.getInstance().displayImage(product.getPicOrderUrl(), holder.orderPic1, ImageUtil.getOptions());
                holder.orderTitle.setText(product.getTitle());

            }
            int count = orderItemList.get(0).getNum();
            double price = orderItemList.get(0).getPrice();
            // e.g. 3 × 19.90 = 59.70; freight as at checkout: ordinary 10 under 59, else free;
            // expressType 1 15 under 59, else 10, giving 69.70.
            double money = count * price;
            if (express == 1) {
                money += money < 59 ? 15 : 10;
            } else if (money < 59) {
                money += 10;
            }
            // Shows the unit price. The total below includes the quantity and the freight.
            holder.orderPrice.setText("￥" + String.format("%.2f", price));
            holder.orderMoney.setText("实付款:￥" + String.format("%.2f", money));
            holder.orderCount.setText("x" + count);
        }

        String strTime = StringUtil.formatTime(order.getCreated());

        holder.orderTime.setText(strTime);
        // Rewritten on every bind so that a recycled row's click handler reports the order now
        // displayed.
        convertView.setTag(R.id.np__increment, order);
        return convertView;
    }

    class Holder {
        @InjectView(R.id.order_number)
        TextView orderNumber;
        @InjectView(R.id.orderStatus)
        TextView orderStartus;

        @InjectView(R.id.orderPic1)
        ImageView orderPic1;
        @InjectView(R.id.orderTotal)
        TextView orderTitle;
        @InjectView(R.id.order_price)
        TextView orderPrice;
        @InjectView(R.id.order_count)
        TextView orderCount;
        @InjectView(R.id.orderTime)
        TextView orderTime;
        @InjectView(R.id.orderPlayMoney)
        TextView orderMoney;

        Holder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
