/*
 * Lists the device's images of non-zero size in a grid, newest first, and builds a result list of
 * their file paths. In single mode a tap returns that one picture at once. In multiple mode taps
 * toggle paths in `selected`, capped at MAX_COUNT, and the done button returns the list. The
 * preview screen receives the current selection, and its answer either ends this screen with its
 * own result code or replaces the selection here. Every change to `selected` is followed by
 * refresh(), which updates the buttons and redraws the grid from that list.
 */
package com.ixvovex.mall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.ImageUtil;

import java.util.ArrayList;

/**
 * Picks pictures from the device's gallery.
 * In: "selectMode" 0 single (a tap returns it), 1 multiple (up to 9); "allImg" the current selection.
 * Out: "select_result" (ArrayList of file paths) with RESULT_OK from this screen, or 10 when confirmed in the preview.
 */
public class MultiImageSelectorActivity extends BaseActivity {

    public static final int MAX_COUNT = 9;
    private static final int PREVIEW = 10;

    private boolean single;
    private ArrayList<String> images = new ArrayList<String>();
    /**
     * Holds the chosen paths in tap order. The grid's check boxes, the done label and the returned
     * result all read this list.
     */
    private ArrayList<String> selected = new ArrayList<String>();
    private Button done;
    private View preview;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_image_selector);
        setActivity(this);
        // Only 0 means single mode. A missing extra, or any other value, gives multiple mode.
        single = getIntent().getIntExtra("selectMode", 1) == 0;
        ArrayList<String> all = getIntent().getStringArrayListExtra("allImg");
        // An incoming selection is kept only in multiple mode, so single mode starts empty.
        if (all != null && !single) {
            selected.addAll(all);
        }
        // Runs before the views are set up because the empty-state check below needs `images`
        // already filled.
        loadImages();

        done = (Button) findViewById(R.id.selector_done);
        preview = findViewById(R.id.selector_preview);
        findViewById(R.id.selector_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(MultiImageSelectorActivity.this);
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(Activity.RESULT_OK, selected);
            }
        });
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MultiImageSelectorActivity.this, ShowSelectImageViewPagerActivity.class);
                intent.putStringArrayListExtra("allImage", new ArrayList<String>(selected));
                intent.putStringArrayListExtra("selectIndex", new ArrayList<String>(selected));
                intent.putExtra("position", 1);
                // The preview's answer arrives in onActivityResult under request code PREVIEW.
                startActivityForResult(intent, PREVIEW);
            }
        });
        // Single mode returns on the tap itself, so the confirm and preview buttons are hidden.
        if (single) {
            done.setVisibility(View.GONE);
            preview.setVisibility(View.GONE);
        }
        findViewById(R.id.selector_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);

        GridView grid = (GridView) findViewById(R.id.selector_grid);
        adapter = new ImageGridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (single) {
                    ArrayList<String> one = new ArrayList<String>();
                    one.add(path);
                    finishWith(Activity.RESULT_OK, one);
                } else if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= MAX_COUNT) {
                    ToastContent("最多选择" + MAX_COUNT + "张图片");
                } else {
                    selected.add(path);
                }
                refresh();
            }
        });
        // Called after done, preview and adapter are assigned, since refresh() uses all three.
        refresh();
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            // Only the file path column is read and zero-size rows are filtered out; null paths
            // are skipped below.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.SIZE + ">0", null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    images.add(path);
                }
            }
        } catch (RuntimeException e) {
            ToastContent("无法读取相册");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void refresh() {
        done.setEnabled(!selected.isEmpty());
        // Three picks show "完成(3/9)". With none, the plain label shows and both buttons are
        // disabled.
        done.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + "/" + MAX_COUNT + ")");
        preview.setEnabled(!selected.isEmpty());
        adapter.notifyDataSetChanged();
    }

    private void finishWith(int resultCode, ArrayList<String> result) {
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", result);
        setResult(resultCode, data);
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, or results without a list, leave the selection unchanged.
        if (requestCode != PREVIEW || data == null || data.getStringArrayListExtra("select_result") == null) {
            return;
        }
        ArrayList<String> result = data.getStringArrayListExtra("select_result");
        // Result code PREVIEW means the user confirmed inside the preview, so that list goes
        // straight to the caller with code 10 instead of RESULT_OK. Any other code that carries a
        // list only replaces the selection here.
        if (resultCode == PREVIEW) {
            finishWith(PREVIEW, result);
        } else {
            selected = new ArrayList<String>(result);
            refresh();
        }
    }

    private class ImageGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.screen_image_selector_item, parent, false);
            }
            String path = images.get(position);
            ImageView img = (ImageView) convertView.findViewById(R.id.selector_img);
            ImageLoader.getInstance().displayImage("file://" + path, img, ImageUtil.getOptions(R.drawable.default_image));
            CheckBox check = (CheckBox) convertView.findViewById(R.id.selector_check);
            check.setVisibility(single ? View.GONE : View.VISIBLE);
            // The check state is set on every bind because recycled cells still hold the previous
            // picture's state.
            check.setChecked(selected.contains(path));
            return convertView;
        }
    }
}
