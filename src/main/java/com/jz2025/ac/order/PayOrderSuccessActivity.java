/*
 * Shows the payment-success screen for a custom order. Its one button opens the order list and
 * closes the screens of the ordering flow. onCreate fills the three bound text views with fixed
 * strings after the layout is set, and showTitleBar sets the title text. The button handler
 * reaches the other activities through their static instance fields and finishes each one that is
 * still non-null, then finishes this screen.
 */
package com.jz2025.ac.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.util.FastClickUtils;
import com.jz2025.R;
import com.jz2025.ac.custom.CustomNeedActivity;
import com.jz2025.ac.custom.CustomNeedDetailsActivity;
import com.tortalia.common.BaseActivity;

public class PayOrderSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_desc)
    TextView tv_title_desc;
    @BindView(R.id.tv_look_statue)
    TextView tv_look_statue;
    /**
     * Starts this screen with a plain intent that carries no extras, and onCreate reads none back.
     */
    public static void startthis(Context context) {
        Intent intent = new Intent(context, PayOrderSuccessActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_look_statue})
    public void onClick(View view) {
        // A tap that preventFastClick rejects returns before any navigation, so a quick double tap
        // cannot open the order list twice.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_look_statue:
                //跳转我的订单列表页
                MyOrderActivity.startthis(getActivity());
                // The order list is started before the flow screens are closed. Each null check
                // skips a screen whose static instance was never set or is already null, so a flow
                // entered part-way through still works.
                if (CustomNeedActivity.instance != null) {
                    CustomNeedActivity.instance.finish();
                }
                if (CustomNeedDetailsActivity.instance != null) {
                    CustomNeedDetailsActivity.instance.finish();
                }
                if (OrderShowActivity.instance != null) {
                    OrderShowActivity.instance.finish();
                }
                if (PlaceOrderActivity.instance != null) {
                    PlaceOrderActivity.instance.finish();
                }
                if (PayOrderActivity.instance != null) {
                    PayOrderActivity.instance.finish();
                }
                // This screen finishes last, which leaves the newly started order list on top.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_public_success);
        tv_title.setText("支付成功");
        tv_title_desc.setText("您的定制订单支付成功");
        tv_look_statue.setText("查看订单");
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("支付成功");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // The title bar is white, given as RGB 255, 255, 255.
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }


}
