/*
 * Shows the details of one settlement bill, which startthis passes in through the intent. onCreate
 * reads the bill and fills the six text views once. Nothing is fetched or refreshed afterwards, so
 * the screen shows the bill as it was when the activity started.
 */
package com.jz2025.ac.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.jz2025.R;
import com.jz2025.utils.PriceUtils;
import com.jz2025.utils.TimeUtils;
import com.jz2025.vo.SettlementBillVo;
import com.tortalia.common.BaseActivity;

import java.math.BigDecimal;

public class ReimbursementDetailActivity extends BaseActivity {

    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;

    @BindView(R.id.tv_all_price)
    TextView tv_all_price;

    @BindView(R.id.tv_order_number)
    TextView tv_order_number;

    @BindView(R.id.tv_cir_time)
    TextView tv_cir_time;

    @BindView(R.id.tv_pay_time)
    TextView tv_pay_time;

    @BindView(R.id.tv_order_emu)
    TextView tv_order_emu;

    private SettlementBillVo settlementBillVo;

    public static void startthis(Context context, SettlementBillVo settlementBillVo){
        Intent intent = new Intent(context,ReimbursementDetailActivity.class);
        intent.putExtra("SettlementBillVo",settlementBillVo);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_reimbursement_details);

        // initView reads this object right away, so the activity must be started with the extra,
        // as startthis does.
        settlementBillVo = (SettlementBillVo) getIntent().getSerializableExtra("SettlementBillVo");

        initView();
    }

    private void initView() {
        tv_goods_name.setText(settlementBillVo.getGoodsName());
        // The amount is wrapped in a BigDecimal before comma formatting. Concatenating with the
        // empty string turns the result into text for setText.
        tv_all_price.setText("" + PriceUtils.getCommaFormat(new BigDecimal(settlementBillVo.getBillAmount())));
        tv_order_number.setText(settlementBillVo.getOrderId());
        // The period runs from the start time to the payment due time, both shown as
        // year/month/day. The next line shows the same due time with full date and time.
        tv_cir_time.setText(TimeUtils.timeFormat(settlementBillVo.getStartTime(),"yyyy/MM/dd") + " - " +  TimeUtils.timeFormat(settlementBillVo.getShouldPaymentTime(),"yyyy/MM/dd"));
        tv_pay_time.setText(TimeUtils.timeFormat(settlementBillVo.getShouldPaymentTime(),"yyyy-MM-dd HH:mm:ss"));
        // Only the exact order type "CUSTOMZE" gets the first label; any other type gets the
        // second.
        if(settlementBillVo.getOrderType().equals("CUSTOMZE")){
            tv_order_emu.setText("工厂定制");
        }else{
            tv_order_emu.setText("工厂邀单");
        }
    }


    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();

    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("还款明细");

        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }


}
