// Stand-in for the flow layout library's TagAdapter: the tags' data, their views, and the
// positions to show selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class TagAdapter<T> {
    private final List<T> data;
    private final Set<Integer> preChecked = new TreeSet<Integer>();
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Replaces the selection with these positions (the select listener is not called). */
    public void setSelectedList(int... positions) {
        Set<Integer> set = new TreeSet<Integer>();
        for (int p : positions) {
            set.add(p);
        }
        setSelectedList(set);
    }

    /** Replaces the selection with these positions (the select listener is not called). */
    public void setSelectedList(Set<Integer> positions) {
        preChecked.clear();
        for (int p : positions) {
            if (p >= 0 && p < getCount()) {
                preChecked.add(p);
            }
        }
        if (layout != null) {
            layout.setSelection(preChecked);
        }
    }

    Set<Integer> getPreCheckedList() {
        return preChecked;
    }
}
