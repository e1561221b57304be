/*
 * Shows the details of one order. The order id comes from the launching intent and the receiver
 * block is filled from the signed-in account's saved address. The order itself is fetched on a
 * pooled background thread and drawn on the main thread once the handler gets message 20 with code
 * 200. setData renders only the first order item, derives a shipping fee from the express type and
 * the goods subtotal, adds it to the total, and maps the status code to a label. It shows the
 * logistics bar only when both the carrier and the tracking number are present, and that bar's
 * button passes those two values to CheckLogisticsActivity.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.AddressBean;
import com.ixvovex.mall.bean.Order;
import com.ixvovex.mall.bean.OrderItem;
import com.ixvovex.mall.bean.ProductBean;
import com.ixvovex.mall.bean.ProductSizeColor;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.easemob.utils.StringUtil;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PayDetailActivity extends SwipeBackActivity implements View.OnClickListener {

    @InjectView(R.id.navigation_bar)
    RelativeLayout bar;
    @InjectView(R.id.navigationbar_left)
    LinearLayout back;
    @InjectView(R.id.navigationbar_title)
    TextView title;

    @InjectView(R.id.order_number)
    TextView orderNumber;
    @InjectView(R.id.state)
    TextView state;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.address)
    TextView address;
    @InjectView(R.id.img)
    ImageView img;
    @InjectView(R.id.content_shop)
    TextView contentShop;
    @InjectView(R.id.price_num)
    TextView priceNum;
    @InjectView(R.id.count)
    TextView count;
    @InjectView(R.id.price)
    TextView price;
    @InjectView(R.id.carriage_price)
    TextView carriagePrice;
    @InjectView(R.id.total_price)
    TextView totalPrice;

    @InjectView(R.id.size_color)
    TextView sizeColor;
    @InjectView(R.id.check_logistics)
    TextView checkLogistics;
    @InjectView(R.id.bottom)
    LinearLayout bottom;

    /**
     * Starts as the launching intent and is replaced by the CheckLogisticsActivity intent when the
     * logistics button is tapped.
     */
    private Intent intent;
    private String sizeColorStr = "";
    private ProductBean productBean;
    /**
     * Taken from the first order item; unitPrice times number is the goods subtotal used for both
     * the shipping rule and the total.
     */
    private double unitPrice;
    private int number;
    /**
     * Either a "￥"-prefixed amount or the free-shipping label; setData parses the amount back out
     * of this text to build the total.
     */
    private String courierPrice;

    /**
     * 订单编号
     */
    private String orderNumberStr;
    /**
     * 下单时间
     */
    private long now;
    //线程池
    private ExecutorService executorService;
    /**
     * Left at 0 when the launching intent carries no "orderId" extra, and that 0 is still sent to
     * the server.
     */
    private int orderId;
    private Message message = new Message();
    /**
     * Stays null until a reply with code 200 arrives, so the logistics click does nothing before
     * then.
     */
    private Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivity(this);
        setContentView(R.layout.activity_pay_detail);
        // Must follow setContentView so the injected ids can be found in the inflated layout.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // The pool must exist before getOrder submits work to it.
        executorService = Executors.newCachedThreadPool();
        intent = getIntent();
        bar.setBackgroundResource(R.color.btn_color);
        title.setText("订单详情");
        back.setOnClickListener(this);
        orderId = intent.getIntExtra("orderId", 0);
        setAddress();
        getOrder();
    }

    /**
     * 设置收货地址
     */
    private void setAddress() {
        // The receiver shown is the account's stored address, not one read from the fetched order.
        AddressBean addressBean = AppConfig.account.dataVo.getUserAdrss();
        String name = addressBean.getReceiverName();
        String mobile = addressBean.getReceiverMobile();
        String address = addressBean.getReceiverAddress();
        setContentTitle(name, mobile, address);

    }

    /**
     * 设置数据
     *
     * @param consignee
     * @param phone
     * @param address
     */
    private void setContentTitle(String consignee, String phone, String address) {

        // Joins receiver, phone and address with blank lines between them into a single text
        // block.
        this.address.setText("收货人:" + consignee + "\n\n联系电话: " + phone + "\n\n收货地址: " + address);

    }

    @Override
    public void onClick(View v) {

        // check_logistics only gets this listener from setData, after logistics details are known.
        switch (v.getId()) {
            case R.id.check_logistics:
                //查看物流
                if (order != null) {
                    intent = new Intent(PayDetailActivity.this, CheckLogisticsActivity.class);
                    intent.putExtra("logistics", order.getLogistics());
                    intent.putExtra("logisticsNo", order.getLogisticsNo());
                    startActivity(intent);
                }
                break;
            case R.id.navigationbar_left:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }


    /**
     * Runs the network call off the main thread and posts the ResponseInfo back as message 20,
     * which the handler turns into setData.
     */
    private void getOrder() {

        executorService.execute(new Runnable() {

            @Override
            public void run() {

                ResponseInfo responseInfo = YuyuService.getOrderById(orderId);
                // obtainMessage ties the message to this handler, so sendMessage delivers it to
                // handleMessage on the main thread.
                message = handler.obtainMessage();
                message.what = 20;
                message.obj = responseInfo;
                handler.sendMessage(message);

            }
        });

    }


    private void setData() {
        now = order.getCreated();
        // A creation time of 0 leaves the time view as laid out.
        if (now != 0) {
            time.setText(StringUtil.formatTime(now));
        }
        orderNumberStr = order.getOrderNum();
        orderNumber.setText("订单号:" + orderNumberStr);
        List<OrderItem> orderItem = order.getOrderItemList();
        // Only the first item is displayed, even when the order contains several.
        if (orderItem != null && orderItem.size() != 0) {
            OrderItem o = orderItem.get(0);
            if (o != null) {
                unitPrice = o.getPrice();
                number = o.getNum();
                contentShop.setText(o.getItem().getTitle());
                productBean = o.getItem();

                priceNum.setText(String.format("%.2f", unitPrice));
                count.setText("x" + String.valueOf(number));
                price.setText("商品金额: ￥" + String.format("%.2f", unitPrice * number));

                // For express type 0 a subtotal under 59 costs ￥10.00 and anything else ships
                // free; for any other type it is ￥15.00 under 59 and ￥10.00 otherwise. For
                // example, 25.50 × 2 = 51.00 with type 0 gives ￥10.00.
                if (order.getExpressType() == 0) {
                    if (unitPrice * number < 59) {
                        courierPrice = "￥10.00";
                    } else {
                        courierPrice = "免运费";
                    }
                } else {
                    if (unitPrice * number < 59) {
                        courierPrice = "￥15.00";
                    } else {
                        courierPrice = "￥10.00";
                    }

                }


                carriagePrice.setText(courierPrice);
                double total = 0;
                total = unitPrice * number;
                // The free-shipping label has no "￥", so the total stays the subtotal; otherwise
                // the text after "￥" is parsed and added, e.g. 51.00 + 10.00 shows 61.00.
                if (courierPrice.contains("￥")) {
                    String end = courierPrice.split("￥")[1];
                    total = total + Double.valueOf(end);
                }
                totalPrice.setText("订单总额: ￥" + String.format("%.2f", total));
                // Only the first specification's value is shown.
                List<ProductSizeColor> item = o.getItemSpecifications();
                if (item != null && item.size() != 0) {
                    sizeColorStr = item.get(0).getValue();
                    sizeColor.setText(sizeColorStr);
                }
            }
        }

        // productBean is still null when the order has no items, so no image is loaded then.
        if (productBean != null) {
            ImageLoader.getInstance().displayImage(productBean.getPicThumUrl(), img, ImageUtil.getOptions());
        }
        int status = order.getStatus();
        String str = "";
        // Any code not listed, including odd values, leaves the status text empty.
        switch (status) {
            case 0:
                str = "待付款";
                break;
            case 2:
                str = "已付款";
                break;
            case 4:
                str = "等待发货";
                break;
            case 6:
                str = "已发货";
                break;
            case 8:
                str = "已收货";
                break;
            case 10:
                str = "已退货";
                break;
            case 12:
                str = "交易完成";
                break;
            case 14:
                str = "已取消订单";
                break;
            case 16:
                str = "已删除订单";
                break;
        }
        state.setText(str);
        // Hidden first so the bar appears only when both the carrier and the tracking number are
        // non-empty.
        bottom.setVisibility(View.GONE);
        String logisticsNo = order.getLogisticsNo();
        String logistics = order.getLogistics();
        if (!TextUtils.isEmpty(logisticsNo) && !TextUtils.isEmpty(logistics)) {
            bottom.setVisibility(View.VISIBLE);
            checkLogistics.setOnClickListener(this);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built, so messages run on the
     * main thread. Only message 20 is handled, and a non-200 reply leaves the order fields
     * unfilled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ResponseInfo info = (ResponseInfo) msg.obj;
            switch (msg.what) {
                case 20:
                    if (info.code == 200) {
                        order = (Order) info.data;
                        setData();
                    }

                    break;
            }

        }

    };

}
