// Stand-in for the infinite view pager's adapter: repeats the items many times over so the pager
// can keep paging in either direction, and reuses page views.
package com.zanlabs.widget.infiniteviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class InfinitePagerAdapter extends PagerAdapter {
    static final int LOOPS = 200;
    private final List<View> recycled = new ArrayList<View>();

    public abstract int getItemCount();

    public abstract View getView(int position, View convertView, ViewGroup container);

    public int getRealPosition(int position) {
        int n = getItemCount();
        return n == 0 ? 0 : position % n;
    }

    @Override
    public int getCount() {
        int n = getItemCount();
        return n <= 1 ? n : n * LOOPS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convert = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View view = getView(getRealPosition(position), convert, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        recycled.add((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
