/*
 * Keeps an int value between minValue and maxValue and shows it, with its wrapped neighbours, in
 * three stacked texts. The setters for range, displayed values and label each call refresh, which
 * rewrites all three texts from value through wrap and format. Taps on the neighbours and vertical
 * drags both go through step. step wraps the new value, refreshes and notifies the listener only
 * when the value changed. onInterceptTouchEvent takes a drag away from the child views once it
 * passes 10dp, so that onTouchEvent can turn each full item height of movement into one step.
 */
package com.ixvovex.mall.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical wheel of values from min to max (wrapping around): the previous value, the current one in an
 * EditText, the next value. Dragging up or down, or tapping the neighbours, changes the value. Each text
 * is the displayed value (or the number) followed by the label, e.g. "1990年".
 */
public class NumberPicker extends LinearLayout {

    /**
     * Called after a step with the old value, the new value and the middle EditText, whose text
     * already shows the new value.
     */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText);
    }

    private int minValue;
    private int maxValue;
    private int value;
    private String[] displayedValues;
    /**
     * Appended to every text; setLabel turns null into "", so format can always concatenate it.
     */
    private String label = "";
    private OnValueChangeListener listener;
    private TextView previous;
    private EditText input;
    private TextView next;
    /**
     * Touch tracking: lastY is the previous pointer y, dragged is the movement not yet turned into
     * steps, and dragging records whether the gesture has been taken from the children.
     */
    private float lastY;
    private float dragged;
    private boolean dragging;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        previous = text(context, 14);
        input = new EditText(context);
        input.setGravity(Gravity.CENTER);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        input.setBackground(null);
        // Not focusable, so the middle value cannot take focus for typing.
        input.setFocusable(false);
        input.setSingleLine(true);
        next = text(context, 14);
        // Tapping the upper text moves one back and tapping the lower text moves one forward, both
        // wrapping at the ends.
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
        addView(previous);
        addView(input);
        addView(next);
        refresh();
    }

    private TextView text(Context context, int sp) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setAlpha(0.5f);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Raising min above max drags max along with it, so max - min + 1 stays at least 1 for
        // wrap.
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        // Clamps value up to the new minimum, e.g. min 1990 with value 0 gives 1990.
        value = Math.max(value, minValue);
        refresh();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        value = Math.min(value, maxValue);
        refresh();
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        refresh();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        refresh();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** Takes a color resource id (a raw color works too). */
    public void setInputTextColor(int color) {
        try {
            // Looks the int up as a color resource; if there is no such resource the lookup
            // throws, and the int is then used as the color as given.
            color = getResources().getColor(color, null);
        } catch (Resources.NotFoundException e) {
            // already a color value
        }
        previous.setTextColor(color);
        input.setTextColor(color);
        next.setTextColor(color);
    }

    private String format(int v) {
        // displayedValues is indexed from minValue: with min 1 and {"Jan","Feb"}, value 2 shows
        // "Feb". Values past the end of the array fall back to the number.
        int i = v - minValue;
        String s = displayedValues != null && i >= 0 && i < displayedValues.length
                ? displayedValues[i] : String.valueOf(v);
        return s + label;
    }

    private int wrap(int v) {
        int range = maxValue - minValue + 1;
        // Adding range before the second modulo keeps the result non-negative below min: with min
        // 1 and max 12, wrap(0) is 1 + ((-1 % 12 + 12) % 12) = 12, and wrap(13) is 1.
        return minValue + ((v - minValue) % range + range) % range;
    }

    private void refresh() {
        previous.setText(format(wrap(value - 1)));
        input.setText(format(value));
        next.setText(format(wrap(value + 1)));
    }

    private void step(int delta) {
        int old = value;
        value = wrap(value + delta);
        refresh();
        // No callback when the value is unchanged, as when min equals max and every step wraps
        // back to the same value.
        if (listener != null && old != value) {
            listener.onValueChange(this, old, value, input);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragged = 0;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Recomputed on every move against the down position, so interception starts once
                // the finger has moved more than 10dp vertically, e.g. 30 px at density 3.
                dragging = Math.abs(ev.getY() - lastY) > 10 * getResources().getDisplayMetrics().density;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent instead of to the neighbour
        // that was touched.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragged = 0;
                // Keeps ancestors such as a scroll view from taking the vertical drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += ev.getY() - lastY;
                lastY = ev.getY();
                // One item is the height of the middle text; the value is at least 1, so the loop
                // ends even before layout.
                int itemHeight = Math.max(1, input.getHeight());
                // A drag down (positive) steps backwards and a drag up steps forwards, and the
                // remainder is kept: a 250 px drag with 100 px items steps twice and leaves 50 px.
                while (Math.abs(dragged) >= itemHeight) {
                    int dir = dragged > 0 ? 1 : -1;
                    step(-dir);
                    dragged -= dir * itemHeight;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
