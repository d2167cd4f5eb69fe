/*
 * Pays for one existing order. The order and its details arrive in the launching Intent, and their
 * goods, spec lines and amount fill the screen. The user must pick an address through RxBus, and
 * the server must accept it before submit goes on. Submit then pays one of three ways, chosen by
 * type: the WeChat SDK, an Alipay PayTask on a worker thread, or the stored balance after a
 * password popup. The licence status fetched at start decides whether the balance option appears.
 * Alipay results and WeChat success both go through the static MyPayHandler, which opens
 * PayOrderSuccessActivity on the main thread.
 */
package com.jz2025.ac.invitation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.jz2025.ac.order.PayOrderSuccessActivity;
import com.jz2025.ac.pay.PayPasswordActivity;
import com.jz2025.ac.pay.UpPayPasswordActivity;
import com.jz2025.alipay.PayResult;
import com.jz2025.utils.AESUtils;
import com.jz2025.view.CornerTransformView;
import com.jz2025.view.CustomerKeyboard;
import com.jz2025.view.PasswordEditText;
import com.jz2025.view.PayModePopWindow;
import com.jz2025.view.VerticalImageSpan;
import com.jz2025.vo.BalanceVo;
import com.jz2025.vo.CityVo;
import com.jz2025.vo.MyOrderDetailsVo;
import com.jz2025.vo.MyOrderVo;
import com.jz2025.vo.OrderGoodsListVo;
import com.jz2025.vo.ScanPayVo;
import com.jz2025.vo.SpecListVo;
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

import java.lang.ref.WeakReference;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 功    能：订单支付
 * 类    名：PayInvitationOrderActivity
 */
public class PayInvitationOrderActivity extends BaseActivity implements PayModePopWindow.ViewClickListener, CustomerKeyboard.CustomerKeyboardClickListener, PasswordEditText.PasswordFullListener {

    /**
     * The two what codes that MyPayHandler switches on: SDK_PAY_FLAG carries an Alipay result map,
     * and SDK_PAY_WX reports a WeChat success with no payload.
     */
    private static final int SDK_PAY_FLAG = 2;
    private static final int SDK_PAY_WX = 1;
    /**
     * Points to the most recently created instance; it is assigned in onCreate and cleared when
     * that instance is destroyed.
     */
    public static PayInvitationOrderActivity instance;

	@BindView(R.id.iv_icon_down)
	ImageView iv_icon_down;

	@BindView(R.id.ll_show)
	LinearLayout ll_show;

	@BindView(R.id.iv_goods_image)
	ImageView iv_goods_image;

	@BindView(R.id.tv_goods_class)
	TextView tv_goods_class;

	@BindView(R.id.tv_goods_name)
	TextView tv_goods_name;

	@BindView(R.id.tv_goods_price)
	TextView tv_goods_price;

	@BindView(R.id.tv_all_count)
	TextView tv_all_count;

	@BindView(R.id.ll_add_class)
	LinearLayout ll_add_class;

	@BindView(R.id.tv_no_two)
	TextView tv_no_two;

	@BindView(R.id.tv_time)
	TextView tv_time;

	@BindView(R.id.ll_add_address)
	LinearLayout ll_add_address;

	@BindView(R.id.tv_address_name)
	TextView tv_address_name;

	@BindView(R.id.tv_details_address)
	TextView tv_details_address;

	@BindView(R.id.ll_choose_address)
	LinearLayout ll_choose_address;

	@BindView(R.id.tv_all_money)
	TextView tv_all_money;

	@BindView(R.id.tv_pay_fs)
	TextView tv_pay_fs;

	@BindView(R.id.tv_all_price)
	TextView tv_all_price;


	private ImageView iv_weichat_pay, iv_alipay_pay, iv_limit_pay;//微信
	private Observable<CityVo> cityVoObservable;


	private int count = 0;
	private Double allMoney = 0.00;
	private CityVo chosenAddress;
	private MyOrderVo myOrderVo;
	private MyOrderDetailsVo myOrderDetailsVo;

	private RxUserInfoVo rxUserInfoVo;//用户信息
	private PopupWindow popupWindow;
	private PasswordEditText editPwd;
	private CustomerKeyboard keyBoard;
	private BalanceVo balanceVo;

	private String status;//是否实名认证
	private int type = 3; //支付状态 2 支付宝  3微信， 6 铺货余额
	/**
	 * Whether the server accepted the address picked last for this order.
	 */
	private boolean isAddAddressSucess = false;


