/*
 * Lists SettlementBillVo entries with goods name, due date and formatted bill amount; tapping a
 * row opens ReimbursementDetailActivity with that entry.
 */
package com.jz2025.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.garnovan.jltools.util.FastClickUtils;
import com.jz2025.R;
import com.jz2025.ac.bill.ReimbursementDetailActivity;
import com.jz2025.utils.PriceUtils;
import com.jz2025.utils.TimeUtils;
import com.jz2025.vo.SettlementBillVo;
import com.tortalia.common.BaseActivity;

import java.math.BigDecimal;

public class LookBillOrderAdapter extends JlBaseRcAdpater<SettlementBillVo> {
    BaseActivity mBaseActivity;

    public LookBillOrderAdapter(BaseActivity mBaseActivity){
        this.mBaseActivity = mBaseActivity;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rc_item_look_bill_order,parent,false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler hodler, int position) {
        TextView tvGoodsName = (TextView) hodler.get(R.id.tv_goods_name);
        TextView tvTime = (TextView) hodler.get(R.id.tv_time);
        TextView tvPayAllPrice = (TextView) hodler.get(R.id.tv_pay_all_price);

        // Final so the click listener can hand this bill to the detail screen.
        final SettlementBillVo settlementBillVo = getItem(position);
        tvGoodsName.setText(settlementBillVo.getGoodsName());
        // getShouldPaymentTime() is shown as year-month-day only, dropping the time of day.
        tvTime.setText(TimeUtils.timeFormat(settlementBillVo.getShouldPaymentTime(), "yyyy-MM-dd"));
        // The amount is wrapped in a BigDecimal before PriceUtils.getCommaFormat formats it. The
        // empty-string prefix turns the result into a String for setText.
        tvPayAllPrice.setText("" + PriceUtils.getCommaFormat(new BigDecimal(settlementBillVo.getBillAmount())));
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click goes on only when preventFastClick() returns true.
                if(!FastClickUtils.preventFastClick())return;
                ReimbursementDetailActivity.startthis(mBaseActivity, settlementBillVo);
            }
        });
    }
}
