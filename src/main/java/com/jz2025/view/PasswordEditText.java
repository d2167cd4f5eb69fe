/*
 * Collects up to six digits through addPassword and deleteLastPassword and draws them as dots in
 * six boxes instead of as text. The listener fires from addPassword at the moment the length
 * reaches six.
 */
package com.jz2025.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jz2025.R;

/**
 * Six-box pay-password field fed by CustomerKeyboard: each entered digit shows as a dot, and the
 * listener gets the password once all six are in.
 */
public class PasswordEditText extends EditText {

    public interface PasswordFullListener {
        void passwordFull(String password);
    }

    private static final int LENGTH = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private PasswordFullListener listener;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // There is no background, cursor or focus, and onDraw never calls super, so the digits
        // themselves are never shown.
        setBackground(null);
        setCursorVisible(false);
        setFocusable(false);
        // The length filter holds the text at six characters even if a longer string is appended.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(Math.max(1, density));
        boxPaint.setColor(getResources().getColor(R.color.v_password_box));
        dotPaint.setColor(getResources().getColor(R.color.v_password_dot));
    }

    public void setListener(PasswordFullListener listener) {
        this.listener = listener;
    }

    public void addPassword(String number) {
        // Once the field is full, further digits are dropped; after deleteLastPassword a new digit
        // can fill it again and fire the listener again.
        if (length() >= LENGTH) return;
        append(number);
        if (length() == LENGTH && listener != null) {
            listener.passwordFull(getText().toString());
        }
    }

    public void deleteLastPassword() {
        int length = length();
        if (length > 0) {
            getText().delete(length - 1, length);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Unless the height is exact, it becomes a sixth of the width so each box is square; for
        // example, 600 px wide gives 100 px tall.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, width / LENGTH);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shapes are inset by half the stroke width so the outer border is not clipped at the view
        // edge.
        float half = boxPaint.getStrokeWidth() / 2;
        float width = getWidth() - 2 * half;
        float height = getHeight() - 2 * half;
        float box = width / LENGTH;
        rect.set(half, half, half + width, half + height);
        canvas.drawRect(rect, boxPaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(half + box * i, half, half + box * i, half + height, boxPaint);
        }
        // The dot radius is an eighth of the smaller box side, so 100 by 100 px boxes get 12.5 px
        // dots.
        float radius = Math.min(box, height) / 8;
        for (int i = 0; i < length(); i++) {
            canvas.drawCircle(half + box * i + box / 2, half + height / 2, radius, dotPaint);
        }
    }
}
