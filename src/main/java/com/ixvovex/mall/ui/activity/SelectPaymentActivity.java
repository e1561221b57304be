/*
 * Order confirmation and payment screen for a single product: it shows the product, quantity,
 * total and shipping fee, and lets the user pick an address, a pay method and a courier before
 * paying. Server work (creating the order, updating its pay settings, deleting it, reloading the
 * user) runs on a cached thread pool and posts its reply to the main-thread handler under codes
 * 21, 23, 33 and GET_USER_INFO. A new purchase creates an order on entry, while an existing order
 * arrives in the intent with delete set, which preloads its choices and offers deletion. Paying
 * needs the server's order id first; the server's reply then decides between a WeChat request and
 * a ZhifubaoUtils call, and success opens PayDetailActivity.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.AddressBean;
import com.ixvovex.mall.bean.Order;
import com.ixvovex.mall.bean.OrderItem;
import com.ixvovex.mall.bean.ProductBean;
import com.ixvovex.mall.bean.ProductSizeColor;
import com.ixvovex.mall.bean.ResponseData;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.config.CommonConstant;
import com.ixvovex.mall.listener.PayListener;
import com.ixvovex.mall.utils.AccountUtil;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.WXPay.MD5;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.utils.zhifubaoplay.ZhifubaoUtils;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SelectPaymentActivity extends SwipeBackActivity implements PayListener, View.OnClickListener {

    /**
     * The injected fields are filled by ButterKnife.inject in onCreate and must not be read before
     * that call; each annotation id must match a view in activity_select_payment.
     */
    @InjectView(R.id.navigationbar_left)
    LinearLayout back;
    @InjectView(R.id.navigation_bar)
    RelativeLayout bar;
    @InjectView(R.id.navigationbar_title)
    TextView title;
    @InjectView(R.id.navigationbar_right)
    LinearLayout right;
    @InjectView(R.id.navigationbar_right_text)
    TextView rightTxt;
    @InjectView(R.id.content_title)
    TextView contentTitle;
    @InjectView(R.id.pay_type)
    RadioGroup payType;
    @InjectView(R.id.courier_type)
    RadioGroup courierType;
    @InjectView(R.id.img)
    ImageView img;
    @InjectView(R.id.content_shop)
    TextView contentShop;
    @InjectView(R.id.count)
    TextView count;
    @InjectView(R.id.price)
    TextView price;
    @InjectView(R.id.price_freight)
    TextView freightPrice;
    @InjectView(R.id.go_pay)
    TextView go_pay;
    @InjectView(R.id.price_num)
    TextView priceNumber;
    @InjectView(R.id.pay_zhifubao)
    RadioButton zhifubao;
    @InjectView(R.id.pay_wechat)
    RadioButton pay_wechat;
    @InjectView(R.id.s_f_courier)
    RadioButton s_f_courier;
    @InjectView(R.id.ordinary_courier)
    RadioButton ordinary_courier;
    @InjectView(R.id.size_color)
    TextView sizeColor;

    /**
     * Created during field initialisation, before onCreate runs, with this activity as its
     * context; registerApp is called in onCreate and again before every send.
     */
    private IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    private PayReq req;
    /**
     * Debug text buffer: genAppSign and genPayReq append the signing string and the resulting sign
     * to it.
     */
    private StringBuffer sb;
    private Intent intent;
    private int countNum;
    private double unitPrice;
    private double priceNum;
    /**
     * True when the intent carries an existing order; initView then preloads that order and shows
     * the delete action instead of creating a new order.
     */
    private boolean delete;
    private Order order;
    private ProductBean productBean;
    private PopupWindow pop;
    /**
     * Pay method sent to the server: 1 when the zhifubao button is checked, which is the default,
     * and 0 for pay_wechat.
     */
    private int pay_type = 1;
    /**
     * Courier choice sent to the server: 0 for ordinary_courier, which is the default, and 1 for
     * s_f_courier.
     */
    private int expressType = 0;
    private boolean hasSizeObj;
    private boolean hasColorObj;
    private ProductSizeColor sizeColorObj;
    private ProductSizeColor colorObj;
    private String sizeColorStr = "";
    private int orderId;
    /**
     * Shipping fee label shown by setText; when it contains ￥, the number after it is also added
     * to the amount passed to ZhifubaoUtils.pay.
     */
    private String courierPrice = "免运费";
    /**
     * Set when no stored receiver address was found, so the user record is reloaded once the
     * order-id reply arrives.
     */
    private boolean getUser;
    private ExecutorService executorService;
    /**
     * Starts empty so the go_pay check sees no id; it is replaced by the server's order data on a
     * 200 reply, or filled from the intent's order in delete mode.
     */
    private Map<String, Object> orderMap = new HashMap<>();
    private long now;
    /**
     * Request code for AddressActivity; onActivityResult only reacts to results that carry it.
     */
    private static final int ADDRESS = 22;
    /**
     * Handler code for the user-info reply; it shares the handler's switch with the literal codes
     * 21, 23 and 33.
     */
    private static final int GET_USER_INFO = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivity(this);
        setContentView(R.layout.activity_select_payment);
        // Binds the injected fields; initView and every listener below rely on them being
        // non-null.
        ButterKnife.inject(this);
        intent = getIntent();
        sb = new StringBuffer();
        req = new PayReq();
        msgApi.registerApp(CommonConstant.WEIXIN_APPID);
        initView();
    }

    private void initView() {
        executorService = Executors.newCachedThreadPool();
        // The quantity defaults to 1 when the caller passes none.
        countNum = intent.getIntExtra("count", 1);
        count.setText("x" + countNum);
        productBean = (ProductBean) intent.getSerializableExtra("bundle");
        delete = intent.getBooleanExtra("delete", false);
        hasColorObj = intent.getBooleanExtra("colorId", false);
        hasSizeObj = intent.getBooleanExtra("sizeId", false);
        // Without a product there is nothing to price, so the screen closes before any listener is
        // attached or any request is sent.
        if (productBean != null) {
            unitPrice = productBean.getPrice();
            // Total before shipping: a unit price of 25.0 with a count of 2 gives 50.0. The label
            // below shows only the unit price.
            priceNum = unitPrice * countNum;
            priceNumber.setText("￥" + unitPrice);

            ImageLoader.getInstance()
                    .displayImage(productBean.getPicOrderUrl(), img, ImageUtil.getOptions());// 加载图片
            contentShop.setText(productBean.getTitle());
            LogUtils.i("SelectPaymentActivity 145 price == " + productBean.getPrice());
            // Fee rule used throughout: an ordinary courier is free from 59 upward and ￥10.00
            // below, so a total of 50.0 shows ￥10.00.
            if (priceNum < 59) {
                courierPrice = "￥10.00";
            }
        } else {
            AppManager.getAppManager().finishActivity(this);
            return;
        }
        // The size and colour objects are read only when their flags are set, and the size text
        // comes first, e.g. "尺码: M 颜色:Red" when both are present.
        if (hasSizeObj) {
            sizeColorObj = (ProductSizeColor) intent.getSerializableExtra("sizeColorObj");
            sizeColorStr = "尺码: " + sizeColorObj.getValue();
        }
        if (hasColorObj) {
            colorObj = (ProductSizeColor) intent.getSerializableExtra("colorObj");
            sizeColorStr += " 颜色:" + colorObj.getValue();
        }
        sizeColor.setText(sizeColorStr);
        right.setVisibility(View.GONE);
        back.setOnClickListener(this);
        title.setText("订单详情");
        bar.setBackgroundResource(R.color.btn_color);
        go_pay.setOnClickListener(this);
        setText();
        // Recomputes the fee from priceNum whenever the courier changes. Ordinary gives ￥10.00
        // below 59 and free otherwise; s_f gives ￥15.00 below 59 and ￥10.00 otherwise. For
        // example, priceNum 75.0 with s_f shows ￥10.00.
        courierType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.ordinary_courier) {
                    if (priceNum < 59) {
                        courierPrice = "￥10.00";
                    } else {
                        courierPrice = "免运费";
                    }
                    expressType = 0;
                } else if (checkedId == R.id.s_f_courier) {
                    courierPrice = "￥10.00";
                    expressType = 1;
                    if (priceNum < 59) {
                        courierPrice = "￥15.00";
                    } else {
                        courierPrice = "￥10.00";
                    }
                }
                setText();
            }
        });

        // Only records the choice; the pay method reaches the server later, in pay().
        payType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.pay_zhifubao) {
                    pay_type = 1;
                } else if (checkedId == R.id.pay_wechat) {
                    pay_type = 0;
                }
            }
        });
        contentTitle.setOnClickListener(this);
        // The address block starts with empty labels; setAddress fills it when a stored address
        // exists.
        setContentTitle("", "", "");
        getUser = false;
        // A missing account or user record lands in the catch block, which is treated the same as
        // having no address: blank labels and a user reload.
        try {
            if (AppConfig.account.dataVo.getUserAdrss() == null) {
                getUser = true;
            } else {
                setAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
            setContentTitle("", "", "");
            getUser = true;
        }
        // A new purchase asks the server for an order id in the background; go_pay does nothing
        // until that reply has filled orderMap.
        if (!delete) {
            getOrderId();
        }
        // Delete mode takes the price and choices from the stored order rather than the product,
        // with the unit price taken from the order's first item.
        if (delete) {
            rightTxt.setText("删除");
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(this);
            order = (Order) intent.getSerializableExtra("order");

            unitPrice = ((OrderItem) order.getOrderItemList().get(0)).getPrice();
            priceNum = unitPrice * countNum;
            priceNumber.setText("￥" + unitPrice);
            productBean.setNum(countNum);
            productBean.setPrice(unitPrice);
            pay_type = order.getPayType();

            // These setChecked calls can fire the listeners attached above, which recompute the
            // same fee and codes; the explicit branches here set them either way.
            if (pay_type == 1) {
                zhifubao.setChecked(true);
            } else {
                pay_wechat.setChecked(true);
            }

            expressType = order.getExpressType();
            if (expressType == 1) {
                if (priceNum < 59) {
                    courierPrice = "￥15.00";
                } else {
                    courierPrice = "￥10.00";
                }
                s_f_courier.setChecked(true);
            } else {
                if (priceNum < 59) {
                    courierPrice = "￥10.00";
                } else {
                    courierPrice = "免运费";
                }
                ordinary_courier.setChecked(true);
            }
            // Refreshes the totals once the stored order's price and fee are in place.
            setText();
            orderId = order.getId();
            // Gives go_pay and pay() the id and number of the existing order without a server
            // round trip.
            orderMap.put("id", order.getId());
            orderMap.put("orderNum", order.getOrderNum());
        }
    }

    @Override
    public void paySuccess() {
        hideProgress();
        next();
    }

    @Override
    public void payFailure(String msg) {
        hideProgress();
        ToastContent(msg);
    }

    @Override
    public void WXPay(Map<String, String> params) {
        hideProgress();
    }

    /**
     * Builds and sends the WeChat pay request from the server's reply to pay(). The values for
     * prepay_id, nonce_str and timestamp must be Strings for these casts to work. An empty
     * prepay_id only shows an error toast and sends nothing.
     */
    private void genPayReq(Map<String, Object> resultunifiedorder) {
        req.appId = CommonConstant.WEIXIN_APPID;
        req.partnerId = CommonConstant.MCH_ID;
        if (TextUtils.isEmpty((CharSequence) resultunifiedorder.get("prepay_id"))) {
            ToastContent("未知错误");
        } else {
            req.prepayId = (String) resultunifiedorder.get("prepay_id");
            req.packageValue = "Sign=WXPay";
            req.nonceStr = (String) resultunifiedorder.get("nonce_str");
            req.timeStamp = (String) resultunifiedorder.get("timestamp");

            // Keys are added in ascending order (appid, noncestr, package, partnerid, prepayid,
            // timestamp) because genAppSign joins them in list order and the signed string depends
            // on that order.
            List<NameValuePair> signParams = new LinkedList<NameValuePair>();
            signParams.add(new BasicNameValuePair("appid", req.appId));
            signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
            signParams.add(new BasicNameValuePair("package", req.packageValue));
            signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
            signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
            signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

            req.sign = genAppSign(signParams);

            sb.append("sign\n" + req.sign + "\n\n");
            msgApi.registerApp(CommonConstant.WEIXIN_APPID);
            msgApi.sendReq(req);
        }
    }

    /**
     * Seconds since the epoch, truncated: 5,500 ms gives 5.
     */
    private long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    // WeChat Pay app signature: "name=value&...&key=API_KEY", MD5, upper case
    private String genAppSign(List<NameValuePair> params) {
        // Pairs appid=A and noncestr=N give "appid=A&noncestr=N&key=" followed by
        // CommonConstant.API_KEY. Every pair ends with '&', so the key joins without a separator
        // check.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(CommonConstant.API_KEY);

        this.sb.append("sign str\n" + sb.toString() + "\n\n");
        // getBytes uses the platform default charset, so any non-ASCII value is hashed in that
        // encoding.
        String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        return appSign;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_title:
                // The address screen reports back through onActivityResult with request code
                // ADDRESS.
                intent = new Intent(this, AddressActivity.class);
                startActivityForResult(intent, ADDRESS);
                break;
            case R.id.go_pay:
                // Disabled at once so a second tap cannot start another payment; onResume turns it
                // back on.
                go_pay.setEnabled(false);
                try {
                    AddressBean addressBean = AppConfig.account.dataVo.getUserAdrss();
                    if (addressBean == null || TextUtils.isEmpty(addressBean.getReceiverAddress())
                            || TextUtils.isEmpty(addressBean.getReceiverMobile()) || TextUtils.isEmpty(addressBean
                            .getReceiverName())) {
                        ToastContent("请填写收货人信息!");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastContent("请填写收货人信息!");
                    return;
                }
                if (orderMap.get("id") == null) {
                    // No order id has come back yet, so nothing is paid; the button stays on for another tap.
                    go_pay.setEnabled(true);
                    return;
                }
                now = System.currentTimeMillis();
                showProgress("正在创建支付连接...");
                // Cleared before paying so that onResume only moves on when this payment sets it
                // again.
                AppConfig.PAY_SUCCESS = false;
                pay();
                break;
            case R.id.navigationbar_left:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.navigationbar_right:
                // Only reachable in delete mode, where the right button is made visible and given
                // this listener.
                showPop(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 98 counts. Its name, mobile and address extras update the label only,
        // while go_pay checks the address stored in AppConfig.
        if (requestCode == ADDRESS && resultCode == 98) {
            String name = data.getStringExtra("name");
            String mobile = data.getStringExtra("mobile");
            String address = data.getStringExtra("address");
            setContentTitle(name, mobile, address);
        }
    }

    /**
     * Colours only the labels: the first 4 characters "总金额:" of a text such as "总金额:￥50.00", and
     * the "运费:" prefix of the fee text.
     */
    private void setText() {
        SpannableStringBuilder stringBuilder;

        stringBuilder = new SpannableStringBuilder("总金额:￥" + String.format("%.2f", priceNum));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color
                .black_80));
        stringBuilder.setSpan(colorSpan, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        price.setText(stringBuilder);

        SpannableStringBuilder sb = new SpannableStringBuilder("运费:" + courierPrice);
        // The span ends at the text length minus courierPrice's length: "运费:￥10.00" has length 9,
        // minus 6 for "￥10.00", which ends the span at 3, just after the colon.
        sb.setSpan(colorSpan, 0, sb.length() - courierPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        freightPrice.setText(sb);
    }

    private void setContentTitle(String consignee, String phone, String address) {
        contentTitle.setText("收货人: " + consignee + "\n联系电话: " + phone + "\n收货地址: " + address);
    }

    /**
     * Posts code 21 with the server reply. The body holds one item,
     * {orderItemList:[{itemSpecifications:[{id:size},{id:colour}], num, price, itemSkuId}]}, where
     * itemSpecifications is present only when a size or colour was chosen and price is the total
     * before shipping.
     */
    private void getOrderId() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                List<Object> listObj = new ArrayList<>();
                Map<String, Object> zhifubaoPays = new HashMap<>();
                if (hasColorObj || hasSizeObj) {
                    List<Map<String, Object>> list = new ArrayList<>();
                    if (hasSizeObj) {
                        Map<String, Object> sizeMap = new HashMap<>();
                        sizeMap.put("id", sizeColorObj.getId());
                        list.add(sizeMap);
                    }
                    if (hasColorObj) {
                        Map<String, Object> colorMap = new HashMap<>();
                        colorMap.put("id", colorObj.getId());
                        list.add(colorMap);
                    }
                    zhifubaoPays.put("itemSpecifications", list);
                }
                zhifubaoPays.put("num", countNum);
                zhifubaoPays.put("price", priceNum);
                zhifubaoPays.put("itemSkuId", productBean.getId());
                listObj.add(zhifubaoPays);
                map.put("orderItemList", listObj);

                ResponseInfo info = YuyuService.getOrderId(map);
                Message message = handler.obtainMessage();
                message.obj = info;
                message.what = 21;
                handler.sendMessage(message);
            }
        });
    }

    private void setAddress() {
        try {
            AddressBean addressBean = AppConfig.account.dataVo.getUserAdrss();
            if (addressBean != null) {
                String name = addressBean.getReceiverName();
                String mobile = addressBean.getReceiverMobile();
                String address = addressBean.getReceiverAddress();
                setContentTitle(name, mobile, address);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen pay method and courier for the current order id and posts code 23; it
     * relies on orderMap holding an id, which onClick checks first.
     */
    private void pay() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (orderMap != null) {
                    ResponseInfo info = YuyuService.UpdatePay((int) orderMap.get("id"), pay_type, expressType);
                    Message message = handler.obtainMessage();
                    message.what = 23;
                    message.obj = info;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Full-screen overlay: tapping its background or cancel dismisses it, while delete dismisses
     * it, shows progress and starts deleteOrder, whose reply arrives as code 33.
     */
    private void showPop(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.delete_order_item, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
                showProgress("请稍候...");
                deleteOrder();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(v);
    }

    /**
     * Deletes by orderId, which is set either from the intent's order or from the 21 reply.
     */
    private void deleteOrder() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info = YuyuService.deleteOrderById(orderId);
                Message message = handler.obtainMessage();
                message.what = 33;
                message.obj = info;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Created on the main thread during field initialisation, so worker results are handled there
     * and may touch views. Codes: 21 order created, 23 pay settings updated, 33 order deleted,
     * GET_USER_INFO user reloaded.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 21:
                    ResponseInfo info = (ResponseInfo) msg.obj;
                    // The user reload is chained to the order-id reply, so it only happens for new
                    // purchases, and it runs whatever the reply code is.
                    if (getUser) {
                        getUserInfo();
                    }
                    if (info.code != 200) {
                        ToastContent(info.msg);
                        AppManager.getAppManager().finishActivity(SelectPaymentActivity.this);
                    } else {
                        // On success the server's order map replaces the local one. Its id must be
                        // an Integer for the cast, and its orderNum is later passed to
                        // ZhifubaoUtils.
                        orderMap = (Map<String, Object>) info.data;
                        orderId = (int) orderMap.get("id");
                    }
                    break;
                case 23:
                    ResponseInfo responseInfo = (ResponseInfo) msg.obj;
                    if (responseInfo.code != 200) {
                        ToastContent(responseInfo.msg);
                        hideProgress();
                    } else {
                        // Non-null data is treated as WeChat prepay details; otherwise, with
                        // pay_type 1, the client starts the zhifubao payment itself.
                        Map<String, Object> map = (Map<String, Object>) responseInfo.data;
                        if (map != null) {
                            hideProgress();
                            genPayReq(map);
                        } else {
                            if (pay_type == 1) {
                                // The amount is the goods total plus any fee after ￥: 50.0 plus
                                // "￥10.00" gives 60.0, while "免运费" has no ￥ and adds nothing.
                                double p = priceNum;
                                if (courierPrice.contains("￥")) {
                                    p += Double.valueOf(courierPrice.split("￥")[1]);
                                }
                                ZhifubaoUtils.pay(SelectPaymentActivity.this, "悟性订单:" + orderMap.get("id"), (String) orderMap
                                                .get("orderNum"), p,
                                        productBean.getTitle());
                                // The listener is set right after the call, so paySuccess or
                                // payFailure report back to this screen.
                                ZhifubaoUtils.listener = SelectPaymentActivity.this;
                            }
                        }
                    }
                    break;
                case 33:
                    ResponseInfo deleteInfo = (ResponseInfo) msg.obj;
                    hideProgress();
                    // Success closes the screen, since the order it showed no longer exists.
                    if (deleteInfo.code != 200) {
                        ToastContent(deleteInfo.msg);
                    } else {
                        AppManager.getAppManager().finishActivity(SelectPaymentActivity.this);
                    }
                    break;
                case GET_USER_INFO:
                    ResponseData userInfo = (ResponseData) msg.obj;
                    // A non-null user record means AppConfig now holds the fresh address, so the
                    // label is refilled from it.
                    if (userInfo != null) {
                        setAddress();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables go_pay each time the screen returns, including after the address checks in
        // onClick returned early.
        go_pay.setEnabled(true);
        // When this flag is true on return to the screen, it moves on as if paySuccess had run.
        if (AppConfig.PAY_SUCCESS) {
            next();
        }
    }

    /**
     * Passes orderId, so it must already hold the server's id; the current screen is closed after
     * the detail screen starts.
     */
    private void next() {
        intent = new Intent(this, PayDetailActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        AppManager.getAppManager().finishActivity(SelectPaymentActivity.this);
    }

    /**
     * Reloads the current user by id, stores that id in settings, prepares the account directory,
     * then replaces and saves the cached record as JSON before posting GET_USER_INFO, so
     * setAddress reads the new record.
     */
    private void getUserInfo() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResponseData data = YuyuService.getUserInfo(AppConfig.userInfo.getUserInfo().getUser().getId());
                AppConfig.settings.setUserID(data.getUser().getId());
                AccountUtil.makeCurrAccountDir();
                AppConfig.account.dataVo = data;
                AppConfig.account.saveAccount(JSON.toJSONString(data));
                Message message = handler.obtainMessage();
                message.what = GET_USER_INFO;
                message.obj = data;
                handler.sendMessage(message);
            }
        });
    }
}
