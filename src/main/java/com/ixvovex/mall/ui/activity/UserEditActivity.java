/*
 * Shows and edits the account's profile: nickname, gender, age and constellation, emotional state,
 * personality label, followed channels and delivery address. initView fills the widgets from
 * AppConfig.account.dataVo, and tapping a row opens a picker screen whose reply arrives in
 * onActivityResult. Saving validates the form, writes the values into the shared address and user
 * objects and passes them to uploadUserInfo. That method runs on a thread pool, may upload a
 * cropped avatar, then posts the server reply to handler on the UI thread. onDestroy clears
 * AppConfig.channelArrayList and AppConfig.work_photo, which other screens share.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.AddressBean;
import com.ixvovex.mall.bean.Channel;
import com.ixvovex.mall.bean.FileInfo;
import com.ixvovex.mall.bean.ResponseData;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.User;
import com.ixvovex.mall.bean.UserLable;
import com.ixvovex.mall.easemob.utils.StringUtil;
import com.ixvovex.mall.utils.AgeUtils;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.CommonUtil;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.RoundImageUtil;
import com.ixvovex.mall.utils.XTimer;
import com.ixvovex.mall.utils.YuyuForumService;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles all of its own clicks in onClick, dispatching on the clicked view's id.
 */
public class UserEditActivity extends SwipeBackActivity implements View.OnClickListener {

    @InjectView(R.id.navigationbar_left)
    LinearLayout back;

    @InjectView(R.id.navigationbar_title)
    TextView title;

    @InjectView(R.id.navigationbar_right)
    LinearLayout right;

    @InjectView(R.id.photoImage)
    ImageView avatar;

    @InjectView(R.id.nickname)
    EditText nickName;

    @InjectView(R.id.mobilePhone)
    EditText mobilePhone;

    @InjectView(R.id.address)
    EditText address;

    @InjectView(R.id.radioMale)
    RadioButton man;

    @InjectView(R.id.radioFemale)
    RadioButton female;

    @InjectView(R.id.age)
    TextView age;

    @InjectView(R.id.constellation)
    TextView constellation;

    @InjectView(R.id.setting_avatar)
    LinearLayout settingAvatar;

    @InjectView(R.id.age_item)
    LinearLayout ageItem;

    @InjectView(R.id.consignee)
    EditText consignee;

    @InjectView(R.id.emotional_item)
    LinearLayout emotionalItem;

    @InjectView(R.id.emotional)
    TextView emotional;

    @InjectView(R.id.sex_select)
    RadioGroup sexSelect;

    @InjectView(R.id.constellation_item)
    LinearLayout constellationItem;

    @InjectView(R.id.persionality_tag_item)
    LinearLayout persionalityTag;

    @InjectView(R.id.tag)
    TextView tag;

    @InjectView(R.id.attention_topic)
    LinearLayout attentionTopic;

    @InjectView(R.id.navigation_bar)
    RelativeLayout navigation_bar;

    @InjectView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;

    /**
     * Reused for every screen launched from onClick and onActivityResult; only the most recent
     * Intent is kept.
     */
    private Intent intent;

    /**
     * Request codes for startActivityForResult. onActivityResult switches on these, plus the
     * literal 50 used for the image picker.
     */
    public static final int CROP_IMAGE = 22;
    public static final int AGE_SELECT = 24;
    public static final int EMOTIONAL = 55;
    public static final int ATTENTION_TOPIC = 56;
    public static final int PERSONAL_TAG = 57;

    /**
     * Gender sent on save: 0 when the male button is checked and 1 for female. It is seeded from
     * the stored user and kept current by the sex_select listener.
     */
    private int sex = 0;

    private LayoutInflater inflater;

    /**
     * Paths returned by the image picker. The list is passed back to the picker as its current
     * selection, and its first entry is the image that gets cropped.
     */
    private ArrayList<String> imgPath = new ArrayList<>();

    /**
     * Account data read once in initView. When it is null, no form values are loaded and no row
     * listeners are attached.
     */
    private ResponseData dataVo;

    private List<UserLable> userLable;

    private User user;

    private List<Channel> channels;

    private TagAdapter tagAdapter;

    private ExecutorService executorService;

    private String ageStr;

    /**
     * File path of the cropped avatar from the crop screen; uploadUserInfo uploads it only when it
     * is non-empty.
     */
    private String avatarPath;

