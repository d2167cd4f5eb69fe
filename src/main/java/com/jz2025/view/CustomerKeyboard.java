/*
 * Builds the keypad in code: each row of KEYS becomes a horizontal LinearLayout of equal-weight
 * TextViews, separated by thin margins through which the container's background shows as grid
 * lines. Each pressable key uses this view as its click handler, and onClick maps the pressed
 * label to click or delete on the registered listener, doing nothing while none is set.
 */
package com.jz2025.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz2025.R;

/**
 * Numeric pay-password keypad: keys 1-9, 0 and delete in a 4 x 3 grid; key presses go to the
 * listener.
 */
public class CustomerKeyboard extends LinearLayout implements View.OnClickListener {

    public interface CustomerKeyboardClickListener {
        void click(String number);

        void delete();
    }

    private static final String DELETE = "删除";
    /**
     * A key's label is also its value: onClick compares the text with DELETE, and the empty label
     * marks the one blank key.
     */
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE}};

    private CustomerKeyboardClickListener listener;

    public CustomerKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.v_key_line));
        // The density is truncated before halving, so densities 1.5, 2 and 3 all give a 1px line
        // and 4 gives 2px.
        int gap = Math.max(1, (int) getResources().getDisplayMetrics().density / 2);
        int keyHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight);
            // Top and left margins leave gaps of gap px, showing the v_key_line background as the
            // dividers.
            lineParams.topMargin = gap;
            addView(line, lineParams);
            for (int i = 0; i < row.length; i++) {
                TextView key = new TextView(context);
                key.setGravity(Gravity.CENTER);
                key.setText(row[i]);
                key.setTextColor(getResources().getColor(R.color.v_key_text));
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, row[i].equals(DELETE) ? 16 : 22);
                LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                if (i > 0) keyParams.leftMargin = gap;
                line.addView(key, keyParams);
                // The blank key gets a plain colour and no click listener, so it never reaches
                // onClick.
                if (row[i].isEmpty()) {
                    key.setBackgroundColor(getResources().getColor(R.color.v_key_blank));
                } else {
                    StateListDrawable background = new StateListDrawable();
                    // The pressed state goes first because a StateListDrawable uses the first
                    // matching state, and the empty set matches any state.
                    background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(getResources().getColor(R.color.v_key_pressed)));
                    background.addState(new int[0], new ColorDrawable(Color.WHITE));
                    key.setBackground(background);
                    key.setOnClickListener(this);
                }
            }
        }
    }

    public void setOnCustomerKeyboardClickListener(CustomerKeyboardClickListener listener) {
        this.listener = listener;
    }

    /**
     * The keypad takes all the width it is offered, also when laid out with wrap_content.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only AT_MOST is widened; EXACTLY stays as given and UNSPECIFIED is passed on unchanged.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        // Every view with this listener is a key TextView, so the cast holds.
        String text = ((TextView) v).getText().toString();
        if (DELETE.equals(text)) {
            listener.delete();
        } else {
            listener.click(text);
        }
    }
}