	/**
	 * 微信
	 */
	private IWXAPI api;
	/**
	 * Static so that the Alipay worker Runnable and successPay can reach it. Each onCreate
	 * replaces it, and it holds its activity only through a WeakReference.
	 */
	private static MyPayHandler mHandler;
	/**
	 * Both objects travel as Serializable extras under the keys that onCreate reads back, so the
	 * key strings here and there must stay equal.
	 */
	public static void startthis(Context context, MyOrderVo myOrderVo, MyOrderDetailsVo myOrderDetailsVo){
		Intent intent = new Intent(context, PayInvitationOrderActivity.class);
		intent.putExtra("MyOrderVo",myOrderVo);
		intent.putExtra("MyOrderDetailsVo",myOrderDetailsVo);
		context.startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_pay_invitation_order);
		// Built on the main thread, so the handler uses the main looper and messages sent from the
		// Alipay thread are handled on the UI thread.
		mHandler = new MyPayHandler(this);
		rxUserInfoVo = JZApp.getUserInfo();
		instance = this;
		// The extras must be read before initData and addClass, which both fill the screen from
		// them.
		myOrderVo = (MyOrderVo) getIntent().getSerializableExtra("MyOrderVo");
		myOrderDetailsVo = (MyOrderDetailsVo) getIntent().getSerializableExtra("MyOrderDetailsVo");
		initData();
		addClass();
		// Only created here; isWXAppInstalled is checked on submit, and registerApp runs only just
		// before a payment request is sent.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check stops a destroyed older instance from clearing the reference to a newer one
		// created after it.
		if(instance == this) {
			instance = null;
		}
	}

	/**
	 * Adds one row per ordered goods line and sums their counts into count. Items counting 2 and 3
	 * give "共5件商品". Nothing changes when the details or the list are null or empty.
	 */
	private void addClass() {
		if(myOrderDetailsVo != null && myOrderDetailsVo.getOrderGoodsList() != null && myOrderDetailsVo.getOrderGoodsList().size() > 0){
			if (ll_add_class != null) {
				ll_add_class.removeAllViews();
			}
			// Each item's text takes attrs 0 and 1, so every item needs at least two goods attrs.
			// For attrs "Red" and "38" with count 2, the row reads "Red:38码/2件;".
			for(OrderGoodsListVo orderGoodsListVo : myOrderDetailsVo.getOrderGoodsList()){
				count+=orderGoodsListVo.getCount();
				View inflateView = LayoutInflater.from(getActivity()).inflate(R.layout.include_add_class, null);
				TextView tv_value = inflateView.findViewById(R.id.tv_value);
				ImageView iv_del = inflateView.findViewById(R.id.iv_del);
				TextView tv_desc = inflateView.findViewById(R.id.tv_desc);
				// The shared row layout has delete and description parts, which this read-only
				// list hides.
				iv_del.setVisibility(View.GONE);
				tv_desc.setVisibility(View.GONE);
				tv_value.setText(orderGoodsListVo.getGoodsAttrs().get(0).getAttrValue() + ":" + orderGoodsListVo.getGoodsAttrs().get(1).getAttrValue() + "码/" + orderGoodsListVo.getCount() + "件;");
				ll_add_class.addView(inflateView);
			}
			if(ll_add_class.getChildCount() <= 0){
				tv_no_two.setVisibility(View.VISIBLE);
				tv_no_two.setText("暂无定制款");
			}else{
				tv_no_two.setVisibility(View.GONE);
			}
			tv_all_count.setText("共" + count + "件商品");
		}
	}

	/**
	 * Fills the goods views from myOrderVo, then starts the licence status request. Without an
	 * order, allMoney stays 0.00.
	 */
	private void initData() {

		if(myOrderVo != null) {
			CornerTransformView cornerTransform = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(), 5));
			cornerTransform.setExceptCorner(false, false, false, false);
			// Loads only the first image URL, so the list must have at least one entry.
			Glide.with(getActivity()).load(myOrderVo.getImageUrlList().get(0)).apply(RequestOptions.bitmapTransform(cornerTransform)).into(iv_goods_image);
			tv_goods_class.setText(myOrderVo.getCategoryName() + " - ");
			tv_goods_name.setText(myOrderVo.getTitle());
			tv_goods_price.setText(myOrderVo.getGoodsPrice());
			tv_all_money.setText("￥" + myOrderVo.getPayAmount());
			tv_all_price.setText("￥" + myOrderVo.getPayAmount());
			// allMoney keeps the amount as a Double. "99.00" becomes 99.0, and this value is used
			// for the balance check, the price popup and the balance payment request.
			allMoney = Double.parseDouble(myOrderVo.getPayAmount());
		}
		// status stays null until this succeeds. Until then, or on failure, the pay-mode tap opens
		// the popup without the balance row.
		JlHttpUtils.getInterface(WebApiPublicService.class)
			.getShopLisenceStatus()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new HttpSubscriber(getActivity()) {

				@Override
				public void onNetReqResult(RespBase data) {
					if(data.isSuccess()) {
						status = data.getData();
					} else {
						if(StringUtils.isNotBlank(data.getMsg())) {
							ToastUtils.showCenterToast(getActivity(), data.getMsg());
						}
					}
				}

				@Override
				public void onNetReqStart(Disposable d) {
					super.onNetReqStart(d);
				}

				@Override
				public void onNetReqFinshed(boolean isError, Throwable ex, RespBase result) {
					super.onNetReqFinshed(isError, ex, result);
				}
			});
	}

	@Override
	protected void afterSetContentView() {
		super.afterSetContentView();
	}

	@OnClick({R.id.ll_money, R.id.ll_play_show, R.id.ll_choose_address, R.id.ll_add_address, R.id.ll_submit, R.id.ll_pay_mode})
	public void onClick(View v) {
		// A tap is dropped whenever FastClickUtils.preventFastClick() returns false, which also
		// blocks repeated submits.
		if (!FastClickUtils.preventFastClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.ll_money: //支付金额
				PayModePopWindow.newBuilder()
					.setView(R.layout.pop_pay_money)
					.setAnimationStyle(R.style.AnimUp)
					.setBackgroundDrawable(new BitmapDrawable())
					.setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
					.setViewOnClickListener(this)
					.setBackgroundDarkEnable(true)
					.setBackgroundAlpha(0.7f)
					.build(this)
					.showAsBottom(v);
				break;
			case R.id.ll_play_show://有啥好处
				if (ll_show.getVisibility() == View.GONE) {
					iv_icon_down.setImageResource(R.mipmap.icon_path);
					ll_show.setVisibility(View.VISIBLE);
				} else {
					iv_icon_down.setImageResource(R.mipmap.icon_path_down);
					ll_show.setVisibility(View.GONE);
				}
				break;
			case R.id.ll_choose_address: //选择收货地址
			case R.id.ll_add_address: //添加收货地址
				// Passes the current choice, or null, to the picker. The result comes back as a
				// CityVo through the RxBus subscription in registObservable.
				ChooseAddressActivity.startthis(getActivity(), chosenAddress);
				break;
			case R.id.ll_pay_mode: //选择支付方式
				// For an authenticated status, the balance is fetched first and the popup opens
				// when that request ends. Otherwise the popup opens at once without the balance
				// row.
				if(StringUtils.isNotBlank(status) && status.equals("AUTH_SUCCESS")) {
					initPaymentWays(v);
				}else{
					showPpw(v);
				}
				break;
			case R.id.ll_submit://提交订单
				// Submit needs three things in order: a picked address with an id, the server's
				// acceptance of that address, and then a payment route for the current type.
				if(chosenAddress == null || StringUtils.isBlank(chosenAddress.getId())) {
					ToastUtils.showCenterToast(getActivity(), "请选择地址");
				}else {
					if(isAddAddressSucess) {
						if(type == 6) {//余额支付
							// The popup opens only when the balance parses to at least the order
							// amount. For example, "120.50" against 99.0 opens the password popup,
							// while "50" or a missing balanceVo shows the shortage toast.
							if(balanceVo != null && !StringUtils.isBlank(balanceVo.getRemainAmount()) && Double.parseDouble(balanceVo.getRemainAmount()) >= allMoney) {
								PayModePopWindow.newBuilder()
									.setView(R.layout.pop_item_three)
									.setAnimationStyle(R.style.AnimUp)
									.setBackgroundDrawable(new BitmapDrawable())
									.setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
									.setViewOnClickListener(this)
									.setBackgroundDarkEnable(true)
									.setBackgroundAlpha(0.7f)
									.build(this)
									.showAsBottom(v);
							}else {
								ToastUtils.showCenterToast(getActivity(), "铺货余额不足，请重新选择支付方式");
							}
						}else {
							// 判断是否安装微信
							if (type == 3 && !api.isWXAppInstalled()) {
								// Returns before payOrder, so no order request is sent without
								// WeChat installed.
								ToastUtils.show(getActivity(), "请先安装微信");
								return;
							}

							// Reached for types 2 and 3 only, since type 6 takes the password
							// branch above.
							payOrder();
						}
					}else {
						ToastUtils.showCenterToast(getActivity(), "地址添加失败，请重新选择");
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the pay-mode popup. Its rows are wired in getChildView when the layout id is
	 * R.layout.pop_pay_mode.
	 */
	private void showPpw(View v) {
		//支付方式
		PayModePopWindow.newBuilder()
			.setView(R.layout.pop_pay_mode)
			.setAnimationStyle(R.style.AnimUp)
			.setBackgroundDrawable(new BitmapDrawable())
			.setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
			.setViewOnClickListener(this)
			.setBackgroundDarkEnable(true)
			.setBackgroundAlpha(0.7f)
			.build(this)
			.showAsBottom(v);
	}

	/**
	 * Callback from PayModePopWindow for every popup built with this listener, told apart by
	 * layout id. popupWindow always holds the popup built last, which passwordFull later
	 * dismisses.
	 */
	@Override
	public void getChildView(final PopupWindow mPopupWindow, View view, final int layoutResId) {
		this.popupWindow = mPopupWindow;
		switch (layoutResId) {
			case R.layout.pop_pay_mode:
				// These three icons are set only here, and payStatus uses them, so payStatus may
				// only run after this popup has been built.
				iv_weichat_pay = view.findViewById(R.id.iv_weichat_pay);
				iv_alipay_pay = view.findViewById(R.id.iv_alipay_pay);
				iv_limit_pay = view.findViewById(R.id.iv_limit_pay);
				TextView tv_paymentways = view.findViewById(R.id.tv_paymentways);
				View viewLine = view.findViewById(R.id.view_line);
				LinearLayout ll_limit_pay = view.findViewById(R.id.ll_limit_pay);
				// The balance row and its divider show only for an authenticated status. A missing
				// or blank balance is shown as 0.00.
				if(StringUtils.isNotBlank(status) && status.equals("AUTH_SUCCESS")) {
					if(balanceVo != null && !StringUtils.isBlank(balanceVo.getRemainAmount())) {
						tv_paymentways.setText("(余额：￥" + balanceVo.getRemainAmount() + ")");
					}else {
						tv_paymentways.setText("(余额：￥0.00)");
					}
					viewLine.setVisibility(View.VISIBLE);
					ll_limit_pay.setVisibility(View.VISIBLE);
				}else {
					viewLine.setVisibility(View.GONE);
					ll_limit_pay.setVisibility(View.GONE);
				}
				// Marks the method currently saved in type, so reopening the popup shows the last
				// confirmed choice.
				payStatus(type);
				// The row tapped last, which becomes type only when tv_ok confirms it.
				final int[] picked = {type};
				view.findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});
				view.findViewById(R.id.ll_weichat_pay).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						picked[0] = 3;
						payStatus(picked[0]);
					}
				});
				view.findViewById(R.id.ll_alipay_pay).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						picked[0] = 2;
						payStatus(picked[0]);
					}
				});
				ll_limit_pay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						picked[0] = 6;
						payStatus(picked[0]);
					}
				});
				view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// For example, tapping Alipay and then tv_ok sets type to 2 and shows
						// "支付宝". Tapping the balance row shows "铺货额度" followed by the balance
						// text, such as "铺货额度(余额：￥120.50)".
						type = picked[0];
						if(type == 3) {
							tv_pay_fs.setText("微信");
						}else if(type == 2) {
							tv_pay_fs.setText("支付宝");
						}else {
							tv_pay_fs.setText("铺货额度"+tv_paymentways.getText().toString());
						}

						// Closing with iv_del or outside the popup leaves type and the label as
						// they were.
						mPopupWindow.dismiss();
					}
				});
				break;

			case R.layout.pop_item_three:
				// Each key press on keyBoard reaches click or delete, which edit editPwd. When
				// editPwd is full, passwordFull pays.
				editPwd = view.findViewById(R.id.edit_pwd);
				keyBoard = view.findViewById(R.id.key_board);
				editPwd.setListener(this);
				keyBoard.setOnCustomerKeyboardClickListener(this);
				view.findViewById(R.id.tv_forget_password).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A cached "true" goes straight to changing the password. Any other value,
						// or none at all, asks the server through initExist.
						if(rxUserInfoVo != null && StringUtils.isNotBlank(rxUserInfoVo.getIsExist())) {
							if(rxUserInfoVo.getIsExist().equals("true")) {
								UpPayPasswordActivity.startthis(getActivity());
							}else {
								initExist();
							}
						}else {
							initExist();
						}
					}
				});
				break;
			// Shows allMoney through Double's string form, so 99.0 is displayed as "￥99.0".
			case R.layout.pop_pay_money://支付详情
				TextView tv_goods_money = view.findViewById(R.id.tv_goods_money);
				TextView tv_goods_all_money = view.findViewById(R.id.tv_goods_all_money);
				tv_goods_money.setText("￥" + allMoney);
				tv_goods_all_money.setText("￥" + allMoney);
				view.findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});
				view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});
				break;
			default:
				break;
		}
	}

	/**
	 * Asks the server whether a pay password exists. "true" opens the change screen, and any other
	 * value opens PayPasswordActivity with true. A failed reply only shows its message.
	 */
	private void initExist() {
		JlHttpUtils.getInterface(WebApiPublicService.class)
			.getExist()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new HttpSubscriber(getActivity()) {

				@Override
				public void onNetReqResult(RespBase data) {
					if(data.isSuccess()) {
						String isExist = data.getData();
						// The answer is cached in the saved user info, when there was one at
						// onCreate, so the next forgotten-password tap skips this request.
						if(rxUserInfoVo != null) {
							rxUserInfoVo.setIsExist(isExist);
							JZApp.saveUserInfo(rxUserInfoVo);
						}
						if(isExist.equals("true")) {
							UpPayPasswordActivity.startthis(getActivity());
						}else {
							PayPasswordActivity.startthis(getActivity(), true);
						}
					}else {
						ToastUtils.showCenterToast(getActivity(), data.getMsg());
					}
				}

				@Override
				public void onNetReqStart(Disposable d) {
					super.onNetReqStart(d);
				}

				@Override
				public void onNetReqFinshed(boolean isError, Throwable ex, RespBase result) {
					super.onNetReqFinshed(isError, ex, result);
				}
			});
	}

	/**
	 * Shows the chosen icon on the row for 2, 3 or 6 and the unchosen icon on the other two. Any
	 * other value leaves the icons unchanged.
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
	 * Key presses from CustomerKeyboard are routed into the password field bound in the
	 * pop_item_three case.
	 */
	@Override
	public void click(String number) {
		editPwd.addPassword(number);
	}

	@Override
	public void delete() {
		editPwd.deleteLastPassword();
	}

	/**
	 * Dismisses the password popup before paying, so a failed payment needs a new submit tap to
	 * try again.
	 */
	@Override
	public void passwordFull(String text) {
		popupWindow.dismiss();
		payBalance(text);
	}

	/**
	 * Loads balanceVo for the balance row. The popup is opened in onNetReqFinshed, so it appears
	 * after success and failure alike; after a failure balanceVo keeps its earlier value, or stays
	 * null and shows 0.00.
	 */
	private void initPaymentWays(View v) {
		JlHttpUtils.getInterface(WebApiPublicService.class)
			.paymentWays()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new HttpSubscriber(getActivity()) {

				@Override
				public void onNetReqResult(RespBase data) {
					if(data.isSuccess()) {
						balanceVo = Json.str2Obj(data.getData(), BalanceVo.class);
					}else {
						ToastUtils.showCenterToast(getActivity(), data.getMsg());
					}
				}

				@Override
				public void onNetReqStart(Disposable d) {
				}

				@Override
				public void onNetReqFinshed(boolean isError, Throwable ex, RespBase result) {
					super.onNetReqFinshed(isError, ex, result);
					showPpw(v);
				}
			});
	}

	private void payOrder() {
		// The request carries "WX" for type 3 and "ALIPAY" for anything else. Only 2 and 3 reach
		// here. The reply holds WeChat PayReq fields or an Alipay order string, depending on type.
		JlHttpUtils.getInterface(WebApiPublicService.class)
			.orderToPay(new SettlementBillRequest(type == 3 ? "WX" : "ALIPAY",myOrderVo.getOrderId()))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new HttpSubscriber(getActivity()) {

				@Override
				public void onNetReqResult(RespBase data) {
					if(data.isSuccess()) {
						if(type == 3) {//微信支付
							ScanPayVo scanPayVo = Json.str2Obj(data.getData(), ScanPayVo.class);
							// Registers the app with the SDK just before sending. Every PayReq
							// field except packageValue comes from the server reply.
							api.registerApp("YOUR_WECHAT_APP_ID");
							PayReq request = new PayReq();
							request.appId = scanPayVo.getAppid();
							request.partnerId = scanPayVo.getPartnerid();
							request.prepayId= scanPayVo.getPrepayid();
							request.nonceStr= scanPayVo.getNoncestr();
							request.timeStamp= scanPayVo.getTimestamp();
							// A fixed literal, the only PayReq field not taken from the reply.
							request.packageValue = "Sign=WXPay";
							request.sign= scanPayVo.getSign();
							api.sendReq(request);
						}else {//支付宝
							final String orderInfo = data.getData();
							Runnable payRunnable = new Runnable() {
								@Override
								public void run() {
									// payV2 blocks until the user finishes in the Alipay flow, so
									// it runs on this new thread. The result map reaches the main
									// thread only through mHandler.
									PayTask alipay = new PayTask(getActivity());
									Map<String, String> result = alipay.payV2(orderInfo,true);
									Message msg = new Message();
									msg.what = SDK_PAY_FLAG;
									msg.obj = result;
									mHandler.sendMessage(msg);
								}
							};
							Thread payThread = new Thread(payRunnable);
							payThread.start();
						}
					}else {
						ToastUtils.showCenterToast(getActivity(), data.getMsg());
					}
				}

				@Override
				public void onNetReqStart(Disposable d) {
					super.onNetReqStart(d);
				}

				@Override
				public void onNetReqFinshed(boolean isError, Throwable ex, RespBase result) {
					super.onNetReqFinshed(isError, ex, result);
				}
			});
	}

	/**
	 * Pays from the balance. The typed password is encrypted with AESUtils before sending, and the
	 * amount is sent as allMoney's string, so 99.0 goes as "99.0". Success opens the success
	 * screen, and failure shows the server message.
	 */
	private void payBalance(String pwd) {
		JlHttpUtils.getInterface(WebApiPublicService.class)
			.balancePay(new PayOrderRequest(myOrderVo.getOrderId(),allMoney + "",AESUtils.Encrypt(pwd)))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new HttpSubscriber(getActivity()) {

				@Override
				public void onNetReqResult(RespBase data) {
					if(data.isSuccess()) {
						PayOrderSuccessActivity.startthis(getActivity());
					}else {
						ToastUtils.showCenterToast(getActivity(), data.getMsg());
					}
				}

				@Override
				public void onNetReqStart(Disposable d) {
					super.onNetReqStart(d);
				}

				@Override
				public void onNetReqFinshed(boolean isError, Throwable ex, RespBase result) {
					super.onNetReqFinshed(isError, ex, result);
				}
			});
	}

	/**
	 * Links the picked address to this order on the server. The reply sets isAddAddressSucess,
	 * which the submit tap checks.
	 */
	private void addOrderAddress(String addressId) {
		JlHttpUtils.getInterface(WebApiPublicService.class)
			.addOrderAddress(myOrderVo.getOrderId(),addressId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new HttpSubscriber(getActivity()) {

				@Override
				public void onNetReqResult(RespBase data) {
					if(data.isSuccess()) {
						// Each pick sets the flag: a refused address clears an earlier success, so
						// submit does not pay with an address the server does not hold.
						isAddAddressSucess = true;
					}else {
						// Also covers a later pick that the server refuses after an earlier one
						// was accepted.
						isAddAddressSucess = false;
						ToastUtils.showCenterToast(getActivity(), data.getMsg());
					}
				}

				@Override
				public void onNetReqStart(Disposable d) {
					super.onNetReqStart(d);
				}

				@Override
				public void onNetReqFinshed(boolean isError, Throwable ex, RespBase result) {
					super.onNetReqFinshed(isError, ex, result);
				}
			});
	}

	@Override
	protected void registObservable() {
		super.registObservable();
		// Each CityVo posted on RxBus becomes the chosen address. The same observable is
		// unregistered in unRegistObservable.
		cityVoObservable = RxBus.get().register(CityVo.class);
		cityVoObservable.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Consumer<CityVo>() {
				@Override
				public void accept(CityVo cityVo) throws Exception {
					if(cityVo != null) {
						chosenAddress = cityVo;
						tv_address_name.setText(cityVo.getConsignee() + " " + cityVo.getTelephone());
						if (cityVo.getDefaultFlag()) {
							// The leading space is where the default icon goes. A blank area
							// leaves two spaces, so "Prov City  Detail" is shown with the icon
							// covering character 0.
							SpannableString spannableString = new SpannableString(" " + cityVo.getAddrProv() + " " + cityVo.getAddrCity() + " " + (StringUtils.isBlank(cityVo.getAddrArea()) ? "" : cityVo.getAddrArea()) + " " + cityVo.getAddrDetail());
							// 获取图片
							Drawable drawable = getResources().getDrawable(R.mipmap.icon_default);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							VerticalImageSpan verticalImageSpan = new VerticalImageSpan(drawable);
							// The span covers only index 0 to 1, the leading space, so the address
							// text itself stays plain.
							spannableString.setSpan(verticalImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							tv_details_address.setText(spannableString);
						} else {
							tv_details_address.setText(cityVo.getAddrProv() + " " + cityVo.getAddrCity() + " " + (StringUtils.isBlank(cityVo.getAddrArea()) ? "" : cityVo.getAddrArea()) + " " + cityVo.getAddrDetail());
						}
						// Switches the screen from the add prompt to the chosen-address block.
						ll_add_address.setVisibility(View.GONE);
						ll_choose_address.setVisibility(View.VISIBLE);
						// isAddAddressSucess keeps its previous value until this reply arrives. A
						// submit tap before then uses the earlier result.
						addOrderAddress(cityVo.getId());
					}
				}
			});
	}

	@Override
	public void unRegistObservable() {
		super.unRegistObservable();
		// Removes the observable registered in registObservable so no more address events reach
		// this activity.
		RxBus.get().unregister(CityVo.class, cityVoObservable);
	}

	//微信支付成功的回调
	public void successPay () {
		// Goes through mHandler rather than starting the screen here, so the success screen is
		// opened in handleMessage on the handler's main looper.
		Message msg = Message.obtain();
		msg.what = SDK_PAY_WX;
		mHandler.sendMessage(msg);
	}

	/**
	 * 静态，持有外部类对象弱引用
	 */
	private static class MyPayHandler extends Handler {
		/**
		 * The weak reference lets a finished activity be collected while messages are still
		 * pending. Messages that arrive after that are dropped by the null check.
		 */
		private final WeakReference<BaseActivity> mActivity;

		private MyPayHandler(BaseActivity activity) {
			this.mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// PayOrderSuccessActivity is started from the held activity. When the reference has
			// been cleared, the message is ignored.
			BaseActivity activity = mActivity.get();
			if(activity != null){
				switch (msg.what) {
					case SDK_PAY_WX://微信支付成功回调
						PayOrderSuccessActivity.startthis(activity);
						break;
					case SDK_PAY_FLAG:
						@SuppressWarnings("unchecked")
						PayResult payResult = new PayResult((Map<String, String>) msg.obj);

						String resultInfo = payResult.getResult();

						String resultStatus = payResult.getResultStatus();

						// 判断resultStatus 为9000则代表支付成功
						if (TextUtils.equals(resultStatus, "9000")) {
							// Every other status, including a cancel, shows the failure toast and
							// leaves the user on this screen.
							ToastUtils.showCenterToast(activity, "支付成功");
							PayOrderSuccessActivity.startthis(activity);
						} else {
							ToastUtils.showCenterToast(activity, "支付失败");
						}
						break;
					default:
						break;
				}
			}
			// Runs for all messages, whether or not the activity is still alive.
			super.handleMessage(msg);
		}
	}
	@Override
	protected boolean showTitleBar() {
		// Sets the title text before the base class decides whether the bar is shown.
		xqtitle_textview.setText("订单支付");
		return super.showTitleBar();
	}
	@Override
	protected int getTitlBarColor() {
		// Gives the title bar a plain white background.
		return Color.rgb(255,255,255);
	}

	@Override
	protected boolean enableSwipeBack() {
		// Lets a swipe gesture close this screen, as the back button does.
		return true;
	}
}
