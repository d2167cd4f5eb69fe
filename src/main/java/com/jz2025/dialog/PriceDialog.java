/*
 * Shows a price-range dialog with a start field and an end field, and passes both raw strings to
 * the registered listener on submit. The two values are compared only when both are non-blank. If
 * they are out of order or do not parse, a toast appears and the dialog stays open. The views and
 * click handlers exist only after onCreate has run.
 */
package com.jz2025.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;

import org.apache.commons.lang3.StringUtils;

public class PriceDialog extends Dialog {
    private Context context;
    private EditText et_start_price, et_end_price;

    public void setOnPriceClickListener(OnPriceClickListener onPriceClickListener) {
        this.onPriceClickListener = onPriceClickListener;
    }

    /**
     * A null listener means submit just dismisses. It can be set directly or through
     * setOnPriceClickListener.
     */
    public OnPriceClickListener onPriceClickListener;

    public interface OnPriceClickListener {
        void onPrice(String startPrice,String endPrice);
    }

    public PriceDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_price);
        // Taps outside do not close it, so only the delete icon or a valid submit does.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        et_start_price = (EditText) findViewById(R.id.et_start_price);
        et_end_price = (EditText) findViewById(R.id.et_end_price);
        findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startPrice = et_start_price.getText().toString();
                String endPrice = et_end_price.getText().toString();
                // If either field is blank the check is skipped, so the listener can receive ""
                // for one bound, for example "" and "50".
                if (StringUtils.isNotBlank(startPrice) && StringUtils.isNotBlank(endPrice)) {
                    try {
                        // Equal bounds are rejected too: "10" and "10" shows the toast and the
                        // dialog stays open.
                        if (Double.parseDouble(startPrice) >= Double.parseDouble(endPrice)) {
                            ToastUtils.showCenterToast(context, "起始价不能大于最终价");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        // Text that is not a double, for example "1.2.3", ends here and the dialog
                        // stays open.
                        ToastUtils.showCenterToast(context, "请输入正确的价格");
                        return;
                    }
                }
                if (onPriceClickListener != null) {
                    onPriceClickListener.onPrice(startPrice,endPrice);
                }
                dismiss();
            }
        });
    }
}
