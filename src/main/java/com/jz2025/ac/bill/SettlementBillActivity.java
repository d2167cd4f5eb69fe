/*
 * Shows the user's unpaid settlement bills, grouped by due state, and pays the chosen ones through
 * WeChat Pay or Alipay. onCreate inflates a header that holds the two totals and gives it to the
 * list adapter. initData then loads the bills from getBillList, sums them into the totals and
 * fills the adapter with grouped rows. Tapping pay collects the ids of the chosen rows into
 * mSubmitDatas and opens a pay-mode popup whose views getChildView wires. Confirming calls
 * payOrder, which posts the ids with the selected channel and hands the reply to the matching SDK.
 * Payment outcomes reach the main thread as messages to the static MyHandler, which opens the
 * paid-bills screen on success.
 */
package com.jz2025.ac.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.SettlementBillRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.adapter.SettlementBillAdatper;
import com.jz2025.alipay.PayResult;
import com.jz2025.utils.PriceUtils;
import com.jz2025.view.PayModePopWindow;
import com.jz2025.vo.ScanPayVo;
import com.jz2025.vo.SettlementBillVo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description 结算单
 */
public class SettlementBillActivity extends BaseActivity implements PayModePopWindow.ViewClickListener {

    /**
     * Assigned by SettlementBillActivity_ViewBinding's constructor from the content layout.
     */
    @BindView(R.id.rc_settlement_bill)
    RecyclerView rc_settlement_bill;
    /**
     * Header row inflated in onCreate and handed to the adapter; the two total views are looked up
     * inside it, not in the activity layout.
     */
    private View head;
    /**
     * tv_price_one shows priceOne, the due-today plus overdue total; tv_price_two shows priceTwo,
     * the not-yet-due total, after its label.
     */
    private TextView tv_price_one;
    private TextView tv_price_two;

    private SettlementBillAdatper settlementBillAdatper;

    /**
     * Running sums that start at zero and are only added to, in initData's reply handler.
     */
    private double priceOne = 0;
    private double priceTwo = 0;

    /**
     * Selection marks in the pay-mode popup, set in getChildView; payStatus writes to them, so it
     * can only run once a popup has been built.
     */
    private ImageView iv_weichat_pay;
    private ImageView iv_alipay_pay;

    /**
     * Selected channel: 3 means WeChat Pay and 2 means Alipay. The field outlives each popup, so
     * reopening it shows the last choice, and payOrder reads it when the server replies.
     */
    private int type = 3; /*微信支付*/

    /**
     * WeChat API handle created in onCreate; it is used to check that the app is installed and to
     * send the pay request.
     */
    private IWXAPI api;

    /**
     * Points at the most recently created instance, since onCreate overwrites it each time, until
     * that one is destroyed; it is public and static so the instance can be reached without
     * holding a reference.
     */
    public static SettlementBillActivity instance;

    /**
     * Opens this screen with no extras, since all its data is fetched in initData.
     */
    public static void startthis(Context context) {
        Intent intent = new Intent(context, SettlementBillActivity.class);
        context.startActivity(intent);
    }

