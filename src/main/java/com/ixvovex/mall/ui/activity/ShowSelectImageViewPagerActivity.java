/*
 * Pages full screen through a list of image paths passed in the allImage extra, either to pick
 * images or to delete them. initView reads the flags and the list and chooses the controls.
 * onStart then builds the adapter and, outside single-pick mode, registers page and checkbox
 * listeners that keep pageIndex, the counter and the checkbox in step. The chosen paths live in
 * selectedPaths and go back to the caller as select_result, with result code 10 from complete and
 * RESULT_OK from back.
 */
package com.ixvovex.mall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.ui.adapters.ShowSelectAdapter;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;

/**
 * 查看 需要导入描述新图片的页面
 */
public class ShowSelectImageViewPagerActivity extends SwipeBackActivity {

    /**
     * Created in init on each onStart; the delete handler feeds it the shortened list.
     */
    private ShowSelectAdapter adapter;

    private Intent intent;

    private ArrayList<String> allImage = new ArrayList<String>();

    /**
     * In delete or path mode this is the same list object as allImage, so removals there show up
     * in the returned result. Otherwise it is replaced by the selectIndex extra.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();

    private int position;

    private int allCount;

    /**
     * 0-based index of the page on screen; the checkbox and delete handlers act on it.
     */
    private int pageIndex;

    private int selectedCount;

    private boolean isDelete = false;

    private boolean mode = false;//普通模式和单张选择模式

    private boolean path_format = false;//是否是路径形式

    @InjectView(R.id.back)
    LinearLayout back;

    @InjectView(R.id.checkbox)
    CheckBox checkBox;

    @InjectView(R.id.view_pager)
    ViewPager viewPager;

    @InjectView(R.id.txt_count)
    TextView count;

    @InjectView(R.id.complete)
    TextView complete;

    @InjectView(R.id.delete)
    LinearLayout delete;

    @InjectView(R.id.rl_bottom)
    View bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_select_image);
        setActivity(this);
        intent = getIntent();
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        isDelete = intent.getBooleanExtra("delete", false);
        mode = intent.getBooleanExtra("mode", false);
        path_format = intent.getBooleanExtra("path_format", false);

        allImage = intent.getStringArrayListExtra("allImage");
        selectedPaths = allImage;
        // position defaults to 1 and counts from 1: position 3 gives pageIndex 2 and the label
        // 3/N, and 0 is treated like 1.
        position = intent.getIntExtra("position", 1);
        pageIndex = position - 1 == -1 ? 0 : position - 1;

        // In single-pick mode allCount and the counter text are never set.
        if (!mode) {
            allCount = allImage.size();
            count.setText((pageIndex + 1) + "/" + allCount);
        }
        //是否显示选择框
        if (isDelete || path_format) {
            bottom.setVisibility(View.GONE);
            complete.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Once every image is deleted there is nothing left to remove.
                    if (allImage.isEmpty()) {
                        return;
                    }
                    //删除当前图片后刷新列表和页码
                    allImage.remove(pageIndex);
                    allCount = allImage.size();
                    selectedPaths = allImage;
                    // The adapter gets the shortened list and is set again so the pager rebuilds
                    // its pages.
                    adapter.setData(allImage);
                    viewPager.setAdapter(adapter);
                    // With five images on pageIndex 2 (label 3/5), removing leaves four, shows 2/4
                    // and moves to page 1. At pageIndex 0 the pager stays on page 0 and the label
                    // reads 1/4.
                    if (pageIndex > 0) {
                        count.setText(pageIndex + "/" + allCount);
                        viewPager.setCurrentItem(--pageIndex);
                    } else {
                        count.setText((pageIndex + 1) + "/" + allCount);
                        viewPager.setCurrentItem(pageIndex);
                    }

                }
            });
        } else {
            bottom.setVisibility(View.VISIBLE);
            complete.setVisibility(View.VISIBLE);
            // Selection mode starts from the caller's selectIndex list, so complete shows its size
            // right away.
            selectedPaths = intent.getStringArrayListExtra("selectIndex");
            settingComplete();
        }

        //单张选择模式
        if (mode) {
            complete.setText("使用");
            bottom.setVisibility(View.GONE);
        }

        // Applied last, so path_format also hides the delete button that the branch above showed,
        // leaving only back.
        if (path_format) {
            bottom.setVisibility(View.GONE);
            complete.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }

        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putStringArrayListExtra("select_result", selectedPaths);
                // Code 10 marks a confirmed selection. Back and the system back key return RESULT_OK.
                setResult(10, intent);
                AppManager.getAppManager().finishActivity(ShowSelectImageViewPagerActivity.this);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putStringArrayListExtra("select_result", selectedPaths);
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity(ShowSelectImageViewPagerActivity.this);
            }
        });

    }

    /**
     * Returns the same result as the back button; AppManager finishes the activity before
     * super.onBackPressed runs.
     */
    @Override
    public void onBackPressed() {
        intent.putStringArrayListExtra("select_result", selectedPaths);
        setResult(RESULT_OK, intent);
        AppManager.getAppManager().finishActivity(ShowSelectImageViewPagerActivity.this);
        super.onBackPressed();
    }

    /**
     * With three selected paths the label is the complete string plus (3/9); with none the button
     * is disabled and shows the bare string.
     */
    private void settingComplete() {
        selectedCount = selectedPaths.size();
        if (selectedCount != 0) {
            complete.setEnabled(true);
            complete.setText(getString(R.string.complete) + "(" + selectedCount + "/9" + ")");
        } else {
            complete.setEnabled(false);
            complete.setText(getString(R.string.complete));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        init();
    }

    /**
     * Each onStart rebuilds the adapter from allImage and moves to the page given by the position
     * extra.
     */
    private void init() {
        adapter = new ShowSelectAdapter(this, allImage, path_format);
        viewPager.setAdapter(adapter);
        if (!mode) {
            viewPager.setCurrentItem(position - 1 == -1 ? 0 : position - 1);
            //浏览已经选择后 如果选择好再次进行浏览，需要重新设置选择
            if (!isDelete) {
                // Outside delete mode, the checkbox shows whether the opening page's path is
                // already selected.
                if (selectedPaths.contains(allImage.get(position - 1 == -1 ? 0 : position - 1))) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
            // 点击上下翻页时候动态赋值
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps pageIndex in step with swipes, so the checkbox and delete handlers act
                    // on the visible image.
                    pageIndex = position;
                    count.setText((position + 1) + "/" + allCount);

                    if (!isDelete) {
                        if (selectedPaths.contains(allImage.get(position))) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    }

                }
            });

            // 按钮选择事件
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The setChecked calls from onPageSelected also land here; the contains check
                    // stops a path that is already selected from being added twice.
                    if (!isChecked) {
                        selectedPaths.remove(allImage.get(pageIndex));
                        settingComplete();
                    } else {
                        if (!selectedPaths.contains(allImage.get(pageIndex))) {
                            selectedPaths.add(allImage.get(pageIndex));
                            settingComplete();
                        }
                    }
                }
            });
        }

    }
}
