/*
 * Drives the order payment screen. It receives the goods, the per-size selections, the order id
 * and the amount through an Intent, then shows goods rows and totals and lets the user pick an
 * address and a payment method before paying. An address picked elsewhere arrives over RxBus, is
 * shown, and is sent to the server, and only an address the server accepted lets submit go ahead.
 * The pay-mode, price-detail and password popups are built by PayModePopWindow, which calls back
 * into getChildView with each inflated layout. WeChat and Alipay payments start from the server's
 * orderToPay reply, balance payment starts from a password typed on a custom keyboard, and the
 * WeChat and Alipay results go through a static handler that opens the success screen.
 */
package com.jz2025.ac.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.PayOrderRequest;
import com.garnovan.jltools.requestvo.SettlementBillRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.JZApp;
import com.jz2025.R;
import com.jz2025.ac.address.ChooseAddressActivity;
import com.jz2025.ac.pay.PayPasswordActivity;
import com.jz2025.ac.pay.UpPayPasswordActivity;
import com.jz2025.alipay.PayResult;
import com.jz2025.utils.AESUtils;
import com.jz2025.utils.PriceUtils;
import com.jz2025.view.CornerTransformView;
import com.jz2025.view.CustomerKeyboard;
import com.jz2025.view.PasswordEditText;
import com.jz2025.view.PayModePopWindow;
import com.jz2025.view.VerticalImageSpan;
import com.jz2025.vo.AttrValueListVo;
import com.jz2025.vo.BalanceVo;
import com.jz2025.vo.CityVo;
import com.jz2025.vo.OrderShowVo;
import com.jz2025.vo.ScanPayVo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.tortalia.common.rxvo.RxUserInfoVo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the three callbacks the popups use. PayModePopWindow hands each built popup to
 * getChildView, CustomerKeyboard reports key presses to click and delete, and PasswordEditText
 * reports a completed password to passwordFull.
 */
public class PayOrderActivity extends BaseActivity implements PayModePopWindow.ViewClickListener, CustomerKeyboard.CustomerKeyboardClickListener, PasswordEditText.PasswordFullListener {
    /**
     * Prompt shown until an address arrives over RxBus, then hidden in favour of
     * ll_choose_address.
     */
    @BindView(R.id.ll_add_address)
    LinearLayout ll_add_address;
    @BindView(R.id.ll_choose_address)
    LinearLayout ll_choose_address;
    @BindView(R.id.tv_address_name)
    TextView tv_address_name;
    @BindView(R.id.tv_details_address)
    TextView tv_details_address;
    @BindView(R.id.iv_goods_image)
    ImageView iv_goods_image;
    @BindView(R.id.tv_goods_class)
    TextView tv_goods_class;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    /**
     * Arrow icon that flips together with the visibility of ll_show in the ll_play_show click
     * branch.
     */
    @BindView(R.id.iv_icon_down)
    ImageView iv_icon_down;
    @BindView(R.id.ll_show)
    LinearLayout ll_show;
    @BindView(R.id.tv_goods_code)
    TextView tv_goods_code;
    @BindView(R.id.tv_goods_price)
    TextView tv_goods_price;
    @BindView(R.id.tv_base)
    TextView tv_base;
    @BindView(R.id.tv_customize)
    TextView tv_customize;
    @BindView(R.id.tv_no_two)
    TextView tv_no_two;
    /**
     * Container that addClass empties and refills; its child count decides whether tv_no_two shows
     * the empty-list text.
     */
    @BindView(R.id.ll_add_class)
    LinearLayout ll_add_class;
    /**
     * Label of the confirmed pay method; it changes only when OK is pressed in the pay-mode popup.
     */
    @BindView(R.id.tv_pay_fs)
    TextView tv_pay_fs;
    @BindView(R.id.tv_all_count)
    TextView tv_all_count;
    /**
     * Both total labels show payPrice exactly as passed in; nothing here recomputes it.
     */
    @BindView(R.id.tv_all_money)
    TextView tv_all_money;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;
    @BindView(R.id.tv_time)
    TextView tv_time;


