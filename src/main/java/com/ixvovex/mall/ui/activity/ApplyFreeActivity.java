/*
 * Shows a free-item offer and submits the user's application with a delivery address. initView
 * shows any item passed in the extras, fetches fresh item details by itemId, and fills the address
 * form from the cached account, fetching user info first when no address is cached. On Apply the
 * form is validated. An unchanged address goes straight to uploadApply; a changed one is saved to
 * the account and sent through uploadUserInfo, whose 200 reply then triggers uploadApply. Each
 * network call runs on executorService and posts its reply to handler under a message code, so
 * every view update and the final setResult happen on the main thread.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.AddressBean;
import com.ixvovex.mall.bean.FreeFetchItem;
import com.ixvovex.mall.bean.ResponseData;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.User;
import com.ixvovex.mall.easemob.utils.StringUtil;
import com.ixvovex.mall.utils.AccountUtil;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.SizeUtil;
import com.ixvovex.mall.utils.UserService;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApplyFreeActivity extends SwipeBackActivity implements View.OnClickListener{
    @InjectView(R.id.navigationbar_left)
    LinearLayout back;
    @InjectView(R.id.navigation_bar)
    RelativeLayout bar;
    @InjectView(R.id.navigationbar_title)
    TextView title;
    @InjectView(R.id.icon_img)
    ImageView iconImg;
    @InjectView(R.id.title)
    TextView appTitle;
    @InjectView(R.id.price)
    TextView price;
    @InjectView(R.id.number)
    TextView number;
    @InjectView(R.id.consignee)
    EditText consignee;
    @InjectView(R.id.mobilePhone)
    EditText mobilePhone;
    @InjectView(R.id.address)
    EditText address;
    @InjectView(R.id.img_process)
    ImageView imgProcess;
    @InjectView(R.id.apply)
    Button apply;
    private ViewGroup.LayoutParams params;
    /**
     * Message code 90 marks the user-info reply. The other replies use the bare codes 79 (item),
     * 25 (address saved) and 56 (application).
     */
    private static final int GET_USER_INFO = 0x5a;
    private FreeFetchItem freeFetchItem;
    private ExecutorService executorService;
    private Intent intent;
    private int itemId;
    /**
     * Holds the address as last loaded by setAddress, and onClick compares the edited form with
     * these fields to decide whether the address must be saved first. A null field never equals
     * the entered text, so with no cached address onClick always takes the save path.
     */
    private String addressStr,mobile,name;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply hides the progress dialog, including code 25, whose success immediately
            // starts the application upload.
            hideProgress();
            switch (msg.what){
                // Item details from getItem; on a non-200 reply, any item passed in the extras
                // stays on screen, and with none there is nothing to apply for.
                case 79:
                    ResponseInfo respon = (ResponseInfo)msg.obj;
                    if (respon.code==200){
                        freeFetchItem = (FreeFetchItem)respon.data;
                        setData();
                    }else if (freeFetchItem==null){
                        apply.setEnabled(false);
                    }
                    break;
                case 25:
                    ResponseInfo responseInfo = (ResponseInfo)msg.obj;
                    if (responseInfo.code==200){
                        uploadApply();
                    }else {
                        hideProgress();
                    }
                    break;
                case 56:
                    ResponseInfo result = (ResponseInfo)msg.obj;
                    // On success the item is handed back with result code 22. A failure shows the
                    // server's message, or a generic one when that message is empty.
                    if (result.code==200){
                        ToastContent("申请成功");
                        intent.putExtra("freeFetchItem",freeFetchItem);
                        setResult(0x16,intent);
                        AppManager.getAppManager().finishActivity(ApplyFreeActivity.this);
                    }else if (!TextUtils.isEmpty(result.msg)){
                        ToastContent(result.msg);
                    }else {
                        ToastContent("申请失败");
                    }
                    break;
                case GET_USER_INFO:
                    ResponseData info = (ResponseData)msg.obj;
                    // The worker has already stored the fetched data on AppConfig.account, so
                    // setAddress reads the address from there rather than from info.
                    if (info!=null){
                        setAddress();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivity(this);
        setContentView(R.layout.activity_apply_free);
        ButterKnife.inject(this);
        initView();
    }

    private void initView(){
        executorService = Executors.newCachedThreadPool();
        intent = getIntent();
        // itemId defaults to 0 when the extra is absent, and getItem still sends it.
        itemId = intent.getIntExtra("itemId",0);
        Bundle bundle = intent.getExtras();
        if (bundle!=null){
            freeFetchItem = (FreeFetchItem)bundle.getSerializable("freeFetchItem");
            if (freeFetchItem!=null){
                setData();
            }
        }
        // Runs even when an item came in the extras, so the server's details replace it once code
        // 79 arrives.
        getItem();
        title.setText("免费申请");
        bar.setBackgroundResource(R.color.btn_color);
        back.setOnClickListener(this);
        params = imgProcess.getLayoutParams();
        // The process banner fills the screen width minus 10dp and keeps a 710:80 aspect: a width
        // of 700 gives 78.87, which truncates to a height of 78.
        params.width = AppConfig.screen_width - SizeUtil.dp2px(10.0F);
        params.height = (int)(params.width / 710.0 * 80.0);
        imgProcess.setLayoutParams(params);
        imgProcess.setImageResource(R.drawable.apply_now_process);
        apply.setOnClickListener(this);
        // Without a cached address the form is filled only after getUserInfo's reply; otherwise it
        // is filled at once.
        if (AppConfig.account.dataVo.getUserAdrss()==null){
            getUserInfo();
        }else {
            setAddress();
        }
    }

    private void getUserInfo(){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResponseData data = YuyuService.getUserInfo(AppConfig.userInfo.getUserInfo().getUser().getId());
                // Updates the settings' user id, the account directory, the cached data and the
                // saved JSON before notifying the handler, so setAddress then sees the fetched
                // address.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.navigationbar_left:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.apply:
                String newName = consignee.getText().toString().trim();
                String newMobile = mobilePhone.getText().toString().trim();
                String newAddress = address.getText().toString().trim();
                // All three fields must be non-empty after trimming, and the phone must pass
                // StringUtil.isMobile, before the progress dialog is shown.
                if (TextUtils.isEmpty(newName)||TextUtils.isEmpty(newMobile)||TextUtils.isEmpty(newAddress)){
                    ToastContent("请填写完整信息");
                    break;
                }
                boolean isMobile = StringUtil.isMobile(newMobile);
                if (!isMobile){
                    ToastContent("请填写正确的手机号码");
                    break;
                }
                showProgress("请稍候...");
                if (newName.equals(name)&&newMobile.equals(mobile)&&newAddress.equals(addressStr)){
                    uploadApply();
                }else {
                    User user = AppConfig.account.dataVo.getUser();
                    AddressBean addressBean = new AddressBean();
                    addressBean.setReceiverName(newName);
                    addressBean.setReceiverMobile(newMobile);
                    addressBean.setReceiverAddress(newAddress);
                    // The cached account takes the new address before the upload is sent, whatever
                    // the server's reply.
                    AppConfig.account.dataVo.setUserAdrss(addressBean);
                    uploadUserInfo(user,addressBean);
                }

                break;
        }
    }

    private void setData(){
        if (freeFetchItem!=null){
            ImageLoader.getInstance().displayImage(freeFetchItem.getItem().getPicThumUrl(),iconImg, ImageUtil.getOptions(new RoundedBitmapDisplayer(5)));
            appTitle.setText(freeFetchItem.getItem().getTitle());
            // The price is shown with two decimals after the yuan sign, so 9.5 appears as ￥9.50.
            price.setText("￥" + String.format("%.2f", freeFetchItem.getItem().getPrice()));
            int count = freeFetchItem.getActiveNum();
            SpannableStringBuilder sb = new SpannableStringBuilder("名额:" + count + "份");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.btn_color));
            // Colours only the count. "名额:" is three characters and "份" is the last one, so a
            // count of 12 gives "名额:12份" of length 6, and the span from 3 to 5 covers exactly
            // "12".
            sb.setSpan(colorSpan,3,sb.length()-1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            number.setText(sb);
            int applyStatus = freeFetchItem.getApplyStatus();
            // Statuses 1 and 3 disable the button with their own labels, 4 enables it with
            // apply_now, and any other status leaves the button unchanged.
            if (applyStatus==1){
                apply.setEnabled(false);
                apply.setText("已申请");
            }else if (applyStatus==3){
                apply.setEnabled(false);
                apply.setText("已抢光");
            }else if (applyStatus==4){
                apply.setEnabled(true);
                apply.setText(getResources().getString(R.string.apply_now));
            }
        }
    }

    /**
     * Stores the cached receiver fields for the comparison in onClick and writes only the
     * non-empty ones into the form, so text already typed stays wherever the cache has none. Any
     * exception while reading the account is printed, and the form stays as it is.
     */
    private void setAddress(){
        try {
            AddressBean addressBean = AppConfig.account.dataVo.getUserAdrss();
            if (addressBean!=null){
                addressStr = addressBean.getReceiverAddress();
                mobile = addressBean.getReceiverMobile();
                name = addressBean.getReceiverName();
                if (!TextUtils.isEmpty(name)){
                    consignee.setText(name);
                }
                if (!TextUtils.isEmpty(addressStr)){
                    address.setText(addressStr);
                }
                if (!TextUtils.isEmpty(mobile)){
                    mobilePhone.setText(mobile);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void getItem(){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Fetches the details for itemId, and the reply is handled as code 79.
                ResponseInfo respon = UserService.getApplyItem(itemId);
                Message message = handler.obtainMessage();
                message.what = 79;
                message.obj = respon;
                handler.sendMessage(message);
            }
        });
    }

    private void uploadUserInfo(final User user,final AddressBean addressBean){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Sends the user with the new address, and a 200 reply under code 25 continues to
                // uploadApply.
                ResponseInfo info = YuyuService.editUserInfo(user,addressBean);
                Message message = handler.obtainMessage();
                message.what = 25;
                message.obj = info;
                handler.sendMessage(message);
            }
        });
    }

    private void uploadApply(){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Applies with the current freeFetchItem's id, and the reply is handled as code
                // 56.
                ResponseInfo info = UserService.getAppLy(freeFetchItem.getId());
                Message message = handler.obtainMessage();
                message.obj = info;
                message.what = 56;
                handler.sendMessage(message);
            }
        });
    }
}
