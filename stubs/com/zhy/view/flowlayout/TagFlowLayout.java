// Stand-in for the flow layout library's TagFlowLayout: a FlowLayout of tags from a TagAdapter
// that a tap selects or deselects. setMaxSelectCount (or the layout's max_select): unset = any number, 0 = none, 1 = single
// (a tap on another tag moves the selection), n = at most n (further taps are ignored).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Selection is not kept in saved instance state here, unlike the library's TagFlowLayout, which
 * restores the chosen positions.
 */
public class TagFlowLayout extends FlowLayout {
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter adapter;
    private int maxSelect = -1;
    private final Set<Integer> selected = new TreeSet<Integer>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("max_select".equals(attrs.getAttributeName(i))) maxSelect = attrs.getAttributeIntValue(i, -1);
        }
    }

    /**
     * This only stores the count here; the library's setter also clears the current selection when
     * it already holds more positions than the new count.
     */
    public void setMaxSelectCount(int count) {
        maxSelect = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<Integer>(selected);
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView frame = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            frame.setLayoutParams(lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp));
            tag.setDuplicateParentStateEnabled(true);
            frame.addView(tag, new TagView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            final int position = i;
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTap((TagView) v, position);
                }
            });
            addView(frame);
        }
        setSelection(adapter.getPreCheckedList());
    }

    void setSelection(Set<Integer> positions) {
        selected.clear();
        selected.addAll(positions);
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(selected.contains(i));
        }
    }

    private void onTap(TagView view, int position) {
        if (maxSelect != 0) {
            boolean changed = true;
            if (selected.contains(position)) {
                selected.remove(position);
            } else if (maxSelect == 1) {
                selected.clear();
                selected.add(position);
            } else if (maxSelect < 0 || selected.size() < maxSelect) {
                selected.add(position);
            } else {
                changed = false;
            }
            if (changed) {
                setSelection(new HashSet<Integer>(selected));
                if (onSelectListener != null) {
                    onSelectListener.onSelected(new HashSet<Integer>(selected));
                }
            }
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(view, position, this);
        }
    }
}
