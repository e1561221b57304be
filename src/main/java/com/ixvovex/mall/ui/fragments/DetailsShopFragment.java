/*
 * Shows a product's picture-and-text description as a list inside CommodityDetailsActivity. Once
 * the view exists, an empty adapter is attached. initView then takes the product id from the
 * host's productBean, creates a thread pool and requests the description, and the answer reaches
 * the handler as what 5. A 400 code shows the server message through the host; otherwise the
 * description's content list, when it has items, is shown through a new adapter.
 */
package com.ixvovex.mall.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvovex.mall.R;
import com.ixvovex.mall.bean.ProductContent;
import com.ixvovex.mall.bean.ProductDesc;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.ui.activity.CommodityDetailsActivity;
import com.ixvovex.mall.ui.adapters.DetailsAdapter;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DetailsShopFragment extends BaseFragment {

    @InjectView(R.id.list_view)
    MyListView list_view;
    private Context context;
    private YuyuService yuyuService;
    private ExecutorService executorService;  // 线程池
    private List<ProductContent> product = new ArrayList<>();
    /**
     * 0 means no product id has been read yet. initView runs its setup only while prId is 0, and
     * getDetails sends nothing for 0.
     */
    private int prId = 0;

    /**
     * Each request overwrites this with a fresh message from obtainMessage.
     */
    private Message message = new Message();
    private DetailsAdapter detailsAdapter;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    ResponseInfo info = (ResponseInfo) msg.obj;
                    // Only code 400 counts as failure here; any other code is read as carrying a
                    // ProductDesc.
                    if (info.code == 400) {
                        ((CommodityDetailsActivity)getActivity()).ToastContent(info.msg);
                    } else {
                        ProductDesc bean = (ProductDesc) info.data;
                        product = bean.getProductContentLst();
                        if (product != null) {
                            LogUtils.i("DetailsShopFragment 106 size  ==== " + product.size());
                            if (product.size() != 0) {
                                // A new adapter over the received list replaces the empty one set
                                // in onViewCreated.
                                detailsAdapter = new DetailsAdapter(context, R.layout.product_imagetext_detail_item, product);
                                list_view.setAdapter(detailsAdapter);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_imagetext_detail, container, false);
        ButterKnife.inject(this, view);
        context = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty adapter is attached first so the list has one before the description arrives.
        detailsAdapter = new DetailsAdapter(context, R.layout.product_imagetext_detail_item, product);
        list_view.setAdapter(detailsAdapter);
        initView();
    }

    public void initView() {
        // initView is public, and the prId check keeps a repeated call from sending the request
        // again once an id is known. If the host has no productBean, prId stays 0, a pool is still
        // created, and getDetails sends nothing.
        if (isAdded() && prId == 0) {
            if (((CommodityDetailsActivity) getActivity()).productBean != null) {
                prId = ((CommodityDetailsActivity) getActivity()).productBean.getId();
            }
            yuyuService = YuyuService.getInstance(context);
            executorService = Executors.newCachedThreadPool();
            getDetails();
        }
    }

    /**
     * 获取详情
     */
    private void getDetails() {
        if (prId != 0) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on a pool thread and reads prId when the task runs.
                    ResponseInfo responseInfo = yuyuService.getItemDesc(prId);
                    message = handler.obtainMessage();
                    message.what = 5;
                    message.obj = responseInfo;
                    handler.sendMessage(message);
                }
            });
        }
    }

}
