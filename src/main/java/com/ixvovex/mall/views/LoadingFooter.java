/*
 * A centred row holding a small progress spinner and a grey label, at least 48dp tall. setState
 * records the state and sets the spinner's visibility and the label text that go with it.
 */
package com.ixvovex.mall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer of the paging lists: a spinner while Loading, a closing line at TheEnd, blank when Idle.
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Idle, Loading, TheEnd
    }

    private State state = State.Idle;
    private ProgressBar progress;
    private TextView text;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        text = new TextView(context);
        text.setTextColor(0xff999999);
        // This padding is in raw pixels and is not scaled by density.
        text.setPadding(12, 0, 12, 0);
        addView(progress);
        addView(text);
        // Applies Idle so the spinner starts hidden and the label starts empty.
        setState(State.Idle);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        // Only Loading shows the spinner. GONE removes its space, so the label stays centred in
        // the other states.
        progress.setVisibility(state == State.Loading ? VISIBLE : GONE);
        text.setText(state == State.Loading ? "正在加载…" : state == State.TheEnd ? "已经到底了" : "");
    }
}
