/*
 * Profile-completion screen hosted by GuideActivity: the user sets a nickname, an avatar, a birth
 * date, an emotional status and a personality label, then submits. The pickers feed yeahInt,
 * monthInt and dayInt through onValueChange, and setDay keeps the day range valid for the chosen
 * month. Avatar, status and label each come back from a launched activity through
 * onActivityResult, and an avatar pick chains into a crop step that sets savePath. Submitting runs
 * uploadUser on the executor, which uploads the image, then the profile, and posts the last
 * response to handler; on success handler opens MainActivity and finishes the guide.
 */
package com.ixvovex.mall.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.FileInfo;
import com.ixvovex.mall.bean.ResponseData;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.User;
import com.ixvovex.mall.bean.UserLable;
import com.ixvovex.mall.ui.activity.CropImageViewActivity;
import com.ixvovex.mall.ui.activity.EmotionalActivity;
import com.ixvovex.mall.ui.activity.GuideActivity;
import com.ixvovex.mall.ui.activity.MainActivity;
import com.ixvovex.mall.ui.activity.MultiImageSelectorActivity;
import com.ixvovex.mall.ui.activity.PersonalActivity;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.utils.RoundImageUtil;
import com.ixvovex.mall.utils.UserService;
import com.ixvovex.mall.utils.XTimer;
import com.ixvovex.mall.utils.YuyuForumService;
import com.ixvovex.mall.views.NumberPicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OrganizingDataFragment extends BaseFragment implements NumberPicker.OnValueChangeListener, View.OnClickListener {
	@InjectView(R.id.navigationbar_title) TextView title;
	@InjectView(R.id.navigationbar_left) LinearLayout back;
	
	@InjectView(R.id.navigationbar_right) LinearLayout right;
	@InjectView(R.id.navigationbar_right_text) TextView rightText;
	
	@InjectView(R.id.avatar) ImageView avatar;
	@InjectView(R.id.nickname) EditText nickName;
	@InjectView(R.id.emotional_item) LinearLayout emotionalItem;
	@InjectView(R.id.emotional) TextView emotional;
	@InjectView(R.id.persionality_item) LinearLayout persionalityItem;
	@InjectView(R.id.personality_label) TextView persionalityLabel;
	
	@InjectView(R.id.yeah) NumberPicker yeah;
	@InjectView(R.id.month) NumberPicker month;
	@InjectView(R.id.day) NumberPicker day;
	
	@InjectView(R.id.next) Button next;
	private String savePath;
	public static final int EMOTIONAL = 98;//恋爱状态回调
	public static final int USER_LACBLE = 99;//用户标签回调
	private UserLable userLable;
	private String[] yeahStr;
	/**
	 * Default birth date parts: if no picker ever fires onValueChange, the birthday sent is
	 * 1900-1-1.
	 */
	private int yeahInt = 1900;
	private int monthInt = 1;
	private int dayInt = 1;
	private Intent intent;
	private Context context;
	private YuyuForumService yuyuForumService;
	private ExecutorService executorService;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_organizing_data,container,false);
		ButterKnife.inject(this, view);
		context = getActivity();
		return view;
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}
	private void initView() {
		// A new pool is made for each created view; uploadUser submits to it, so initView must run
		// before any submit click.
		executorService = Executors.newCachedThreadPool();
		title.setText("完善资料");
		rightText.setText("跳过");
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
		back.setOnClickListener(this);
		avatar.setOnClickListener(this);
		emotionalItem.setOnClickListener(this);
		persionalityItem.setOnClickListener(this);
		// Year picker values 1..yeahX+1 map to display strings at index 0..yeahX. For example, if
		// XTimer.getDateNow() parses to 2000, yeahX is 100, yeahStr holds "1900" through "2000"
		// (101 entries), and picker value 101 shows "2000".
		int yeahX = Integer.parseInt(XTimer.getDateNow())-1900;
		yeahStr = new String[yeahX+1];
		for(int i = 0;i <= yeahX;i++){
			int yeah = i+1900;
			yeahStr[i] = String.valueOf(yeah);
		}
		next.setEnabled(true);
		next.setOnClickListener(this);
		yeah.setMaxValue(yeahX+1);
		yeah.setMinValue(1);
		yeah.setFocusable(true);
		yeah.setFocusableInTouchMode(true);//把焦点放到控件上
		yeah.setLabel("年");
		yeah.setDisplayedValues(yeahStr);
		yeah.setOnValueChangedListener(this);
		yeah.setInputTextColor(R.color.white);
		month.setInputTextColor(R.color.white);
		day.setInputTextColor(R.color.white);
		month.setMaxValue(12);
		month.setMinValue(1);
		month.setFocusable(true);
		month.setFocusableInTouchMode(true);//把焦点放到控件上
		month.setLabel("月");
		month.setOnValueChangedListener(this);
		
		day.setMaxValue(XTimer.getDay(1900, 1));
		day.setMinValue(1);
		day.setFocusable(true);
		day.setFocusableInTouchMode(true);//把焦点放到控件上
		day.setLabel("日");
		day.setOnValueChangedListener(this);
		setUserInfo();
	}
	
	/**
	 * Prefills the avatar and nickname from the logged-in account data; each step is skipped when
	 * its object is null or its string is empty, which leaves the layout's defaults in place.
	 */
	private void setUserInfo(){
		ResponseData data = AppConfig.account.dataVo;
		if(data!=null){
			User user = data.getUser();
			if(user!=null){
				String avt = user.getAvatar();
				if(!TextUtils.isEmpty(avt)){
					ImageLoader.getInstance().displayImage(avt, avatar,ImageUtil.getOptions(new RoundedBitmapDisplayer(160)));
				}
				String name = user.getName();
				if(!TextUtils.isEmpty(name)){
					nickName.setText(name);
				}
			}
		}
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal,
			EditText editText) {
		// Values are read from the picker's text field with the label suffix stripped, not from
		// newVal, so the year case yields the real year (for example "1990年" gives 1990) rather
		// than the picker index. Integer.parseInt throws if anything else remains in the text.
		switch (picker.getId()) {
		case R.id.yeah:
			String yeah = editText.getText().toString().replace("年", "");
			yeahInt = Integer.parseInt(yeah);
			// A year or month change resizes the day picker to that month's length, and the day
			// chosen with it.
			setDay();
			break;
		case R.id.month:
			String mon = editText.getText().toString().replace("月", "");
			monthInt = Integer.parseInt(mon);
			setDay();
			break;
		case R.id.day:
			String dayStr = editText.getText().toString().replace("日", "");
			dayInt = Integer.parseInt(dayStr);
			break;
		default:
			break;
		}
	}
	/**
	 * Example: with yeahInt 2001 and monthInt 2, if XTimer.getDay returns 28, a stored dayInt of
	 * 31 becomes 28, so the date that uploadUser sends stays within the month.
	 */
	private void setDay(){
		int days = XTimer.getDay(yeahInt, monthInt);
		day.setMaxValue(days);
		dayInt = Math.min(dayInt, days);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigationbar_left:
			((GuideActivity)getActivity()).showImageFragment(1);
			break;
		case R.id.next:
		case R.id.navigationbar_right:
			// The next button and the skip text submit the same way. Only a non-blank trimmed
			// nickname reaches the upload, and the progress dialog opened here is closed by
			// handler.
			String nickname = nickName.getText().toString().trim();
			if(TextUtils.isEmpty(nickname)){
				((GuideActivity)getActivity()).ToastContent("请输入昵称!");
			}else{
				show(true);
				uploadUser(nickname);
			}
			break;
		case R.id.avatar:
			//打开图库，使用单选，然后进行裁剪
			yuyuForumService = YuyuForumService.getInstence(context);
			// Request 50 opens the selector in single-select mode with the previous selection
			// preselected; onActivityResult then chains its result into cropping.
			intent = new Intent(context, MultiImageSelectorActivity.class);
			// 设置模式
			intent.putExtra("selectMode", 0);
			// 默认选择
			intent.putExtra("allImg", imgPath);
			startActivityForResult(intent, 50);
			break;
		case R.id.emotional_item:
			//启动选择情感状态界面
			intent = new Intent(context, EmotionalActivity.class);
			// The status screen gets sex as a boolean, true for any nonzero GuideActivity.sex,
			// while the label screen below gets the raw int.
			intent.putExtra("sex", ((GuideActivity)getActivity()).sex == 0 ? false :true);
			intent.putExtra("emotional", "");
			startActivityForResult(intent, EMOTIONAL);
			break;
		case R.id.persionality_item:
			//启动个性标签
			intent = new Intent(context, PersonalActivity.class);
			intent.putExtra("sex", ((GuideActivity)getActivity()).sex);
			intent.putExtra("userLable",userLable);
			startActivityForResult(intent, USER_LACBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows AppConfig.work_photo with rounded corners, not the file at savePath. The isAdded check
	 * guards calls that arrive after the fragment has left its activity.
	 */
	public void setAvatar(){
		if(isAdded()){
			if(AppConfig.work_photo != null){
				avatar.setImageBitmap(RoundImageUtil.toRoundCorner(AppConfig.work_photo));
			}
		}
	}
	
	private void show(boolean show){
		if(show){
			((GuideActivity)getActivity()).showProgress("请稍候...");
		}else{
			((GuideActivity)getActivity()).hideProgress();
		}
	}
	
	private void uploadUser(final String nickName){
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				ResponseInfo responseInfo = null;
				// Runs off the main thread. The image upload happens only when a crop has produced
				// savePath; if there is no path or the upload returns a code other than 200, path
				// stays empty and the profile is still sent.
				if(!TextUtils.isEmpty(savePath)){
					responseInfo = YuyuForumService.uploadFile(savePath);
				}
				String path = "";
				if((responseInfo != null) && (responseInfo.code == 200)){
					FileInfo fileInfo = (FileInfo) responseInfo.data;
					path = fileInfo.getUrl();
				}
				// The date string is not zero-padded: 1990, 3 and 5 give "1990-3-5", which is
				// passed with the pattern to XTimer.StringToDate. birthday holds the result's
				// epoch milliseconds.
				Date date = XTimer.StringToDate(yeahInt+"-"+monthInt+"-"+dayInt, "yyyy-MM-dd");
				long birthday = date.getTime();
				responseInfo = UserService.uploadEmotional(AppConfig.userInfo.getUserInfo().getUser().getId(), 0, birthday, 2, nickName, path);
				// When the profile upload succeeds, the response is replaced by the config fetch,
				// so handler's code check reflects that second call; a failed profile upload
				// passes its own response on.
				if(responseInfo.code == 200){
					responseInfo = UserService.userConfig(AppConfig.userInfo.getUserInfo().getUser().getId());
				}
				message = handler.obtainMessage();
				message.what = 55;
				message.obj = responseInfo;
				handler.sendMessage(message);
			}
		};
		executorService.execute(runnable);
	}
	private Message message = new Message();
	/**
	 * Created on the thread that builds the fragment, so handleMessage runs there and may touch
	 * views and start activities, while the fragment is in its activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Skips the result once the fragment is detached, because show() and the GuideActivity
			// cast both need an activity. On a non-200 code below, only the progress dialog is
			// hidden and the user stays on this page.
			if (getActivity() == null) return;
			if(msg.what == 55){
				show(false);
				ResponseInfo responseInfo = (ResponseInfo) msg.obj;
				if(responseInfo.code == 200){
					//跳转到主页
					intent = new Intent(context, MainActivity.class);
					context.startActivity(intent);
					AppManager.getAppManager().finishActivity(((GuideActivity)getActivity()).getClass());
				}
			}
		}
	};
	/**
	 * Holds the last selection from the image selector. It is sent back as the default selection
	 * on the next pick, and its first entry is the one that gets cropped.
	 */
	public ArrayList<String> imgPath = new ArrayList<String>(); //记录已选的图片
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 50:
			if(resultCode == Activity.RESULT_OK) // 选择照片的返回
			{
				imgPath = data.getStringArrayListExtra("select_result");
			}else if( resultCode == 10)// 拍照的返回
			{
				imgPath = data.getStringArrayListExtra("select_result");
			}
			if (imgPath.size() != 0) {
				//进入图片裁剪界面
				intent = new Intent(context, CropImageViewActivity.class);
				// Only the first path is cropped; request 22 returns the cropped file's path,
				// which is kept as savePath.
				intent.putExtra("path", imgPath.get(0));
				intent.putExtra("proportion", 1);
				startActivityForResult(intent, 22);
			}
			break;
		case 22:
			if(resultCode == CropImageViewActivity.CROP_OK){
				//返回裁剪后的图片
				savePath = data.getStringExtra("savePath");
				//把图片设置到imageView
				setAvatar();
			}
			break;
		case EMOTIONAL:
			// Each picker result counts only when its own result code matches; any other code
			// leaves the shown text unchanged.
			if(resultCode == EmotionalActivity.EMOTIONAL_BACK){
				String emotionals = data.getStringExtra("emotional");
				emotional.setText(emotionals);
			}
			break;
		case USER_LACBLE:
			if(resultCode == 56){
				// The label is kept so that the next PersonalActivity launch receives it; a null
				// label leaves the shown text as it was.
				userLable = (UserLable) data.getSerializableExtra("userLable");
				if(userLable != null){
					persionalityLabel.setText(userLable.getLableName());
				}
			}
			break;
		default:
			break;
		}
	}
}
