/*
 * Fills the six view fields of a UserNewsAdapter.Holder from one inflated row and clears them
 * again. inject finds each id through the ButterKnife finder in source and casts it to the field's
 * widget type, failing when an id is absent; reset nulls all six fields.
 */
package com.ixvovex.mall.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;

public class UserNewsAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserNewsAdapter.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_sex, "field 'sex'");
    target.sex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.news, "field 'news'");
    target.news = (TextView) view;
    view = finder.findRequiredView(source, R.id.news_count, "field 'newsCount'");
    target.newsCount = (TextView) view;
  }

  public static void reset(UserNewsAdapter.Holder target) {
    target.avatar = null;
    target.name = null;
    target.sex = null;
    target.time = null;
    target.news = null;
    target.newsCount = null;
  }
}
