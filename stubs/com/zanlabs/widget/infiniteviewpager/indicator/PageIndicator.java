// Stand-in for the infinite view pager's indicators: the base that follows a ViewPager (counting
// an InfinitePagerAdapter's real items) and draws one mark per page, the current one highlighted.
package com.zanlabs.widget.infiniteviewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.zanlabs.widget.infiniteviewpager.InfinitePagerAdapter;

public abstract class PageIndicator extends View implements ViewPager.OnPageChangeListener {
    protected final Paint normal = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint selected = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float dp;
    private ViewPager pager;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        normal.setColor(0x88FFFFFF);
        selected.setColor(0xFFFFFFFF);
    }

    /**
     * There is no adapter check here; the library's setViewPager throws IllegalStateException when
     * the pager has no adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(this);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        invalidate();
    }

    public int getPageCount() {
        PagerAdapter a = pager == null ? null : pager.getAdapter();
        if (a == null) {
            return 0;
        }
        return a instanceof InfinitePagerAdapter ? ((InfinitePagerAdapter) a).getItemCount() : a.getCount();
    }

    public int getCurrentPage() {
        int n = getPageCount();
        return n == 0 ? 0 : pager.getCurrentItem() % n;
    }

    /** Size of one mark in pixels; marks are spaced by their height. */
    protected abstract float markWidth();

    protected abstract float markHeight();

    protected abstract void drawMark(Canvas canvas, float left, float top, boolean current);

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = (int) Math.ceil(markHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = getPageCount();
        if (n <= 1) {
            return;
        }
        float gap = markHeight();
        float total = n * markWidth() + (n - 1) * gap;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - markHeight()) / 2;
        int cur = getCurrentPage();
        for (int i = 0; i < n; i++) {
            drawMark(canvas, left + i * (markWidth() + gap), top, i == cur);
        }
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    /**
     * This does nothing here, so the highlight jumps only when a page is selected; the library's
     * indicators redraw while scrolling, so the highlight moves smoothly.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
