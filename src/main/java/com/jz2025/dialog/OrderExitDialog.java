/*
 * Asks the user to confirm leaving an order that has not been created yet. Cancel only closes the
 * dialog; confirm first calls the optional listener and then closes it. Both buttons ignore clicks
 * that preventFastClick rejects, and touches outside do not dismiss it.
 */
package com.jz2025.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnovan.jltools.util.FastClickUtils;
import com.jz2025.R;

public class OrderExitDialog extends Dialog {

    private Context context;

    public OnOrderExitClickListener onOrderExitClickListener;

    /**
     * Prompt shown in the dialog unless the two-argument constructor supplies another.
     */
    private String desc = "订单尚未生成，确定退出？";

    public void setOnOrderExitClickListener(OnOrderExitClickListener onOrderExitClickListener) {
        this.onOrderExitClickListener = onOrderExitClickListener;
    }

    public OrderExitDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    /**
     * Replaces the default prompt with the given text.
     */
    public OrderExitDialog(Context context, String desc) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.desc = desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_exit);
        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView() {
        ((TextView)findViewById(R.id.tv_desc)).setText(desc);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }

                dismiss();
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }

                // The listener runs before dismiss, so it still sees the dialog as showing.
                if (onOrderExitClickListener != null) {
                    onOrderExitClickListener.onClick();
                }
                dismiss();
            }
        });
    }

    public interface OnOrderExitClickListener {

        void onClick();
    }
}
