/*
 * Shows the list of paid settlement bills. onCreate sets up the list and its adapter first, then
 * requests the paid bills on the io scheduler and observes the result on the main thread. A
 * successful response is parsed into SettlementBillVo items that replace the adapter's contents,
 * and showNotData then shows or hides the empty-state text. A failed response shows the server
 * message in a toast and leaves the rows and the empty text as they were.
 */
package com.jz2025.ac.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.adapter.LookBillOrderAdapter;
import com.jz2025.vo.SettlementBillVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LookBillOrderActivity extends BaseActivity {

    @BindView(R.id.rc_look_bill)
    RecyclerView rc_look_bill;

    @BindView(R.id.tv_noData)
    TextView tv_noData;


    private LookBillOrderAdapter lookBillOrderAdapter;

    public static void startthis(Context context){
        Intent intent = new Intent(context,LookBillOrderActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_look_bill_order);

        // The adapter is created before the request starts, so the success callback always has a
        // list to fill.
        initRecycleView();
        initData();

    }

    private void initRecycleView() {
        // The layout manager catches IndexOutOfBoundsException from a layout pass and prints it
        // instead of letting it propagate.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try{
                    super.onLayoutChildren(recycler, state);
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
        };
        rc_look_bill.setLayoutManager(linearLayoutManager);
        lookBillOrderAdapter = new LookBillOrderAdapter(getActivity());
        rc_look_bill.setAdapter(lookBillOrderAdapter);
    }

    private void initData() {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getListPayed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (resp.isSuccess()) {
                            List<SettlementBillVo> settlementBillVoList = Json.str2List(resp.getData(),SettlementBillVo.class);
                            // The adapter's own list is cleared and refilled, so the count used by
                            // showNotData matches what is displayed.
                            lookBillOrderAdapter.getmItems().clear();
                            lookBillOrderAdapter.getmItems().addAll(settlementBillVoList);
                            lookBillOrderAdapter.notifyDataSetChanged();

                            // The empty text is updated only here, on success. After a failed or
                            // errored request it keeps whatever visibility it had before.
                            showNotData();
                        } else {
                            ToastUtils.showCenterToast(LookBillOrderActivity.this.getActivity(), resp.getMsg());
                        }

                    }

                    @Override
                    public void onNetReqStart(Disposable disp) {
                        super.onNetReqStart(disp);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable error, RespBase resp) {
                        // This only delegates to the base class and does nothing with the
                        // empty-state text.
                        super.onNetReqFinshed(isError, error, resp);
                    }
                });
    }

    private void showNotData() {
        // Counts the adapter's list directly: zero items shows the text, and one or more hides it.
        if (lookBillOrderAdapter.getmItems().size() <= 0){
            tv_noData.setVisibility(View.VISIBLE);
        }else{
            tv_noData.setVisibility(View.GONE);
        }
    }


    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();

    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("已支付账单");

        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        // Swipe-back closing is turned on for this screen.
        return true;
    }


}
