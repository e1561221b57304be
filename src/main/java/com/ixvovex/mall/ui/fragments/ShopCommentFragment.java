/*
 * Shows the first page of comments for the product held by the host product-details activity. Once
 * the view exists, the product id is read from the host, a background task asks the service for
 * ten comments, and the answer is posted to a handler that refills the list adapter. The host must
 * be a CommodityDetailsActivity, since both the id lookup and the error toast cast to it.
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
import com.ixvovex.mall.bean.Comment;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.ui.activity.CommodityDetailsActivity;
import com.ixvovex.mall.ui.adapters.DetailsCommentAdapter;
import com.ixvovex.mall.utils.YuyuService;
import com.ixvovex.mall.views.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 商品评论
 *
 */
public class ShopCommentFragment extends BaseFragment {
    @InjectView(R.id.list_view)                             MyListView list_view;
    private Context                                         context;
    private YuyuService                                     yuyuService;
    private ExecutorService                                 executorService;
    /**
     * prId stays 0 until a product id is read and then marks that initView has already fetched;
     * page never changes here, so only the first page is requested.
     */
    private int                                             prId             = 0, page = 1;
    private List<Comment>                                   comment          = new ArrayList<>();
    private DetailsCommentAdapter                           adapter;
    private Handler                                         handler          = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A fragment already detached has no host to show the answer.
            if (!isAdded()) {
                return;
            }
            // 9 tags the comment replies sent by getCommentList; any other code is ignored.
            if (msg.what == 9) {
                ResponseInfo info = (ResponseInfo) msg.obj;
                // Code 400 shows the server's message, and any other code is treated as success;
                // empty or missing data keeps the comments already shown.
                if (info.code == 400) {
                    ((CommodityDetailsActivity) getActivity()).ToastContent(info.msg);
                } else {
                    comment = (List<Comment>) info.data;
                    if (comment == null || comment.size() == 0) {
                        return;
                    }
                    adapter.clear();
                    adapter.addAll(comment);
                    adapter.notifyDataSetChanged();
                }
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
        initView();
    }

    public void initView() {
        if (!isAdded()) {
            return;
        }
        // A call made after an id was read returns here, so the executor and the request are
        // created once. If the host had no product, prId stays 0, later calls pass this check
        // again, and the fetch runs with id 0.
        if (prId != 0) {
            return;
        }
        if (((CommodityDetailsActivity) getActivity()).productBean != null) {
            prId = ((CommodityDetailsActivity) getActivity()).productBean.getId();
        }

        if (adapter == null) {
            adapter = new DetailsCommentAdapter(context, R.layout.product_comment_item, comment);
        }
        list_view.setAdapter(adapter);
        yuyuService = YuyuService.getInstance(context);
        executorService = Executors.newCachedThreadPool();
        getCommentList();
    }

    private void getCommentList() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; the handler is bound to the thread that constructed the
                // fragment, and the adapter is only touched there.
                ResponseInfo responseInfo = yuyuService.getItemrCommentItem(10,
                        page,
                        prId);
                Message message = handler.obtainMessage();
                message.what = 9;
                message.obj = responseInfo;
                handler.sendMessage(message);
            }
        });
    }

}
