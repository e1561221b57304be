package com.ixvovex.mall.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvovex.mall.R;

/**
 * Third tab of a product's details: the privacy-packaging and delivery notice, the same for every product.
 */
public class ImageFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_privacy, container, false);
    }
}
