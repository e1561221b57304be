/*
 * Lets the user pick a birth date on three NumberPicker wheels, shows the age and constellation
 * derived from it, and saves it to the server. onValueChange keeps yeahInt, monthInt and dayInt in
 * step with the wheels and refreshes the labels that depend on them. The Save button turns these
 * three ints into a millisecond birthDay, and uploadAge sends it on a worker thread. The reply
 * comes back as message 12 on handler. On code 200 it stores birthDay on the cached user and
 * returns date, age and constellation to the caller with result code AGE_SELECT.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.utils.AgeUtils;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.UserService;
import com.ixvovex.mall.utils.XTimer;
import com.ixvovex.mall.views.NumberPicker;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 选择年龄
 */
public class AgeSelectActivity extends SwipeBackActivity implements View.OnClickListener, NumberPicker.OnValueChangeListener{

    @InjectView(R.id.navigationbar_title)
    TextView title;
    @InjectView(R.id.navigationbar_left)
    LinearLayout back;
    @InjectView(R.id.navigationbar_right)
    LinearLayout right;
    @InjectView(R.id.navigation_bar)
    RelativeLayout navigation_bar;
    @InjectView(R.id.navigationbar_right_text)
    TextView rightText;
    @InjectView(R.id.age)
    TextView age;
    @InjectView(R.id.constellation)
    TextView constellation;
    @InjectView(R.id.yeah)
    NumberPicker yeah;
    @InjectView(R.id.month)
    NumberPicker month;
    /**
     * The selected date parts are seeded to 1900-1-1, so the age label, the constellation label
     * and the day range have values before any wheel moves.
     */
    private int yeahInt = 1900;
    private int monthInt = 1;
    private int dayInt = 1;
    @InjectView(R.id.day)
    NumberPicker day;
    private String [] yeahStr;
    /**
     * Birth date in milliseconds, set in onClick before the upload and written to the cached user
     * only after a 200 reply.
     */
    private long birthDay;
    private Intent intent;
    /**
     * Result code 10, passed to setResult on a successful save.
     */
    public static final int AGE_SELECT = 0x0a;
    private ExecutorService executorService;
    private Message message = new Message();
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch the
     * views and finish the activity.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==12){
                hideProgress();
                ResponseInfo respon = (ResponseInfo)msg.obj;
                // On success the "date" extra is unpadded: year 1990, month 3 and day 5 give
                // "1990-3-5". The age and constellation extras are the labels' current text.
                if (respon.code==200){
                    AppConfig.account.dataVo.getUser().setBirthDay(birthDay);
                    intent.putExtra("date",yeahInt+"-"+monthInt+"-"+dayInt);
                    intent.putExtra("age",age.getText());
                    intent.putExtra("constellation",constellation.getText());
                    setResult(AGE_SELECT,intent);
                    AppManager.getAppManager().finishActivity(AgeSelectActivity.this);
                }else {
                    ToastContent(respon.msg);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age);
        ButterKnife.inject(this);
        setActivity(this);
        initView();
    }

    private void initView(){
        intent = getIntent();
        executorService = Executors.newCachedThreadPool();
        title.setText("选择生日");
        back.setOnClickListener(this);
        rightText.setText("保存");
        navigation_bar.setBackgroundResource(R.color.btn_color);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
        // yearCount is the span from 1900 to the value XTimer.getDateNow() parses to. A parsed
        // 1950 gives yearCount 50 and 51 labels, "1900" to "1950".
        int yearCount = Integer.parseInt(XTimer.getDateNow()) - 1900;
        yeahStr = new String[yearCount+1];
        for (int i=0;i<=yearCount;i++){
            int year = 1900+i;
            yeahStr[i] = String.valueOf(year);
        }
        // The wheel range 1..yearCount+1 holds exactly one value per yeahStr label.
        yeah.setMaxValue(yearCount+1);
        yeah.setMinValue(1);
        yeah.setFocusable(true);
        yeah.setFocusableInTouchMode(true);
        yeah.setLabel("年");
        yeah.setDisplayedValues(yeahStr);
        yeah.setOnValueChangedListener(this);
        month.setMaxValue(12);
        month.setMinValue(1);
        month.setFocusable(true);
        month.setFocusableInTouchMode(true);
        month.setLabel("月");
        month.setOnValueChangedListener(this);
        // The day range starts as the one for month 1 of 1900, and setDay replaces it whenever the
        // year or month changes.
        day.setMaxValue(XTimer.getDay(1900,1));
        day.setMinValue(1);
        day.setFocusable(true);
        day.setFocusableInTouchMode(true);
        day.setLabel("日");
        day.setOnValueChangedListener(this);
        // Fills the age and constellation labels from the seeded date before any wheel moves.
        setAge();
        setConstellation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.navigationbar_left:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.navigationbar_right:
                showProgress("请稍候...");
                // Computed on the main thread before uploadAge, because the worker thread reads
                // birthDay and the handler later stores it.
                Date da = XTimer.StringToDate(yeahInt+"-"+monthInt+"-"+dayInt,"yyyy-MM-dd");
                birthDay = da.getTime();
                uploadAge();
                break;
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText) {
        switch (picker.getId()){
            case R.id.yeah:
                String str = editText.getText().toString().replace("年","");
                yeahInt = Integer.parseInt(str);
                setAge();
                // A year change can change the length of a month, so the day range is recomputed
                // here as well.
                setDay();
                break;
            case R.id.month:
                String mon = editText.getText().toString().replace("月","");
                monthInt = Integer.parseInt(mon);
                // setDay runs first so that setConstellation sees dayInt already clamped to the
                // new month, for example day 31 pulled down when moving to a 30-day month.
                setDay();
                setConstellation();
                break;
            case R.id.day:
                String da = editText.getText().toString().replace("日","");
                dayInt = Integer.parseInt(da);
                setConstellation();
                break;
        }
    }

    /**
     * The upper bound moves, and dayInt follows the picker down to it, as 31 becomes 28 in February.
     */
    private void setDay(){
        int count = XTimer.getDay(yeahInt,monthInt);
        day.setMaxValue(count);
        dayInt = Math.min(dayInt, count);
    }

    private void setConstellation(){
        // The sign depends only on month and day, so a year change does not refresh it.
        constellation.setText(AgeUtils.getConstellation(monthInt,dayInt));
    }

    private void setAge(){
        // The age depends only on the year, so month and day changes leave this label alone.
        age.setText(AgeUtils.getAge(yeahInt));
    }

    private void uploadAge(){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the cached pool and reads the birthDay set by onClick, sending the user
                // id along with fixed arguments. The reply is wrapped as message 12 so that
                // handleMessage processes it on the main thread.
                ResponseInfo respon = UserService.uploadEmotional(AppConfig.account.dataVo.getUser().getId(),0,birthDay,2,"","");
                message = handler.obtainMessage();
                message.obj = respon;
                message.what = 12;
                handler.sendMessage(message);
            }
        });
    }
}