    /**
     * Ids of the bills picked at the last pay tap. onClick rebuilds it and payOrder sends it, so a
     * pay tap must come before the popup's confirm.
     */
    private List<String> mSubmitDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_settlement_bill);
        // The handler is built here on the main thread, so its messages are handled there. Because
        // the field is static, this replaces any handler an earlier instance made.
        mHandler = new MyHandler(this);
        instance = this;

        // The price views are looked up right away so initData's reply handler can write to them.
        head = LayoutInflater.from(getActivity()).inflate(R.layout.include_settlement_bill_head, null);
        tv_price_one = head.findViewById(R.id.tv_price_one);
        tv_price_two = head.findViewById(R.id.tv_price_two);

        // The adapter must exist, with its header set, before initData's reply fills its items.
        initRecycleView();
        initData();

        // The third argument false turns off the WeChat SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only while it still points here, so destroying an older
        // instance leaves a newer one's value in place.
        if (instance == this) {
            instance = null;
        }
    }

    private void initRecycleView() {

        // An IndexOutOfBoundsException from a layout pass is printed and dropped instead of being
        // thrown on.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

        };
        rc_settlement_bill.setLayoutManager(mLayoutManager);

        /*添加适配器*/
        settlementBillAdatper = new SettlementBillAdatper(getActivity());
        rc_settlement_bill.setAdapter(settlementBillAdatper);

        settlementBillAdatper.setmHeaderView(head);

    }

    /**
     * Requests the bill list on an IO thread and handles the reply on the main thread, where views
     * may be touched. On success it sorts each bill by getPayType: 1 goes to the not-yet-due group
     * and priceTwo, 2 to the due-today group and any other value to the overdue group, and both of
     * those add to priceOne. For example, bills of types 1, 2 and 5 with amounts 100, 50 and 30
     * give priceOne 80 and priceTwo 100.
     */
    private void initData() {
        JlHttpUtils.getInterface(WebApiPublicService.class).getBillList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase result) {
                        if (result.isSuccess()) {
                            // A null or empty list skips the loop; the totals are still written
                            // and the adapter ends up empty.
                            List<SettlementBillVo> settlementBillVos = Json.str2List(result.getData(), SettlementBillVo.class);

                            List<SettlementBillVo> settlementBillList = new ArrayList<>();


                            /*未到期账单集合*/
                            List<SettlementBillVo> wdqSettlementBillList = new ArrayList<>();
                            /*今日待还账单集合*/
                            List<SettlementBillVo> jrdhSettlementBillList = new ArrayList<>();
                            /*逾期账单集合*/
                            List<SettlementBillVo> yqSettlementBillList = new ArrayList<>();

                            if (settlementBillVos != null && settlementBillVos.size() > 0) {
                                for (SettlementBillVo settlementBillVo : settlementBillVos) {

                                    if (settlementBillVo.getPayType() == 1) {
                                        // parseDouble throws on a null or non-numeric amount.
                                        priceTwo = priceTwo + Double.parseDouble(settlementBillVo.getBillAmount());

                                        wdqSettlementBillList.add(settlementBillVo);

                                    } else if (settlementBillVo.getPayType() == 2) {
                                        priceOne = priceOne + Double.parseDouble(settlementBillVo.getBillAmount());

                                        jrdhSettlementBillList.add(settlementBillVo);

                                    } else {
                                        priceOne = priceOne + Double.parseDouble(settlementBillVo.getBillAmount());

                                        yqSettlementBillList.add(settlementBillVo);

                                    }
                                }
                            }

                            // Each sum passes through its double's string form into BigDecimal for
                            // comma formatting; a sum of 80 becomes "80.0" first.
                            tv_price_one.setText("" + PriceUtils.getCommaFormat(new BigDecimal(priceOne + "")));
                            tv_price_two.setText("剩余应还 " + PriceUtils.getCommaFormat(new BigDecimal(priceTwo + "")));


                            // A non-empty group is preceded by an entry with type 1, a description
                            // holding the group's count and the payType of the group's first bill.
                            // No amount is set on that entry, which keeps it out of onClick's
                            // selection. Groups appear as not yet due, due today, then overdue,
                            // and an empty group gets no header entry.
                            if (wdqSettlementBillList.size() > 0) {
                                SettlementBillVo settlementBillVo = new SettlementBillVo();
                                settlementBillVo.setType(1);
                                settlementBillVo.setPayType(wdqSettlementBillList.get(0).getPayType());
                                settlementBillVo.setDesc("未到期账单共" + wdqSettlementBillList.size() + "笔");
                                settlementBillList.add(settlementBillVo);
                                settlementBillList.addAll(wdqSettlementBillList);
                            }

                            if (jrdhSettlementBillList.size() > 0) {
                                SettlementBillVo settlementBillVo1 = new SettlementBillVo();
                                settlementBillVo1.setType(1);
                                settlementBillVo1.setPayType(jrdhSettlementBillList.get(0).getPayType());
                                settlementBillVo1.setDesc("今日待还账单共" + jrdhSettlementBillList.size() + "笔");
                                settlementBillList.add(settlementBillVo1);
                                settlementBillList.addAll(jrdhSettlementBillList);
                            }

                            if (yqSettlementBillList.size() > 0) {
                                SettlementBillVo settlementBillVo2 = new SettlementBillVo();
                                settlementBillVo2.setType(1);
                                settlementBillVo2.setPayType(yqSettlementBillList.get(0).getPayType());
                                settlementBillVo2.setDesc("逾期账单共" + yqSettlementBillList.size() + "笔");
                                settlementBillList.add(settlementBillVo2);
                                settlementBillList.addAll(yqSettlementBillList);
                            }

                            /*清空列表*/
                            settlementBillAdatper.getmItems().clear();
                            // The adapter's own list is refilled in place after the clear above,
                            // so notifyDataSetChanged is needed to redraw it.
                            settlementBillAdatper.getmItems().addAll(settlementBillList);
                            settlementBillAdatper.notifyDataSetChanged();

                        } else {
                            // On failure only the server message is shown, and the list keeps its
                            // rows.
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
     * Bound to tv_now_pay through the binding class. A tap is dropped when preventFastClick
     * returns false.
     */
    @OnClick({R.id.tv_now_pay})
    public void onClick(View v) {

        if (!FastClickUtils.preventFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_now_pay: {

                List<SettlementBillVo> settlementBillList = settlementBillAdatper.getmItems();

                // Rebuilt on every tap so ids from an earlier selection don't carry over.
                mSubmitDatas.clear();

                if (settlementBillList != null && settlementBillList.size() > 0) {

                    for (SettlementBillVo settlementBillVo : settlementBillList) {

                        // Only rows that have a non-blank amount and are marked chosen count;
                        // header entries built in initData never have an amount set. If rows exist
                        // but none is chosen, a prompt is shown and no popup opens.
                        if (StringUtils.isNotBlank(settlementBillVo.getBillAmount()) && settlementBillVo.isChoose()) {

                            mSubmitDatas.add(settlementBillVo.getSettleBillId());

                        }

                    }

                    if (mSubmitDatas.size() == 0) {
                        ToastUtils.showCenterToast(getActivity(), "请选择账单");
                        return;
                    }

                    // The popup uses pop_pay_mode with this activity as its view listener, and
                    // getChildView handles that layout id. It shows at the bottom, anchored on the
                    // tapped button, with background dimming at alpha 0.7.
                    PayModePopWindow.newBuilder()
                            .setView(R.layout.pop_pay_mode)
                            .setAnimationStyle(R.style.AnimUp)
                            .setBackgroundDrawable(new BitmapDrawable())
                            .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setViewOnClickListener(this)
                            .setBackgroundDarkEnable(true)
                            .setBackgroundAlpha(0.7f)
                            .build(this)
                            .showAsBottom(v);
                } else {

                    // Reached only when the adapter holds no rows at all.
                    ToastUtils.showCenterToast(getActivity(), "暂无结算单");

                }


                break;
            }

        }


    }

    /**
     * Wires the pay-mode popup; any other layout id is ignored. Tapping a channel only changes
     * type and the marks, and payment starts only from the confirm button.
     */
    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int layoutId) {

        switch (layoutId) {
            case R.layout.pop_pay_mode:

                iv_weichat_pay = view.findViewById(R.id.iv_weichat_pay);
                iv_alipay_pay = view.findViewById(R.id.iv_alipay_pay);
                // The limit-pay row and its divider are hidden, leaving WeChat and Alipay as the
                // only choices.
                view.findViewById(R.id.ll_limit_pay).setVisibility(View.GONE);
                view.findViewById(R.id.view_line).setVisibility(View.GONE);

                /*显示当前选中的支付方式*/
                payStatus(type);

                //关闭
                view.findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });

                /*微信*/
                view.findViewById(R.id.ll_weichat_pay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        type = 3;
                        payStatus(type);
                    }
                });

                /*支付宝*/
                view.findViewById(R.id.ll_alipay_pay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        type = 2;
                        payStatus(type);
                    }
                });

                /*确定*/
                view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is dismissed before the install check, so when WeChat is
                        // missing the flow ends and the user has to tap pay again.
                        mPopupWindow.dismiss();

                        /*判断是否安装微信*/
                        if (type == 3 && !api.isWXAppInstalled()) {
                            ToastUtils.show(getActivity(), "请先安装微信");
                            return;
                        }
                        // payOrder sends mSubmitDatas as it was filled by the last pay tap.
                        payOrder();

                    }
                });

                break;
        }
    }

    /**
     * 支付状态
     */
    private void payStatus(int type) {
        // The parameter shadows the field. Any value other than 2 or 3 leaves both marks as they
        // are.
        switch (type) {
            case 2: {
                iv_weichat_pay.setImageResource(R.mipmap.icon_choose_pay_mode_no);
                iv_alipay_pay.setImageResource(R.mipmap.icon_choose_pay_mode);
                break;
            }

            case 3: {
                iv_weichat_pay.setImageResource(R.mipmap.icon_choose_pay_mode);
                iv_alipay_pay.setImageResource(R.mipmap.icon_choose_pay_mode_no);
                break;
            }
        }
    }

    /**
     * 结算
     */
    private void payOrder() {

        // type 3 maps to "WX" and every other value to "ALIPAY". The reply is handled on the main
        // thread, and the SDK used is chosen by type as it stands when the reply arrives.
        JlHttpUtils.getInterface(WebApiPublicService.class).billPayback(new SettlementBillRequest((type == 3 ? "WX" : "ALIPAY"), mSubmitDatas))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase result) {
                        if (result.isSuccess()) {

                            if (type == 3) { /*微信*/

                                // For WeChat, getData holds the prepay fields. They are copied
                                // into a PayReq with the fixed package value "Sign=WXPay" and sent
                                // to the WeChat app. No result is read here; successPay posts the
                                // message that opens the paid-bills screen.
                                ScanPayVo scanPayVo = Json.str2Obj(result.getData(), ScanPayVo.class);

                                api.registerApp("YOUR_WX_APP_ID");
                                PayReq req = new PayReq();
                                req.appId = scanPayVo.getAppid();
                                req.partnerId = scanPayVo.getPartnerid();
                                req.prepayId = scanPayVo.getPrepayid();
                                req.nonceStr = scanPayVo.getNoncestr();
                                req.timeStamp = scanPayVo.getTimestamp();
                                req.packageValue = "Sign=WXPay";
                                req.sign = scanPayVo.getSign();
                                api.sendReq(req);

                            } else { /*支付宝*/

                                // For Alipay, getData is the order string, passed unchanged to
                                // payV2.
                                final String orderInfo = result.getData();

                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // payV2 blocks until the Alipay flow ends, which is why it
                                        // runs on a worker thread. Its result map, which shadows
                                        // the outer result, reaches the main thread through
                                        // mHandler as SDK_PAY_FLAG.
                                        PayTask alipay = new PayTask(getActivity());
                                        Map<String, String> result = alipay.payV2(orderInfo, true);

                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();

                            }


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


    /**
     * Sets the title and adds a right-side label. The whole right layout, not just the label,
     * opens the paid-bills screen.
     */
    @Override
    protected boolean showTitleBar() {

        xqtitle_textview.setText("账单");

        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText("查看已支付账单");
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.black));
        xqtitle_right_layout.addView(textView);
        xqtitle_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LookBillOrderActivity.startthis(getActivity());

            }
        });

        return super.showTitleBar();
    }


    /**
     * Message codes for MyHandler: SDK_PAY_WX comes from successPay, and SDK_PAY_FLAG from the
     * Alipay thread.
     */
    private static final int SDK_PAY_WX = 1;

    private static final int SDK_PAY_FLAG = 2;


    /**
     * 这里的Handler实例将配置为主线程运行，负责处理与UI相关的事件
     */
    private static SettlementBillActivity.MyHandler mHandler;

    /**
     * Holds the activity weakly so a pending message does not keep a finished screen in memory; if
     * the activity has been collected, the message is dropped. Both success paths open
     * LookBillOrderActivity from the stored activity.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseActivity> mActivity;

        private MyHandler(BaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override

        public void handleMessage(Message msg) {
            final BaseActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case SDK_PAY_WX:

                        /*查看已支付账单*/
                        LookBillOrderActivity.startthis(activity);
                        break;

                    case SDK_PAY_FLAG:

                        // For SDK_PAY_FLAG, msg.obj is the map returned by payV2, so the unchecked
                        // cast holds.
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();

                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            ToastUtils.showCenterToast(activity, "支付成功");
                            LookBillOrderActivity.startthis(activity);
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            ToastUtils.showCenterToast(activity, "支付失败");

                        }

                        break;

                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 支付成功
     */
    public void successPay() {

        // Message.obtain reuses a pooled message. mHandler is set only in onCreate, so an instance
        // must have been created before this is called. sendMessage may be called from any thread,
        // because the handler moves the work onto the main thread.
        Message message = Message.obtain();
        message.what = SDK_PAY_WX;
        mHandler.sendMessage(message);

    }
}
