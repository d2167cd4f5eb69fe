/*
 * Draws a two-state switch and flips it on each click. The view is its own click listener, and
 * onClick passes the opposite value to setChecked. onDraw reads only the checked field, so the
 * picture always follows the last setChecked call.
 */
package com.jz2025.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jz2025.R;

/**
 * On/off switch drawn as a rounded track with a round thumb; a click toggles it.
 */
public class MySwitchButton extends View implements View.OnClickListener {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MySwitchButton view, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public MySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * A null flag counts as off.
     */
    public void setChecked(Boolean checked) {
        boolean value = checked != null && checked;
        // Only a real change redraws and notifies, so setting the current value again fires
        // nothing; changes made from code notify the listener just as clicks do.
        if (this.checked != value) {
            this.checked = value;
            invalidate();
            if (listener != null) listener.onCheckedChanged(this, value);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked);
    }

    /**
     * Asks for 48 by 28 dp, and resolveSize keeps an exact size from the layout or caps it at an
     * at-most limit; for example, at density 3 the request is 144 by 84 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        rect.set(left, top, left + w, top + h);
        paint.setColor(getResources().getColor(checked ? R.color.v_switch_on : R.color.v_switch_off));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // The thumb sits h/14 inside the track edge, so h = 84 gives r = 42 - 6 = 36.
        float r = h / 2 - h / 14;
        paint.setColor(Color.WHITE);
        // The thumb centre is half a height in from the left end when off and from the right end
        // when on.
        canvas.drawCircle(checked ? left + w - h / 2 : left + h / 2, top + h / 2, r, paint);
    }
}
