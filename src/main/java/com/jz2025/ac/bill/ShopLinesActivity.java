/*
 * Shows the three amounts returned by paymentWays and links to the settlement bill screen.
 * onCreate sets the layout and calls initData. initData fetches on an IO thread and writes the
 * amounts to the bound text views on the main thread, or shows the server message when the reply
 * is not a success. The look-bill button opens SettlementBillActivity.
 */
package com.jz2025.ac.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.utils.PriceUtils;
import com.jz2025.vo.BalanceVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

/**
 * @Description 铺货额度
 */
public class ShopLinesActivity extends BaseActivity {
    /**
     * The three amount views are assigned by ShopLinesActivity_ViewBinding's constructor.
     */
    @BindView(R.id.tv_price_all)
    TextView tv_price_all;
    @BindView(R.id.tv_price_one)
    TextView tv_price_one;
    @BindView(R.id.tv_price_two)
    TextView tv_price_two;

    /**
     * Opens this screen with no extras; its amounts are fetched in initData.
     */
    public static void startthis(Context context) {
        Intent intent = new Intent(context, ShopLinesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_shop_lines);

        initData();

    }

    /**
     * 额度
     */
    private void initData() {
        // Shows the three amounts from paymentWays. remainAmount is what is left, as the pay screens
        // read it: tv_price_one shows it, tv_price_two shows usedAmount, and tv_price_all their sum.
        JlHttpUtils.getInterface(WebApiPublicService.class).paymentWays().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase result) {
                        if (result.isSuccess()) {

                            // getData is parsed as a single BalanceVo.
                            BalanceVo balanceVo = Json.str2Obj(result.getData(), BalanceVo.class);

                            // The total is added in BigDecimal from the two strings, so their
                            // exact digits are kept; "7500.00" plus "2500.00" gives 10000.00. new
                            // BigDecimal throws on a null or non-numeric string.
                            tv_price_all.setText("" + PriceUtils.getCommaFormat(new BigDecimal(balanceVo.getRemainAmount()).add(new BigDecimal(balanceVo.getUsedAmount()))));

                            double remainPrice = Double.parseDouble(balanceVo.getRemainAmount());

                            // The amount goes through the double's string form. For example,
                            // 7500.0 becomes "7500.0" before formatting.
                            tv_price_one.setText("" + PriceUtils.getCommaFormat(new BigDecimal(remainPrice + "")));

                            // usedAmount goes straight from its string into BigDecimal, without
                            // the double step used for the remaining amount.
                            tv_price_two.setText("" + PriceUtils.getCommaFormat(new BigDecimal(balanceVo.getUsedAmount())));

                        } else {
                            ToastUtils.showCenterToast(getActivity(), result.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase resultData) {
                        super.onNetReqFinshed(isError, e, resultData);

                    }
                });

    }


    /**
     * Taps that preventFastClick rejects are dropped before the switch.
     */
    @OnClick({R.id.tv_look_bill})
    public void onClick(View v) {

        if (!FastClickUtils.preventFastClick()) {
            return;
        }

        switch (v.getId()) {

            case R.id.tv_look_bill: {
                // Opens the settlement bill list, where the bills are paid.
                SettlementBillActivity.startthis(getActivity());

                break;
            }
        }


    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }


    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }


    @Override
    protected boolean showTitleBar() {

        // Sets the title text before the base class shows the bar.
        xqtitle_textview.setText("铺货额度");
        return super.showTitleBar();
    }
}
