/*
 * Shows a list of picture URLs as swipeable pages and keeps a "current/total" counter in step with
 * the pager. The adapter reports taps and long presses back through the listener methods. A tap
 * finishes the screen. A long press fetches the current page's picture through the image loader,
 * writes it as a JPEG into the download folder and reports the outcome in a toast.
 */
package com.ixvovex.mall.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixvovex.mall.R;
import com.ixvovex.mall.ui.adapters.BigViewpagerAdapter;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Swipeable full-screen viewer of a post's pictures. Extras: "path" (ArrayList of URLs), "position"
 * (the page to open, -1 for the first). A tap closes it, a long press saves the picture.
 */
public class BigImgViewPager extends BaseActivity implements BigViewpagerAdapter.BigViewpagerListener {

    private ArrayList<String> path;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_big_img);
        setActivity(this);
        // A missing extra becomes an empty list, so the adapter, the counter and downloadImg never
        // see null.
        path = getIntent().getStringArrayListExtra("path");
        if (path == null) {
            path = new ArrayList<String>();
        }
        // Negative positions such as -1 are clamped to page 0. A position at or past the end is
        // ignored below, and the pager stays on page 0.
        int position = Math.max(0, getIntent().getIntExtra("position", 0));
        final TextView count = (TextView) findViewById(R.id.big_img_count);
        viewPager = (ViewPager) findViewById(R.id.big_img_pager);
        viewPager.setAdapter(new BigViewpagerAdapter(this, path, this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                count.setText((i + 1) + "/" + path.size());
            }
        });
        // The counter is set here as well because the pager already shows page 0, so choosing page
        // 0 does not fire onPageSelected. Without this line the counter would stay blank until the
        // first swipe.
        if (position < path.size()) {
            viewPager.setCurrentItem(position);
            count.setText((position + 1) + "/" + path.size());
        }
    }

    @Override
    public void exit() {
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void downloadImg() {
        if (path.isEmpty()) {
            return;
        }
        // The URL is read at press time from the page on screen, so the saved picture matches the
        // one the user held.
        final String url = path.get(viewPager.getCurrentItem());
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // With no configured folder, the app's external files folder is used.
                String dir = TextUtils.isEmpty(AppConfig.downloadImg) ? getExternalFilesDir(null) + "/" : AppConfig.downloadImg;
                // The last path segment becomes the file name, with every character other than
                // letters, digits, dot, underscore and hyphen turned into "_". For example, a URL
                // ending "/cat 1.png" gives "cat_1.png", which the next step turns into
                // "cat_1.png.jpg" because the bytes written are always JPEG. Saving the same URL
                // again reuses that name.
                String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
                if (!name.toLowerCase().endsWith(".jpg")) {
                    name += ".jpg";
                }
                File file = new File(dir, name);
                try {
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    out.close();
                    ToastContent("图片已保存到" + file.getAbsolutePath());
                } catch (Exception e) {
                    ToastContent("保存失败");
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ToastContent("保存失败");
            }
        });
    }
}
