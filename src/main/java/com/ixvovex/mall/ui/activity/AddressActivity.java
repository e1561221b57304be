/*
 * Form for editing the receiver name, mobile number and address held on AppConfig.account.dataVo.
 * initView fills the three fields from the stored AddressBean when one exists. Save trims and
 * checks the inputs, and leaves without a request when nothing has changed. Otherwise it writes
 * the new values into the in-memory account and uploads them on a pool thread. The result returns
 * to the main thread through the handler as message 25. On success the account is saved and the
 * caller gets the new values with result code 98.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.AddressBean;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.User;
import com.ixvovex.mall.easemob.utils.StringUtil;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AddressActivity extends SwipeBackActivity implements View.OnClickListener {

    @InjectView(R.id.navigationbar_title)
    TextView title;
    @InjectView(R.id.navigationbar_left)
    LinearLayout back;
    @InjectView(R.id.navigation_bar)
    RelativeLayout navigation_bar;
    @InjectView(R.id.navigationbar_right)
    LinearLayout right;
    @InjectView(R.id.navigationbar_right_text)
    TextView rightTxt;
    @InjectView(R.id.consignee)
    EditText consignee;
    @InjectView(R.id.mobilePhone)
    EditText mobilePhone;
    @InjectView(R.id.address)
    EditText addressEditor;

    private Intent intent;
    /**
     * Values loaded at start and compared on save to detect changes; all three stay null when no
     * address is stored.
     */
    private String  name, mobile, address;
    private AddressBean addressBean;
    private ExecutorService executorService;
    //上传收货信息子线程返回数据
    private Message message = new Message();
    /**
     * Trimmed inputs from the last save attempt, read again by the handler to fill the result
     * intent.
     */
    private String newName;
    private String newMobile;
    private String newAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivity(this);
        setContentView(R.layout.activity_address);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        intent = getIntent();
        executorService = Executors.newCachedThreadPool();
        rightTxt.setText("保存");
        right.setOnClickListener(this);
        right.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        navigation_bar.setBackgroundResource(R.color.btn_color);
        addressBean = AppConfig.account.dataVo.getUserAdrss();
        if ((addressBean != null)) {
            name = addressBean.getReceiverName();
            mobile = addressBean.getReceiverMobile();
            address = addressBean.getReceiverAddress();
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing bean or a blank stored value
        // leaves the field empty.
        if (!TextUtils.isEmpty(name)) {
            consignee.setText(name);
        }
        if (!TextUtils.isEmpty(mobile)) {
            mobilePhone.setText(mobile);
        }
        if (!TextUtils.isEmpty(address)) {
            addressEditor.setText(address);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigationbar_left:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.navigationbar_right:
                // Trimming first makes input of only spaces count as empty in the check below.
                newName = consignee.getText().toString().trim();
                newMobile = mobilePhone.getText().toString().trim();
                newAddress = addressEditor.getText().toString().trim();
                if (!TextUtils.isEmpty(newName) && !TextUtils.isEmpty(newMobile) && !TextUtils.isEmpty(newAddress)) {
                    if (!StringUtil.isMobile(newMobile)) {
                        ToastContent("请填入正确手机号码");
                        return;
                    }
                    // Example: a stored name "abc" and input " abc " trim to equal strings; if
                    // mobile and address also match, the screen closes with no request. With no
                    // stored address, name is null, equals returns false and the upload goes
                    // ahead.
                    if (newName.equals(name) && newMobile.equals(mobile) && newAddress.equals(address)) {
                        AppManager.getAppManager().finishActivity(this);
                        return;
                    }
                    showProgress("正在保存中...");
                    User user = AppConfig.account.dataVo.getUser();
                    // An existing bean is updated in place rather than replaced; a new one is made
                    // only when none was stored.
                    if (addressBean == null) {
                        addressBean = new AddressBean();
                    }
                    addressBean.setReceiverAddress(newAddress);
                    addressBean.setReceiverMobile(newMobile);
                    addressBean.setReceiverName(newName);
                    // Written before the upload, so the in-memory account holds the new values
                    // whatever the reply; only the success branch saves them.
                    AppConfig.account.dataVo.setUserAdrss(addressBean);
                    uploadUserInfo(user, addressBean);

                }
                else {
                    ToastContent("请填写完整信息");
                }
                break;
        }
    }

    private void uploadUserInfo(final User user, final AddressBean addressBean) {

        // The blocking editUserInfo call runs on the cached pool, so the main thread is not held
        // while it waits.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info = YuyuService.editUserInfo(user, addressBean);
                // obtainMessage takes a pooled Message bound to this handler; sendMessage queues
                // it for handleMessage on the thread that built the handler.
                message = handler.obtainMessage();
                message.what = 25;
                message.obj = info;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed on the main
     * thread. It therefore uses that thread's Looper, and handleMessage can touch the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //保存收货信息
                case 25:
                    ResponseInfo responseInfo = (ResponseInfo) msg.obj;
                    // Code 200 is success; any other code hides the progress dialog and shows the
                    // server's msg.
                    if (responseInfo.code != 200) {
                        hideProgress();
                        ToastContent(responseInfo.msg);
                    } else {
                        ToastContent("保存成功");
                        // The stored account is read back at the next start, so it keeps the new address.
                        AppConfig.account.saveAccount(JSON.toJSONString(AppConfig.account.dataVo));
                        // Result code 98, with extras name, address and mobile, gives the caller
                        // the values just saved.
                        intent = getIntent();
                        intent.putExtra("name",newName);
                        intent.putExtra("address",newAddress);
                        intent.putExtra("mobile",newMobile);
                        setResult(98,intent);
                        AppManager.getAppManager().finishActivity(AddressActivity.this);
                    }
                    break;
            }
        }
    };


}
