package com.ixvovex.mall.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ProductTypeBean;
import com.ixvovex.mall.ui.activity.SearchActivity;
import com.ixvovex.mall.ui.activity.TypeDetailsActivity;
import com.ixvovex.mall.ui.adapters.ClassTypeChildAdapter;
import com.ixvovex.mall.ui.adapters.ClassifyTypeAdapter;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.AppManager;
import com.ixvovex.mall.utils.SizeUtil;
import com.ixvovex.mall.utils.YuyuService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 搜索 分类
 */
public class ClassifyFragment extends BaseFragment implements
        ClassifyTypeAdapter.OnItemClickListener, View.OnClickListener {

    private Context context;
    @InjectView(R.id.list_group)
    ListView list_view;
    @InjectView(R.id.list_child)
    GridView gridView;
    @InjectView(R.id.navigation_bar)
    RelativeLayout navigation_bar;
    @InjectView(R.id.navigationbar_left)
    LinearLayout back;
    @InjectView(R.id.navigationbar_title)
    TextView title;
    @InjectView(R.id.all)
    Button allLook;	// 全部
    private Intent intent;
    private YuyuService yuyuService;
    private ExecutorService executor;    // 线程池
    private List<ProductTypeBean> productTypeBean = new ArrayList<>();    // 大类
    private List<ProductTypeBean> child = new ArrayList<>();
    /**
     * Worker threads post results here so adapters are only touched on the handler's thread. 21
     * carries the child list (arg1 its root's id), 22 the first child's picture and 23 the root
     * type list. Nothing is done once the fragment has left its activity.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) return;
            switch (msg.what) {
                // A new child list replaces the grid contents, then the first child's picture is
                // fetched to size every grid cell. A list for a root no longer selected is dropped.
                case 21:        // 子类列表
                    if (msg.arg1 != productTypeBean.get(index).getId()) break;
                    child = (List<ProductTypeBean>) msg.obj;
                    if (child != null) {
                        adapter.clear();
                        adapter.addAll(child);
                        adapter.notifyDataSetChanged();
                        if (child.size() != 0) getBitmap(child);
                    }
                    break;
                case 22:
                    // Two columns share the width left after 105dp. For example, on a 1080px
                    // screen at density 3: (1080 - 315) / 2 = 382px.
                    int item_width = (AppConfig.screen_width - SizeUtil.dp2px(105)) / 2;
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap != null) {
                        // The height keeps the picture's aspect ratio and adds 20dp. A 200x300
                        // picture at width 382 gives 573, plus 60px at density 3, so 633.
                        int item_height = (int) (item_width / (double) bitmap.getWidth() * (double) bitmap.getHeight()) + SizeUtil.dp2px(20);
                        adapter.setItemSize(item_width, item_height);
                    }
                    break;
                case 23:
                    // After the roots load, the first root is highlighted and its children
                    // requested, if there is one. setIndex(0) matches the initial value of index.
                    productTypeBean = (List<ProductTypeBean>) msg.obj;
                    if (productTypeBean != null) {
                        typeAdapter.clear();
                        typeAdapter.addAll(productTypeBean);
                        typeAdapter.setIndex(0);
                        if (productTypeBean.size() != 0) getContentType(productTypeBean.get(0).getId());
                    } else
                        toast("请求失败!");
                    break;
                default:
                    break;
            }
        }
    };
    private ClassifyTypeAdapter typeAdapter;
    private ClassTypeChildAdapter adapter;
    /**
     * Position of the selected root type. The "all" button opens productTypeBean.get(index).
     */
    private int index = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.moldlayout, container, false);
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
        back.setOnClickListener(this);
        title.setText("搜索");
        navigation_bar.setBackgroundResource(R.color.btn_color);
        // The handlers later reassign the list fields, so both adapters are refilled with
        // clear/addAll rather than through these references.
        typeAdapter = new ClassifyTypeAdapter(context, R.layout.mold_group_item, productTypeBean);
        typeAdapter.setListener(this);
        list_view.setAdapter(typeAdapter);
        adapter = new ClassTypeChildAdapter(context, R.layout.mold_child_item, child);
        // Both adapters report to one listener. The type argument tells root clicks (1) from child
        // clicks (2).
        adapter.setListener(this);
        gridView.setAdapter(adapter);
        yuyuService = YuyuService.getInstance(context);
        // Each request may run on its own thread, so replies are applied in the order they arrive,
        // not the order they were made; a child list is applied only for the root selected now.
        executor = Executors.newCachedThreadPool();
        allLook.setOnClickListener(this);
        getList();
    }

    /**
     * Loads the root types off the main thread. The reply comes back as what 23.
     */
    private void getList() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<ProductTypeBean> list = yuyuService.getTypeRootList();
                Message message = handler.obtainMessage();
                message.obj = list;
                message.what = 23;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Assumes the host activity is SearchActivity; the cast throws otherwise.
     */
    private void toast(String str) {
        ((SearchActivity) getActivity()).ToastContent(str);
    }


    @Override
    public void onItemClickListener(ProductTypeBean bean, int position, int type) {
        // 1 点击大类  ， 2 点击子类
        if (type == 1) {
            // Clicking the root that is already selected does nothing.
            if (index != position) {
                index = position;
                typeAdapter.setIndex(position);
                getContentType(bean.getId());
            }
        } else if (type == 2) {
            // Opens the details screen for the clicked child, keyed by its catId.
            intent = new Intent(context, TypeDetailsActivity.class);
            intent.putExtra("name", bean.getName());
            intent.putExtra("catId", bean.getCatId());
            context.startActivity(intent);
        }
    }


    /**
     * 获取子分类
     */
    private void getContentType(final int id) {
        // Fetches the children of root id, sent as a string. The reply comes back as what 21,
        // with the id in arg1.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                List<ProductTypeBean> product = yuyuService.getTypeChildList(String.valueOf(id));
                Message message = handler.obtainMessage();
                message.obj = product;
                message.what = 21;
                message.arg1 = id;
                handler.sendMessage(message);
            }
        });

    }


    /**
     * Only the first child's picture is loaded; all cells take their size from its ratio.
     */
    private void getBitmap(final List<ProductTypeBean> child) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(child.get(0).getPicUrl());
                message.obj = bitmap;
                message.what = 22;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigationbar_left:
                // Back closes the whole SearchActivity, not just this fragment.
                AppManager.getAppManager().finishActivity(SearchActivity.class);
                break;
            case R.id.all:
                // "All" opens the details screen for the currently selected root type, once the
                // roots have loaded.
                if (productTypeBean == null || productTypeBean.size() == 0) break;
                intent = new Intent(context, TypeDetailsActivity.class);
                ProductTypeBean bean = productTypeBean.get(index);
                intent.putExtra("name", bean.getName());
                intent.putExtra("catId", bean.getCatId());
                context.startActivity(intent);
                break;
        }
    }
}
