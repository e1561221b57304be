package com.ixvovex.mall.ui.fragments;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: a support Fragment, so getActivity() is a FragmentActivity.
 */
public class BaseFragment extends Fragment {
}
