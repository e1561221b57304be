/*
 * Lets the user crop the picture at the "path" extra in a 1:1 or 2:1 frame. Pressing the right
 * button saves the crop and finishes with CROP_OK, putting the new file's path under "savePath".
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.easemob.utils.SDCardUtil;
import com.ixvovex.mall.ui.MallApplication;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.ImageUtil;
import com.ixvovex.mall.views.CropImageView;

/**
 * 图片裁剪
 */
public class CropImageViewActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Result code set on success; callers must compare against 1001, not RESULT_OK.
     */
    public static final int CROP_OK=1001;
    @InjectView(R.id.back)
    LinearLayout back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.crop_view)
    CropImageView cropView;
    private String path;
    private int proportion;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_view);
        setActivity(this);
        ButterKnife.inject(this);
        intent=getIntent();
        initView();
    }

    private void initView() {
        title.setText("图片剪切");
        back.setOnClickListener(this);
        right.setText(getString(R.string.ok));
        right.setTextColor(getResources().getColor(R.color.white));
        title.setTextColor(getResources().getColor(R.color.white));
        right.setOnClickListener(this);
        proportion=intent.getIntExtra("proportion",1);
        path=intent.getStringExtra("path");
        right.setVisibility(View.VISIBLE);
        // Any proportion other than 1 or 2 leaves the crop view in its own default mode.
        if(proportion==1)
            cropView.setCropMode(CropImageView.CropMode.RATIO_1_1);
        else if(proportion==2)
            cropView.setCropMode(CropImageView.CropMode.RATIO_2_1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ImageLoader.getInstance().displayImage("file://" + path, cropView, ImageUtil.getOptions());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right:

                // The cropped bitmap stays in the static AppConfig.work_photo after this screen
                // closes.
                AppConfig.work_photo=cropView.getCroppedBitmap();
                long currentTime=System.currentTimeMillis();
                String savePath =SDCardUtil.saveBitmapAvatar(MallApplication.getContext(), AppConfig.work_photo, currentTime + ".jpg");
                // The launch intent itself is sent back, so the caller gets its own path and
                // proportion extras along with savePath.
                intent.putExtra("savePath",savePath);
                setResult(CROP_OK,intent);
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.back:
                // Finishing without setResult gives the caller the default RESULT_CANCELED.
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }
}
