/*
 * Receives WeChat pay results. The SDK handle built in onCreate, or onNewIntent when the activity
 * is reused, passes the callback intent to onResp. A pay response with error code zero notifies
 * whichever of the three payment screens currently holds a static instance, then shows a success
 * toast. Any other code shows a failure toast, and both paths close the activity.
 */
package com.jz2025.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.ac.bill.SettlementBillActivity;
import com.jz2025.ac.invitation.PayInvitationOrderActivity;
import com.jz2025.ac.order.PayOrderActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tortalia.common.BaseActivity;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent keeps getIntent in step with the callback being handled now, so
		// later reads do not see the earlier launch intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of any other type are ignored here.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == 0) {

				if (PayOrderActivity.instance!= null) {
					PayOrderActivity.instance.successPay();
				}
				if (PayInvitationOrderActivity.instance!= null) {
					PayInvitationOrderActivity.instance.successPay();
				}
				if (SettlementBillActivity.instance != null) {
					SettlementBillActivity.instance.successPay();
				}
				ToastUtils.showCenterToast(WXPayEntryActivity.this,"支付成功");
			} else {
				ToastUtils.showCenterToast(WXPayEntryActivity.this,"支付失败");
			}
			finish();
		}
	}

	@Override
	protected void afterSetContentView() {
		super.afterSetContentView();
	}

	@Override
	protected boolean showTitleBar() {
		xqtitle_textview.setText("支付结果");
		return super.showTitleBar();
	}

	@Override
	protected int getTitlBarColor() {
		return Color.rgb(0xff, 0xff, 0xff);
	}

	@Override
	protected boolean enableSwipeBack() {
		return true;
	}
}