    /**
     * Goods details from the Intent. initData reads the first entry of its image list, and
     * addAllCount parses its service price with Double.parseDouble.
     */
    private OrderShowVo orderShowVo;
    /**
     * Base-style selections. Each value is a JSON array of AttrValueListVo for the key it is
     * stored under. The empty map is replaced in onCreate by the Intent extra, which is null when
     * the extra is missing, and every reader checks for null first.
     */
    private Map<String, String> baseMap = new HashMap<>();
    /**
     * Same shape as baseMap but for customized items; only these pieces add to servicePrice.
     */
    private Map<String, String> customizeMap = new HashMap<>();
    /**
     * Order id sent with the address, orderToPay and balance payment requests.
     */
    private String orderId;
    /**
     * Amount to pay as a decimal string. It is shown unchanged and parsed with Double.parseDouble
     * for the balance check and the price breakdown, so it must be numeric.
     */
    private String payPrice;
    /**
     * Shop licence status stored by initData's request. Only the exact value AUTH_SUCCESS enables
     * the balance option, and the field stays null until that request succeeds.
     */
    private String status;
    /**
     * Message codes for mHandler: successPay posts SDK_PAY_WX and the Alipay worker thread posts
     * SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_WX = 1;
    private static final int SDK_PAY_FLAG = 2;
    //支付方式，3微信，2支付宝，6铺货额度
    private int type = 3;
    /**
     * Total number of pieces across both maps, summed by addAllCount.
     */
    private int count = 0;
    /**
     * This is true only while the server holds the order address picked last.
     */
    private boolean isAddAddressSucess=false;
    /**
     * Service charge summed over customized pieces only. The price popup subtracts it from
     * payPrice to get the goods amount.
     */
    private Double servicePrice=0.0;
    /**
     * Popup most recently handed to getChildView; passwordFull dismisses whichever popup this is.
     */
    private PopupWindow popupWindow;
    /**
     * Set only when the password popup is built; click and delete write into editPwd.
     */
    private CustomerKeyboard keyBoard;
    private PasswordEditText editPwd;
    /**
     * Set only when the pay-mode popup is built; payStatus changes their images.
     */
    private ImageView iv_weichat_pay,iv_alipay_pay,iv_limit_pay;
    /**
     * User info read once in onCreate. initExist updates its isExist value and saves it back.
     */
    private RxUserInfoVo rxUserInfoVo;
    /**
     * Latest address from RxBus. It is passed to the picker and must be non-null with an id before
     * submit goes further.
     */
    private CityVo chosenAddress;
    /**
     * Kept so unRegistObservable can unregister the same observable that registObservable
     * registered.
     */
    private Observable<CityVo> cityVoObservable;
    /**
     * Balance for the credit option. It is loaded only when the pay-mode row is tapped while
     * status is AUTH_SUCCESS, and stays null until a load succeeds.
     */
    private BalanceVo balanceVo;
    public static PayOrderActivity instance;
    private static MyHandler mHandler;

    /**
     * Packs the order under the extra keys onCreate reads back. Both maps are cast to
     * Serializable, so callers must pass a serializable map such as HashMap; any other map makes
     * the cast throw ClassCastException before the screen starts.
     */
    public static void startthis(Context fromActivity, OrderShowVo orderShowVo, Map<String, String> customizeMap, Map<String, String> baseMap, String orderId, String payPrice) {
        Intent intent = new Intent(fromActivity, PayOrderActivity.class);
        intent.putExtra("OrderShowVo", orderShowVo);
        intent.putExtra("customizeMap", (Serializable) customizeMap);
        intent.putExtra("baseMap", (Serializable) baseMap);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payPrice", payPrice);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pay_order);
        // mHandler and instance are static, so each new PayOrderActivity replaces them. successPay
        // and the Alipay result always reach the most recently created screen; instance is
        // cleared when that screen is destroyed.
        mHandler = new MyHandler(this);
        instance = this;
        // Read once here; later changes made elsewhere to the stored user info are not seen by
        // this screen, except those made through initExist.
        rxUserInfoVo = JZApp.getUserInfo();
        orderShowVo = (OrderShowVo) getIntent().getSerializableExtra("OrderShowVo");
        customizeMap = (Map<String, String>) getIntent().getSerializableExtra("customizeMap");
        baseMap = (Map<String, String>) getIntent().getSerializableExtra("baseMap");
        orderId = getIntent().getStringExtra("orderId");
        payPrice = getIntent().getStringExtra("payPrice");
        // Runs after the maps, orderId and payPrice are read, because addClass and addAllCount
        // need them.
        initData();
        // Created before any tap can reach onClick, where the WeChat install check uses it.
        // payOrder registers the app id only when a WeChat payment actually starts.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compared first, so destroying an older screen after a newer one has replaced instance
        // leaves the newer reference in place.
        if (instance == this) {
            instance = null;
        }
    }

