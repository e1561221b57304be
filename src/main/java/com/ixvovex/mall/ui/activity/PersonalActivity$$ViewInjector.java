/*
 * Binds the six navigation-bar and hint views and the tag flow layout of the personal-tag screen
 * to the matching PersonalActivity fields. reset nulls the same seven fields that inject sets.
 */
package com.ixvovex.mall.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvovex.mall.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PersonalActivity$$ViewInjector
{
    /**
     * Every lookup is required, so a layout missing one of these ids fails here, with the quoted
     * field name in the error.
     */
    public static void inject(ButterKnife.Finder finder, final PersonalActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'");
        target.bar = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.navigationbar_left, "field 'back'");
        target.back = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.navigationbar_title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.navigationbar_right, "field 'right'");
        target.right = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.navigationbar_right_text, "field 'rightTxt'");
        target.rightTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt, "field 'hint'");
        target.hint = (TextView) view;
        view = finder.findRequiredView(source, R.id.tag_flow_layout, "field 'tagFlowLayout'");
        target.tagFlowLayout = (TagFlowLayout) view;
    }

    /**
     * Releases the view references set by inject, field for field.
     */
    public static void reset(PersonalActivity target)
    {
        target.bar = null;
        target.back = null;
        target.title = null;
        target.right = null;
        target.rightTxt = null;
        target.hint = null;
        target.tagFlowLayout = null;
    }
}
