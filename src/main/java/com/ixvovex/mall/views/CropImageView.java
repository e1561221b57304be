/*
 * The crop frame is kept in view coordinates and is checked against the image's drawn rectangle by
 * layoutFrame, which onDraw, touch-down and getCroppedBitmap each call first. Changing the mode,
 * the drawable or the view size empties the frame, so the next layout centres a new one.
 * Touch-down chooses a gesture, moves update the frame within the image bounds, and cropping maps
 * the frame back through the inverted image matrix into bitmap pixels.
 */
package com.ixvovex.mall.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows its image fitted in the view with a crop frame of the mode's aspect ratio over it. Dragging
 * inside the frame moves it, dragging its lower-right corner resizes it (kept inside the image).
 * getCroppedBitmap returns the part of the image under the frame.
 */
public class CropImageView extends ImageView {

    /**
     * w:h is the frame's width-to-height ratio, so a RATIO_2_1 frame is twice as wide as it is
     * tall.
     */
    public enum CropMode {
        RATIO_1_1(1, 1), RATIO_2_1(2, 1);

        final int w;
        final int h;

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    /**
     * The gesture is chosen at touch-down and kept until up or cancel.
     */
    private static final int NONE = 0, MOVE = 1, RESIZE = 2;

    private CropMode mode = CropMode.RATIO_1_1;
    private final RectF frame = new RectF();
    /**
     * Where the drawable is drawn, in view coordinates including padding; each layoutFrame call
     * refreshes it.
     */
    private final RectF image = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The touch radius of the resize corner in pixels, 24dp (48 px at density 2). It also sets the
     * corner dot radius, the stroke width and the minimum frame width.
     */
    private final float handle;
    private int touch = NONE;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // FIT_CENTER keeps the whole image visible, which the frame limits depend on.
        setScaleType(ScaleType.FIT_CENTER);
        handle = 24 * getResources().getDisplayMetrics().density;
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        frame.setEmpty();
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        frame.setEmpty();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Old frame coordinates no longer match the new layout, so the frame is rebuilt on the
        // next draw or touch.
        frame.setEmpty();
    }

    /** Finds where the image is drawn and, the first time, centres a frame of 80% of it. */
    private boolean layoutFrame() {
        Drawable d = getDrawable();
        // A width of 0 means the view has not been laid out yet. Drawables without an intrinsic
        // size are rejected because there would be nothing to map.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0) {
            return false;
        }
        image.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // The image matrix maps drawable units to content coordinates, and adding the padding
        // turns them into view coordinates.
        getImageMatrix().mapRect(image);
        image.offset(getPaddingLeft(), getPaddingTop());
        if (frame.isEmpty()) {
            // For example, with an image drawn at 1000x500 and a 2:1 mode, fw=800 and fh=400,
            // which fits. With 1:1, fh=800 exceeds 400, so fh becomes 400 and fw becomes 400.
            float fw = image.width() * 0.8f;
            float fh = fw * mode.h / mode.w;
            if (fh > image.height() * 0.8f) {
                fh = image.height() * 0.8f;
                fw = fh * mode.w / mode.h;
            }
            frame.set(image.centerX() - fw / 2, image.centerY() - fh / 2, image.centerX() + fw / 2, image.centerY() + fh / 2);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!layoutFrame()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        // Dims the four bands around the frame with translucent black and leaves the frame itself
        // clear.
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        paint.setColor(0xffffffff);
        canvas.drawCircle(frame.right, frame.bottom, handle / 3, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(handle / 12);
        canvas.drawRect(frame, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!layoutFrame()) {
                    return false;
                }
                // The corner is tested first, so a touch near the corner resizes even though it is
                // also inside the frame.
                touch = Math.hypot(x - frame.right, y - frame.bottom) < handle ? RESIZE
                        : frame.contains(x, y) ? MOVE : NONE;
                lastX = x;
                lastY = y;
                // Returning false for a touch outside the frame leaves the gesture to others, and
                // no further events of that gesture reach this view.
                return touch != NONE;
            case MotionEvent.ACTION_MOVE:
                if (touch == MOVE) {
                    // Clamps the step so the frame stays inside the image. For example, with 10 px
                    // between frame.left and image.left, a drag of -30 moves the frame only -10.
                    float dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, x - lastX));
                    float dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                } else if (touch == RESIZE) {
                    // Only the right and bottom edges move. The width is kept between 2*handle and
                    // the room to the image's right, then the height follows the ratio; if that
                    // height would pass the image bottom, it is cut and the width is recomputed
                    // from it.
                    float w = Math.min(image.right - frame.left, Math.max(2 * handle, frame.width() + x - lastX));
                    float h = w * mode.h / mode.w;
                    if (frame.top + h > image.bottom) {
                        h = image.bottom - frame.top;
                        w = h * mode.w / mode.h;
                    }
                    frame.right = frame.left + w;
                    frame.bottom = frame.top + h;
                }
                // Updated on every move, so each step applies only the finger's latest change even
                // after a clamp.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touch = NONE;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public Bitmap getCroppedBitmap() {
        Drawable d = getDrawable();
        if (d == null || !layoutFrame()) {
            return null;
        }
        Bitmap src;
        // Uses the drawable's bitmap when it has one; otherwise it renders the drawable at its
        // intrinsic size into a new bitmap.
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            src = ((BitmapDrawable) d).getBitmap();
        } else {
            src = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(src);
            d.setBounds(0, 0, c.getWidth(), c.getHeight());
            d.draw(c);
        }
        RectF r = new RectF(frame);
        // Removes the padding and then applies the inverted image matrix to get the frame in
        // drawable units.
        r.offset(-getPaddingLeft(), -getPaddingTop());
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapRect(r);
        // sx and sy rescale drawable units to bitmap pixels, because a BitmapDrawable's intrinsic
        // size can differ from its bitmap's size through density scaling.
        float sx = src.getWidth() / (float) d.getIntrinsicWidth();
        float sy = src.getHeight() / (float) d.getIntrinsicHeight();
        int left = Math.max(0, Math.round(r.left * sx));
        int top = Math.max(0, Math.round(r.top * sy));
        // Clamps the region to the bitmap's edges and to at least 1 pixel, so createBitmap gets a
        // valid region.
        int width = Math.max(1, Math.min(src.getWidth() - left, Math.round(r.width() * sx)));
        int height = Math.max(1, Math.min(src.getHeight() - top, Math.round(r.height() * sy)));
        return Bitmap.createBitmap(src, left, top, width, height);
    }
}