    private void initData() {
        CornerTransformView topTransform = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(), 5));
        topTransform.setExceptCorner(false, false, false, false);
        // get(0) needs at least one image, because an empty list throws IndexOutOfBoundsException
        // at this point.
        Glide.with(getActivity()).load(orderShowVo.getImageList().get(0)).apply(RequestOptions.bitmapTransform(topTransform)).into(iv_goods_image);
        tv_goods_class.setText(orderShowVo.getCategoryName() + " - ");
        tv_goods_name.setText(orderShowVo.getTitle());
        tv_goods_code.setText(orderShowVo.getGoodsCode());
        tv_goods_price.setText(orderShowVo.getPrice());
        // Shows the base-style rows first; tapping tv_customize switches the list to customized
        // rows.
        addClass(2);
        // Called only here, because count and servicePrice accumulate across calls.
        addAllCount();

        // The licence status arrives asynchronously. Until it is stored, tapping the pay-mode row
        // opens the popup without the balance option. A failed reply leaves status unchanged and
        // shows the server message only when it is not blank.
        JlHttpUtils.getInterface(WebApiPublicService.class).getShopLisenceStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase response) {
                        if (response.isSuccess()) {
                            status = response.getData();
                        } else {
                            if (StringUtils.isNotBlank(response.getMsg())) {
                                ToastUtils.showCenterToast(getActivity(), response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase response) {
                        super.onNetReqFinshed(isError, e, response);
                    }
                });
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @OnClick({R.id.ll_add_address, R.id.ll_choose_address, R.id.tv_base, R.id.tv_customize, R.id.ll_money, R.id.ll_pay_mode, R.id.ll_play_show, R.id.ll_submit})
    public void onClick(View view) {
        // A tap that comes too soon after the previous one makes preventFastClick return false and
        // is dropped, so a double tap cannot open two popups or send two payment requests.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()) {
            // Both address rows open the picker with the current choice, which is null at first.
            // The picked address comes back through the RxBus subscription in registObservable.
            case R.id.ll_choose_address:
            case R.id.ll_add_address:
                ChooseAddressActivity.startthis(getActivity(), chosenAddress);
                break;
            // The two tabs swap highlight colours and rebuild the rows through addClass; neither
            // tab changes count, prices or what is paid.
            case R.id.tv_base:
                tv_base.setBackgroundResource(R.drawable.shape_fillet_f9b42d_3dp);
                tv_base.setTextColor(getResources().getColor(R.color.d_f9b42d));
                tv_customize.setBackgroundResource(R.drawable.shape_fillet_171926_888888_3dp);
                tv_customize.setTextColor(getResources().getColor(R.color.d_9e9e9e));
                addClass(2);
                break;
            case R.id.tv_customize:
                tv_customize.setBackgroundResource(R.drawable.shape_fillet_f9b42d_3dp);
                tv_customize.setTextColor(getResources().getColor(R.color.d_f9b42d));
                tv_base.setBackgroundResource(R.drawable.shape_fillet_171926_888888_3dp);
                tv_base.setTextColor(getResources().getColor(R.color.d_9e9e9e));
                addClass(1);
                break;
            // Price breakdown popup; getChildView fills in its amounts.
            case R.id.ll_money:
                PayModePopWindow.newBuilder().setView(R.layout.pop_pay_money)
                        .setAnimationStyle(R.style.AnimUp)
                        .setBackgroundDrawable(new BitmapDrawable())
                        .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                        .setViewOnClickListener(this)
                        .setBackgroundDarkEnable(true)
                        .setBackgroundAlpha(0.7f)
                        .build(this)
                        .showAsBottom(view);
                break;
            // With AUTH_SUCCESS the balance is fetched first and the popup opens when that request
            // ends. Otherwise the popup opens at once with the balance row hidden.
            case R.id.ll_pay_mode:
                if (StringUtils.isNotBlank(status) && status.equals("AUTH_SUCCESS")) {
                    initPaymentWays(view);
                } else {
                    showPpw(view);
                }

                break;
            case R.id.ll_play_show:
                if (ll_show.getVisibility() == View.GONE) {
                    iv_icon_down.setImageResource(R.mipmap.icon_path);
                    ll_show.setVisibility(View.VISIBLE);
                } else {
                    iv_icon_down.setImageResource(R.mipmap.icon_path_down);
                    ll_show.setVisibility(View.GONE);
                }
                break;
            // Checks run in this order: an address with an id, then the server's acceptance of
            // that address, then the pay method. Each failed check shows a toast and stops.
            case R.id.ll_submit:
                if (chosenAddress != null && chosenAddress.getId() != null) {
                    if (isAddAddressSucess) {
                        if (type == 6) {
                            // The balance must cover the order. A remaining amount of 100.00 with
                            // payPrice 99.50 opens the password popup, while 99.00 shows the
                            // not-enough toast. A null or blank balance is treated as not enough.
                            if (balanceVo != null && !StringUtils.isBlank(balanceVo.getRemainAmount()) && Double.parseDouble(balanceVo.getRemainAmount()) >= Double.parseDouble(payPrice)) {
                                PayModePopWindow.newBuilder().setView(R.layout.pop_item_three)
                                        .setAnimationStyle(R.style.AnimUp)
                                        .setBackgroundDrawable(new BitmapDrawable())
                                        .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                                        .setViewOnClickListener(this)
                                        .setBackgroundDarkEnable(true)
                                        .setBackgroundAlpha(0.7f)
                                        .build(this)
                                        .showAsBottom(view);
                            } else {
                                ToastUtils.showCenterToast(getActivity(), "铺货余额不足，请重新选择支付方式");
                            }
                        } else {
                            // WeChat needs its app installed. Any other type that reaches this
                            // point is sent by payOrder as ALIPAY.
                            if (type == 3) {
                                if (!api.isWXAppInstalled()) {
                                    ToastUtils.show(getActivity(), "请先安装微信");
                                    return;
                                } else {
                                    payOrder();
                                }
                            } else {
                                payOrder();
                            }
                        }
                    } else {
                        ToastUtils.showCenterToast(getActivity(), "地址添加失败，请重新选择");
                    }
                } else {
                    ToastUtils.showCenterToast(getActivity(), "请添加地址");
                }
                break;
        }
    }


    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    /**
     * Opens the pay-method popup. getChildView sets the rows, the balance text and the marks from
     * status, balanceVo and the current type.
     */
    private void showPpw(View view) {
        PayModePopWindow.newBuilder().setView(R.layout.pop_pay_mode)
                .setAnimationStyle(R.style.AnimUp)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .build(this)
                .showAsBottom(view);
    }


    @Override
    public void getChildView(PopupWindow popupWindow, View view, int layoutResId) {
        // Stored for passwordFull, which dismisses the last popup built; the listeners below use
        // the parameter instead.
        PayOrderActivity.this.popupWindow = popupWindow;
        switch (layoutResId) {
            case R.layout.pop_pay_money:
                TextView tv_goods_money = (TextView) view.findViewById(R.id.tv_goods_money);
                TextView tv_goods_all_money = (TextView) view.findViewById(R.id.tv_goods_all_money);
                TextView tv_sever_price = (TextView) view.findViewById(R.id.tv_sever_price);

                // The goods amount is payPrice minus servicePrice: payPrice 120.00 with
                // servicePrice 20.0 gives 100. servicePrice is printed as a raw double, for
                // example 20.0.
                tv_goods_money.setText("￥" + PriceUtils.getCommaFormat(new BigDecimal(Double.parseDouble(payPrice) - servicePrice)));
                tv_goods_all_money.setText("￥" + payPrice);
                tv_sever_price.setText("￥" + servicePrice);

                // Both buttons only close the popup; nothing is saved.
                view.findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.layout.pop_pay_mode:
                iv_weichat_pay = (ImageView) view.findViewById(R.id.iv_weichat_pay);
                iv_alipay_pay = (ImageView) view.findViewById(R.id.iv_alipay_pay);
                iv_limit_pay = (ImageView) view.findViewById(R.id.iv_limit_pay);
                TextView tv_paymentways = (TextView) view.findViewById(R.id.tv_paymentways);
                LinearLayout ll_limit_pay = (LinearLayout)view.findViewById(R.id.ll_limit_pay);
                View view_line = view.findViewById(R.id.view_line);
                // The balance row and its divider appear only for AUTH_SUCCESS. A missing or blank
                // balance is shown as 0.00.
                if (StringUtils.isNotBlank(status) && status.equals("AUTH_SUCCESS")){
                    ll_limit_pay.setVisibility(View.VISIBLE);
                    if (balanceVo != null && !StringUtils.isBlank(balanceVo.getRemainAmount())) {
                        tv_paymentways.setText("(余额：￥" + balanceVo.getRemainAmount() + ")");
                    } else {
                        tv_paymentways.setText("(余额：￥0.00)");
                    }
                    view_line.setVisibility(View.VISIBLE);
                }else {
                    ll_limit_pay.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                }
                // Marks the method that is confirmed now; this needs the three icon fields found
                // just above.
                payStatus(type);
                // The row tapped last, which becomes type only when OK confirms it.
                final int[] picked = {type};
                // Closing here leaves type and tv_pay_fs unchanged.
                view.findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                view.findViewById(R.id.ll_weichat_pay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a row only marks it. type and the pay-mode label change when OK
                        // is pressed, so closing the popup otherwise keeps the shown method.
                        picked[0] = 3;
                        payStatus(picked[0]);
                    }
                });
                view.findViewById(R.id.ll_alipay_pay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        picked[0] = 2;
                        payStatus(picked[0]);
                    }
                });
                // While hidden (status not AUTH_SUCCESS) this row takes no taps, so picked can
                // become 6 only when the option is shown.
                ll_limit_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        picked[0] = 6;
                        payStatus(picked[0]);
                    }
                });
                view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For type 6 the label appends the balance text currently shown in the
                        // popup.
                        type = picked[0];
                        if (type == 3) {
                            tv_pay_fs.setText("微信");
                        } else if (type == 2) {
                            tv_pay_fs.setText("支付宝");
                        } else {
                            tv_pay_fs.setText("铺货额度" + tv_paymentways.getText().toString());
                        }

                        popupWindow.dismiss();
                    }
                });
                break;
            case R.layout.pop_item_three:
                // Password popup. The custom keyboard feeds editPwd through click and delete, and
                // a completed entry triggers passwordFull.
                editPwd = (PasswordEditText) view.findViewById(R.id.edit_pwd);
                keyBoard = (CustomerKeyboard) view.findViewById(R.id.key_board);
                //忘记密码
                view.findViewById(R.id.tv_forget_password).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A cached isExist of exactly true opens the change-password screen
                        // directly. A blank or other value, or missing user info, asks initExist.
                        if (rxUserInfoVo != null && StringUtils.isNotBlank(rxUserInfoVo.getIsExist())) {
                            if (rxUserInfoVo.getIsExist().equals("true")) {
                                UpPayPasswordActivity.startthis(getActivity());
                            } else {
                                initExist();
                            }
                        } else {
                            initExist();
                        }
                    }
                });
                editPwd.setListener(this);
                keyBoard.setOnCustomerKeyboardClickListener(this);
                break;
        }
    }

    /**
     * Asks the server whether a pay password exists. The answer true opens the change screen; any
     * other answer opens PayPasswordActivity with the flag true. A failed reply only shows the
     * server message.
     */
    private void initExist() {
        JlHttpUtils.getInterface(WebApiPublicService.class).getExist()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase response) {
                        if (response.isSuccess()) {
                            // The server answer is saved into the stored user info, when there was
                            // one at onCreate, so the next tap on forgot-password can skip this request.
                            String isExist = response.getData();
                            if (rxUserInfoVo != null) {
                                rxUserInfoVo.setIsExist(isExist);
                                JZApp.saveUserInfo(rxUserInfoVo);
                            }
                            if (isExist.equals("true")) {
                                //密码界面有密码
                                UpPayPasswordActivity.startthis(getActivity());
                            } else {
                                //密码界面没有密码
                                PayPasswordActivity.startthis(getActivity(), true);
                            }
                        } else {
                            ToastUtils.showCenterToast(getActivity(), response.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase response) {
                        super.onNetReqFinshed(isError, e, response);
                    }
                });
    }

    /**
     * Adds one typed character to the password field.
     */
    @Override
    public void click(String s) {
        editPwd.addPassword(s);
    }

    @Override
    public void delete() {
        // Removes the last typed character.
        editPwd.deleteLastPassword();
    }

    /**
     * Closes the popup built last, which is the password popup here, then sends the password for
     * balance payment.
     */
    @Override
    public void passwordFull(String password) {
        popupWindow.dismiss();
        payBalance(password);
    }

    /**
     * Shows exactly one chosen mark among the three rows. Values other than 2, 3 and 6 leave the
     * icons as they are, and the three icon fields must already be set by a pay-mode popup.
     */
    private void payStatus(int type) {
        switch (type) {
            case 2:
                iv_weichat_pay.setImageResource(R.mipmap.icon_choose_pay_mode_no);
                iv_alipay_pay.setImageResource(R.mipmap.icon_choose_pay_mode);
                iv_limit_pay.setImageResource(R.mipmap.icon_choose_pay_mode_no);
                break;
            case 3:
                iv_weichat_pay.setImageResource(R.mipmap.icon_choose_pay_mode);
                iv_alipay_pay.setImageResource(R.mipmap.icon_choose_pay_mode_no);
                iv_limit_pay.setImageResource(R.mipmap.icon_choose_pay_mode_no);
                break;
            case 6:
                iv_weichat_pay.setImageResource(R.mipmap.icon_choose_pay_mode_no);
                iv_alipay_pay.setImageResource(R.mipmap.icon_choose_pay_mode_no);
                iv_limit_pay.setImageResource(R.mipmap.icon_choose_pay_mode);
                break;
        }
    }

    /**
     * Rebuilds ll_add_class from baseMap when type is 2 and from customizeMap for any other value.
     * Each value is parsed as a JSON list, and only entries with a number above zero get a row:
     * key Red, size M and number 3 give Red:M码/3/件. Base rows hide the description; customized
     * rows show it. When no row results, tv_no_two shows the empty text for that list.
     */
    private void addClass(int type) {
        if (ll_add_class != null) {
            // Cleared first, so switching tabs replaces the rows instead of adding to them.
            ll_add_class.removeAllViews();
        }
        if (type == 2) {
            if (baseMap != null && baseMap.size() > 0) {
                for (String key : baseMap.keySet()) {
                    List<AttrValueListVo> attrValueListVoList = Json.str2List(baseMap.get(key), AttrValueListVo.class);
                    for (AttrValueListVo attrValueListVo : attrValueListVoList) {
                        if (attrValueListVo.getNumber() > 0) {
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.include_add_class, null);
                            TextView tv_value = (TextView) inflate.findViewById(R.id.tv_value);
                            ImageView iv_del = (ImageView) inflate.findViewById(R.id.iv_del);
                            TextView tv_desc = (TextView) inflate.findViewById(R.id.tv_desc);
                            iv_del.setVisibility(View.GONE);
                            tv_desc.setVisibility(View.GONE);
                            tv_value.setText(key + ":" + attrValueListVo.getAttrValue() + "码/" + attrValueListVo.getNumber() + "/件");
                            ll_add_class.addView(inflate);
                        }
                    }
                }
                // A map whose entries all have number 0 still produces no rows, so this check
                // shows the empty text in that case too.
                if (ll_add_class.getChildCount() <= 0) {
                    tv_no_two.setVisibility(View.VISIBLE);
                    tv_no_two.setText("暂无基础款");
                } else {
                    tv_no_two.setVisibility(View.GONE);
                }
            } else {
                tv_no_two.setVisibility(View.VISIBLE);
                tv_no_two.setText("暂无基础款");
            }
        } else {
            if (customizeMap != null && customizeMap.size() > 0) {
                for (String key : customizeMap.keySet()) {
                    List<AttrValueListVo> attrValueListVoList = Json.str2List(customizeMap.get(key), AttrValueListVo.class);
                    for (AttrValueListVo attrValueListVo : attrValueListVoList) {
                        if (attrValueListVo.getNumber() > 0) {
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.include_add_class, null);
                            TextView tv_value = (TextView) inflate.findViewById(R.id.tv_value);
                            ImageView iv_del = (ImageView) inflate.findViewById(R.id.iv_del);
                            TextView tv_desc = (TextView) inflate.findViewById(R.id.tv_desc);
                            iv_del.setVisibility(View.GONE);
                            tv_desc.setVisibility(View.VISIBLE);
                            tv_value.setText(key + ":" + attrValueListVo.getAttrValue() + "码/" + attrValueListVo.getNumber() + "/件");
                            tv_desc.setText(attrValueListVo.getDesc() + "");
                            ll_add_class.addView(inflate);
                        }
                    }
                }
                if (ll_add_class.getChildCount() <= 0) {
                    tv_no_two.setVisibility(View.VISIBLE);
                    tv_no_two.setText("暂无定制款");
                } else {
                    tv_no_two.setVisibility(View.GONE);
                }
            } else {
                tv_no_two.setVisibility(View.VISIBLE);
                tv_no_two.setText("暂无定制款");
            }
        }
    }

    /**
     * Adds the pieces from both maps into count, and for customized pieces only adds number times
     * the goods service price into servicePrice. For example, 3 base pieces plus 2 customized
     * pieces at service price 5.00 give count 5 and servicePrice 10.0. Entries with number 0 or
     * below are skipped.
     */
    private void addAllCount() {
        if (baseMap != null && baseMap.size() > 0) {
            for (String key : baseMap.keySet()) {
                List<AttrValueListVo> attrValueListVoList = Json.str2List(baseMap.get(key), AttrValueListVo.class);
                for (AttrValueListVo attrValueListVo : attrValueListVoList) {
                    if (attrValueListVo.getNumber() > 0) {
                        count += attrValueListVo.getNumber();
                    }
                }
            }
        }
        if (customizeMap != null && customizeMap.size() > 0) {
            for (String key : customizeMap.keySet()) {
                List<AttrValueListVo> attrValueListVoList = Json.str2List(customizeMap.get(key), AttrValueListVo.class);
                for (AttrValueListVo attrValueListVo : attrValueListVoList) {
                    if (attrValueListVo.getNumber() > 0) {
                        count += attrValueListVo.getNumber();
                        // The service price is parsed once per counted entry, so it must be a
                        // numeric string whenever customized pieces exist.
                        servicePrice+=attrValueListVo.getNumber()*Double.parseDouble(orderShowVo.getServicePrice());
                    }
                }
            }
        }
        // Only the count is computed; both money labels repeat payPrice.
        tv_all_count.setText("共" + count + "件商品");
        tv_all_money.setText("￥" + payPrice);
        tv_all_price.setText("￥" + payPrice);
    }

    /**
     * Loads the balance for the balance option, then opens the pay-method popup from
     * onNetReqFinshed rather than the success branch. A failed reply therefore still shows the
     * popup, with whatever balanceVo held before, or none.
     */
    private void initPaymentWays(View view) {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .paymentWays()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase response) {
                        if (response.isSuccess()) {
                            balanceVo = Json.str2Obj(response.getData(), BalanceVo.class);
                        } else {
                            ToastUtils.showCenterToast(getActivity(), response.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase response) {
                        super.onNetReqFinshed(isError, e, response);
                        showPpw(view);
                    }
                });
    }

    /**
     * WeChat API handle created in onCreate; it is used for the install check and to send the pay
     * request.
     */
    private IWXAPI api;

    /**
     * Asks the server to prepare a payment for orderId: type 3 maps to WX and any other type to
     * ALIPAY. For WeChat the reply is parsed into ScanPayVo and sent to the WeChat app; for Alipay
     * the reply is an order string handed to the Alipay SDK.
     */
    private void payOrder() {
        JlHttpUtils.getInterface(WebApiPublicService.class).orderToPay(new SettlementBillRequest(type == 3 ? "WX" : "ALIPAY", orderId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase response) {
                        if (response.isSuccess()) {
                            if (type == 3) {
                                ScanPayVo scanPayVo = Json.str2Obj(response.getData(), ScanPayVo.class);
                                api.registerApp("YOUR_WX_APP_ID");

                                PayReq payReq = new PayReq();
                                payReq.appId = scanPayVo.getAppid();
                                payReq.partnerId = scanPayVo.getPartnerid();
                                payReq.prepayId = scanPayVo.getPrepayid();
                                payReq.nonceStr = scanPayVo.getNoncestr();
                                payReq.timeStamp = scanPayVo.getTimestamp();
                                // Fixed package value that the WeChat SDK expects for app
                                // payments.
                                payReq.packageValue = "Sign=WXPay";
                                payReq.sign = scanPayVo.getSign();
                                // Hands the request to the WeChat app; nothing here waits for the
                                // result.
                                api.sendReq(payReq);
                            } else {
                                final String orderInfo = (String) response.getData();
                                // payV2 blocks until the user finishes in Alipay, so it runs on a
                                // new thread. The result map is posted to mHandler, which was
                                // created on the main thread, so handleMessage runs there.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(getActivity());
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        } else {
                            ToastUtils.showCenterToast(getActivity(), response.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase response) {
                        super.onNetReqFinshed(isError, e, response);
                    }
                });
    }

    private void payBalance(String password) {
        // Sends orderId, payPrice and the password encrypted by AESUtils. Success opens the
        // success screen. Failure only shows the server message, and because the password popup is
        // already closed, the user has to submit again.
        JlHttpUtils.getInterface(WebApiPublicService.class).balancePay(new PayOrderRequest(orderId, payPrice, AESUtils.Encrypt(password)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase response) {
                        if (response.isSuccess()) {
                            PayOrderSuccessActivity.startthis(getActivity());
                        } else {
                            ToastUtils.showCenterToast(getActivity(), response.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase response) {
                        super.onNetReqFinshed(isError, e, response);
                    }
                });
    }

    private void addOrderAddress(String addrId) {
        // Attaches the address to the order on the server. The reply sets isAddAddressSucess,
        // which submit checks; until the reply arrives the flag keeps its previous value.
        JlHttpUtils.getInterface(WebApiPublicService.class).addOrderAddress(orderId, addrId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase response) {
                        if (response.isSuccess()) {
                            // This flag is what lets submit go ahead. On failure it is cleared,
                            // even after an earlier accepted address, and the server message is shown.
                            isAddAddressSucess=true;
                        } else {
                            isAddAddressSucess=false;
                            ToastUtils.showCenterToast(getActivity(), response.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase response) {
                        super.onNetReqFinshed(isError, e, response);
                    }
                });
    }

    @Override
    protected boolean showTitleBar() {
        // Sets the screen title each time the base class asks whether to show the title bar.
        xqtitle_textview.setText("订单支付");
        return super.showTitleBar();
    }

    @Override
    protected void registObservable() {
        super.registObservable();
        cityVoObservable = RxBus.get().register(CityVo.class);
        cityVoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CityVo>() {
            @Override
            public void accept(CityVo cityVo) throws Exception {
                if (cityVo != null) {
                    chosenAddress = cityVo;
                    tv_address_name.setText(cityVo.getConsignee() + " " + cityVo.getTelephone());
                    if (cityVo.getDefaultFlag()) {
                        // For a default address a leading space is added and covered by the
                        // default icon through the span on index 0 to 1. A blank area is left out,
                        // which leaves two spaces between city and detail.
                        SpannableString spannableString = new SpannableString(" " + cityVo.getAddrProv() + " " + cityVo.getAddrCity() + " " + (StringUtils.isBlank(cityVo.getAddrArea()) ? "" : cityVo.getAddrArea()) + " " + cityVo.getAddrDetail());
                        Drawable d = getResources().getDrawable(R.mipmap.icon_default);
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        VerticalImageSpan span = new VerticalImageSpan(d);
                        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_details_address.setText(spannableString);
                    } else {
                        tv_details_address.setText(cityVo.getAddrProv() + " " + cityVo.getAddrCity() + " " + (StringUtils.isBlank(cityVo.getAddrArea()) ? "" : cityVo.getAddrArea()) + " " + cityVo.getAddrDetail());
                    }
                    ll_add_address.setVisibility(View.GONE);
                    ll_choose_address.setVisibility(View.VISIBLE);
                    addOrderAddress(cityVo.getId());
                }
            }
        });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        RxBus.get().unregister(CityVo.class, cityVoObservable);
    }

    /**
     * Static, with a weak reference to the screen, so pending pay messages do not keep a closed
     * screen in memory. When the screen is gone, the message is ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseActivity> mActivity;

        private MyHandler(BaseActivity activity) {
            mActivity = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        // Only a status equal to the string 9000 shows the success toast and opens
                        // the success screen; any other status shows the failure toast.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();

                        if (TextUtils.equals(resultStatus, "9000")) {
                            ToastUtils.showCenterToast(activity, "支付成功");
                            PayOrderSuccessActivity.startthis(activity);
                        } else {
                            ToastUtils.showCenterToast(activity, "支付失败");
                        }
                        break;
                    // WeChat results open the success screen without further checks.
                    case SDK_PAY_WX:
                        PayOrderSuccessActivity.startthis(activity);
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Reports a finished WeChat payment by posting SDK_PAY_WX to the static handler. It needs
     * onCreate to have run at least once, because mHandler is null before that.
     */
    public void successPay() {
        Message msg = Message.obtain();
        msg.what = SDK_PAY_WX;
        mHandler.sendMessage(msg);
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }
}