    /**
     * Created on the thread that builds the activity, so messages posted from the upload thread
     * are handled there and may touch widgets. Only what == 25, the value uploadUserInfo sends, is
     * handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 25) {
                hideProgress();
                ResponseInfo info = (ResponseInfo) msg.obj;
                // A reply code other than 200 shows the server's message and keeps the screen
                // open; 200 shows a success toast and closes the screen through AppManager.
                if (info.code != 200) {
                    ToastContent(info.msg);
                } else {
                    ToastContent("保存成功");
                    AppManager.getAppManager().finishActivity(UserEditActivity.this);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The layout must be set before ButterKnife.inject can find the
        // widgets, and initView reads the injected fields, so it has to come after.
        setContentView(R.layout.person_info);
        setActivity(this);
        CommonUtil.hideInputMethod(this);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        inflater = getLayoutInflater();

        // A cached pool starts threads as needed, so each save runs on a background thread.
        executorService = Executors.newCachedThreadPool();

        navigation_bar.setBackgroundResource(R.color.btn_color);

        back.setOnClickListener(this);
        title.setText("个人资料");
        right.setOnClickListener(this);
        right.setVisibility(View.VISIBLE);

        dataVo = AppConfig.account.dataVo;

        // The account's avatar URL is loaded with rounded corners. The bundled icon is used
        // instead when the URL is empty or there is no account data.
        if (dataVo != null) {

            User user = dataVo.getUser();
            if (!TextUtils.isEmpty(user.getAvatar())) {
                ImageLoader.getInstance().displayImage(dataVo.getUser().getAvatar(), avatar, ImageUtil.getOptions(R.drawable.ic_yuyu, new RoundedBitmapDisplayer(120)));
            } else {
                avatar.setImageBitmap(RoundImageUtil.toRoundCorner(BitmapFactory.decodeResource(getResources(), R.drawable.ic_yuyu), 2));
            }

            if (!TextUtils.isEmpty(user.getName())) {
                nickName.setText(user.getName());
            }
        } else {
            avatar.setImageBitmap(RoundImageUtil.toRoundCorner(BitmapFactory.decodeResource(getResources(), R.drawable.ic_yuyu)));
        }

        if (dataVo != null) {

            user = dataVo.getUser();
            sex = user.getGender();

            // Gender 0 checks the male button and any other value checks female, which matches the
            // 0/1 mapping in the sex_select listener.
            if (user.getGender() == 0) {
                female.setChecked(false);
                man.setChecked(true);
            } else {
                man.setChecked(false);
                female.setChecked(true);
            }

            // The formatted birthday is split on '-' and its three parts are used as year, month
            // and day. For a value such as 1990-05-21, getAge gets 1990 and getConstellation gets
            // 5 and 21. Each part must parse as an integer, or parseInt throws.
            String[] date = XTimer.dateFromat(user.getBirthDay()).split("-");

            age.setText(AgeUtils.getAge(Integer.parseInt(date[0])));

            constellation.setText(AgeUtils.getConstellation(Integer.parseInt(date[1]),Integer.parseInt(date[2])));

            emotional.setText(User.getEmotionState(user.getEmotionState()));

            AddressBean addressBean = dataVo.getUserAdrss();

            // Address fields are filled only for non-empty values, so a missing part leaves that
            // EditText as the layout defines it.
            if (addressBean != null) {

                if (!TextUtils.isEmpty(addressBean.getReceiverName())) {
                    consignee.setText(addressBean.getReceiverName());
                }

                if (!TextUtils.isEmpty(addressBean.getReceiverMobile())) {
                    mobilePhone.setText(addressBean.getReceiverMobile());
                }

                if (!TextUtils.isEmpty(addressBean.getReceiverAddress())) {
                    address.setText(addressBean.getReceiverAddress());
                }
            }

            userLable = dataVo.getUserLable();

            // Only the first label is shown; the personality screen also receives and returns a
            // single label.
            if (userLable != null && userLable.size() != 0) {
                if (!TextUtils.isEmpty(userLable.get(0).getLableName())) {
                    tag.setText(userLable.get(0).getLableName());
                }
            }

            channels = dataVo.getChannels();

            if (channels != null && channels.size() != 0) {

                // The list is published in AppConfig.channelArrayList, the same static that
                // onActivityResult reloads from when the attention-topic screen returns 66.
                AppConfig.channelArrayList = channels;

                // Each channel becomes one inflated editor_type_item showing its name, and the
                // adapter is kept in tagAdapter.
                tagFlowLayout.setAdapter(tagAdapter = new TagAdapter<Channel>(channels) {

                    @Override
                    public View getView(FlowLayout parent, int position, Channel channel) {
                        View view = inflater.inflate(R.layout.editor_type_item, parent, false);

                        TextView txt = (TextView) view.findViewById(R.id.txt);
                        txt.setText(channel.getName());
                        return view;
                    }

                });
            }

            // The row listeners and the gender listener are attached only inside this block, so
            // without account data the rows do not respond to taps.
            settingAvatar.setOnClickListener(this);
            ageItem.setOnClickListener(this);
            emotionalItem.setOnClickListener(this);
            constellationItem.setOnClickListener(this);
            attentionTopic.setOnClickListener(this);
            persionalityTag.setOnClickListener(this);

            sexSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radioFemale) {
                        sex = 1;
                    } else if (checkedId == R.id.radioMale) {
                        sex = 0;
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigationbar_left:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.navigationbar_right:
                // Without dataVo the form shows no account, so there is nothing to save.
                if (dataVo == null) {
                    return;
                }
                // The nickname is required. The phone number is optional, but when given it must
                // pass StringUtil.isMobileNO. Either failure shows a toast and returns before
                // anything is changed.
                String name = nickName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastContent("请填写昵称!");
                    return;
                }

                String receiverName = consignee.getText().toString().trim();

                String mobile = mobilePhone.getText().toString().trim();
                if (!TextUtils.isEmpty(mobile)) {
                    if (!StringUtil.isMobileNO(mobile)) {
                        ToastContent("请输入有效的手机号码!");
                        return;
                    }
                }


                String receiverAddress = address.getText().toString().trim();

                // This mutates the shared address and user objects in place before uploading. An
                // account without a stored address gets a new one from this form.
                AddressBean addressBean = AppConfig.account.dataVo.getUserAdrss();
                if (addressBean == null) {
                    addressBean = new AddressBean();
                    AppConfig.account.dataVo.setUserAdrss(addressBean);
                }
                addressBean.setReceiverName(receiverName);
                addressBean.setReceiverMobile(mobile);
                addressBean.setReceiverAddress(receiverAddress);

                User user = AppConfig.account.dataVo.getUser();
                user.setName(name);
                user.setGender(sex);

                uploadUserInfo(user, addressBean);
                break;

            case R.id.setting_avatar:
                // The picker starts in select mode 0 with the current imgPath. Its reply arrives
                // under request code 50 and leads on to the crop screen.
                intent = new Intent(UserEditActivity.this, MultiImageSelectorActivity.class);
                intent.putExtra("selectMode", 0);
                intent.putExtra("allImg", imgPath);
                startActivityForResult(intent, 50);
                break;

            // Age and constellation both come from AgeSelectActivity, whose reply carries the
            // date, the age and the constellation together.
            case R.id.age_item:
            case R.id.constellation_item:
                intent = new Intent(UserEditActivity.this, AgeSelectActivity.class);
                startActivityForResult(intent, AGE_SELECT);
                break;

            case R.id.emotional_item:
                intent = new Intent(UserEditActivity.this, EmotionalActivity.class);
                intent.putExtra("sex", false);
                intent.putExtra("emotional", emotional.getText());
                startActivityForResult(intent, EMOTIONAL);
                break;

            case R.id.persionality_tag_item:
                intent = new Intent(UserEditActivity.this, PersonalActivity.class);
                // The current label is sent only when one exists, together with the gender
                // selected on this form.
                if (userLable != null && userLable.size() > 0) {
                    intent.putExtra("userLable", userLable.get(0));
                }
                intent.putExtra("sex", sex);
                startActivityForResult(intent, PERSONAL_TAG);
                break;

            case R.id.attention_topic:
                intent = new Intent(this, AttentionTopicActivity.class);
                startActivityForResult(intent, ATTENTION_TOPIC);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Most branches act only when the launched screen returns its expected result code; other
        // codes leave the form as it was.
        switch (requestCode) {
            case CROP_IMAGE:
                if (resultCode == CropImageViewActivity.CROP_OK) {
                    // The preview is drawn from the bitmap in AppConfig.work_photo, and avatarPath
                    // is recorded only while that bitmap is set. uploadUserInfo checks both again.
                    if (AppConfig.work_photo != null) {
                        avatarPath = data.getStringExtra("savePath");
                        avatar.setImageBitmap(RoundImageUtil.toRoundCorner(AppConfig.work_photo));
                    }
                }
                break;

            case AGE_SELECT:
                if (resultCode == AgeSelectActivity.AGE_SELECT) {
                    // ageStr keeps the raw date string, while the age and constellation labels
                    // take the texts computed by the picker screen.
                    ageStr = data.getStringExtra("date");
                    age.setText(data.getStringExtra("age"));
                    constellation.setText(data.getStringExtra("constellation"));
                }
                break;

            // Codes RESULT_OK and 10 both replace imgPath. With any other code imgPath keeps its
            // earlier contents, so a path chosen before still opens the crop screen. An empty list
            // skips cropping.
            case 50:
                if (resultCode == RESULT_OK) {
                    imgPath = data.getStringArrayListExtra("select_result");
                } else if (resultCode == 10) {
                    imgPath = data.getStringArrayListExtra("select_result");
                }

                if (imgPath.size() != 0) {
                    intent = new Intent(UserEditActivity.this, CropImageViewActivity.class);
                    intent.putExtra("path", imgPath.get(0));
                    intent.putExtra("proportion", 1);
                    startActivityForResult(intent, CROP_IMAGE);
                }
                break;

            case EMOTIONAL:
                if (resultCode == EmotionalActivity.EMOTIONAL_BACK) {
                    emotional.setText(data.getStringExtra("emotional"));
                }
                break;

            case ATTENTION_TOPIC:
                // On code 66 the flow layout gets a new adapter over AppConfig.channelArrayList,
                // built the same way as in initView.
                if (resultCode == 66) {
                    //重新刷新  用户喜欢的频道
                    channels = AppConfig.channelArrayList;

                    tagFlowLayout.setAdapter(tagAdapter = new TagAdapter<Channel>(channels) {

                        @Override
                        public View getView(FlowLayout parent, int position, Channel channel) {
                            View view = inflater.inflate(R.layout.editor_type_item, parent, false);

                            TextView txt = (TextView) view.findViewById(R.id.txt);
                            txt.setText(channel.getName());
                            return view;
                        }

                    });
                }
                break;

            case PERSONAL_TAG:
                // On code 56 the list is reduced to exactly the one returned label. The list is
                // created first if the account had none.
                if (resultCode == 56) {
                    if (userLable == null) {
                        userLable = new ArrayList<>();
                    }
                    userLable.clear();
                    UserLable label = (UserLable) data.getSerializableExtra("userLable");
                    userLable.add(label);
                    tag.setText(userLable.get(0).getLableName());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing these shared statics drops the channel list and the cropped bitmap this screen
        // set or used, so they do not outlive it.
        AppConfig.channelArrayList = null;
        AppConfig.work_photo = null;
    }

    /**
     * The task runs on an executor thread, so it must not touch widgets; results reach the UI only
     * through handler.
     */
    private void uploadUserInfo(final User user, final AddressBean addressBean) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info = null;
                // An avatar upload happens only after a crop produced avatarPath and the bitmap is
                // still set. If info is null or its code is not 200, the avatar URL is left
                // unchanged and the profile save still goes ahead.
                if (imgPath != null && !TextUtils.isEmpty(avatarPath) && AppConfig.work_photo != null) {
                    info = YuyuForumService.uploadFile(avatarPath);
                }
                if (info != null && info.code == 200) {
                    FileInfo fileInfo = (FileInfo) info.data;
                    String url = fileInfo.getUrl();
                    user.setAvatar(url);
                }

                // info is replaced by the reply to the profile update, which is the reply handler
                // checks.
                info = YuyuService.editUserInfo(user, addressBean);

                // Setting what to 25 routes the message to the branch in handleMessage, and obj
                // carries the reply.
                Message message = handler.obtainMessage();
                message.what = 25;
                message.obj = info;
                handler.sendMessage(message);

            }
        });
    }
}
