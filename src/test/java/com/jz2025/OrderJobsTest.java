/*
 * Drives the app's order flow end to end under Robolectric against a test backend: it signs in,
 * seeds server records through Backend calls, then opens screens, taps views and checks both
 * on-screen text and the server's own records. The helpers build on one another: post and get wrap
 * Backend.call and fail on any refused answer, confirmedCustomize, newOrder and paid produce
 * orders in known states, and payScreen, payMode and keypad walk the paying screen through
 * address, pay mode and password. Screens are taken with UiWait.next after a tap, and asynchronous
 * answers are awaited with UiWait.until polls capped at 10 seconds. Some tests sign in again
 * partway through, and later seeded data then belongs to the newest session.
 */
package com.jz2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.jz2025.ac.address.ChooseAddressActivity;
import com.jz2025.ac.image.PicturesShowActivity;
import com.jz2025.ac.order.MyOrderActivity;
import com.jz2025.ac.order.MyOrderCustomDetailsActivity;
import com.jz2025.ac.order.MyOrderDetailsActivity;
import com.jz2025.ac.order.OrderShowActivity;
import com.jz2025.ac.order.PayOrderActivity;
import com.jz2025.ac.order.PayOrderSuccessActivity;
import com.jz2025.ac.order.PlaceOrderActivity;
import com.jz2025.ac.pay.ChangePaymentPasswordActivity;
import com.jz2025.ac.pay.IdentityAuthenticationActivity;
import com.jz2025.ac.pay.PayPasswordActivity;
import com.jz2025.ac.pay.SetNewPasswordActivity;
import com.jz2025.ac.pay.TelephoneAuthenticationActivity;
import com.jz2025.ac.pay.UpPayPasswordActivity;
import com.jz2025.ac.sidebar.AccountManagementActivity;
import com.jz2025.utils.AESUtils;
import com.jz2025.vo.MyOrderVo;
import com.jz2025.vo.OrderShowVo;
import com.jz2025.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tortalia.common.XhxBaseApp;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: place a custom order, pay it, my orders, pay password, WeChat pay result. */
public class OrderJobsTest extends AppTestBase {
    /**
     * Seed goods id used for every customization sample, every order and the goods detail read in
     * payScreen; the solicit setup in myOrdersTabsDetailsPayAndDelete writes the same id as a
     * literal.
     */
    static final String GOODS = "101";

    static JSONObject ok(JSONObject r) {
        // The whole answer is the failure message, so a refusal shows the server's reply;
        // returning the answer lets callers chain getString or getJSONObject.
        assertTrue(r.toJSONString(), r.getBooleanValue("success"));
        return r;
    }

    static JSONObject post(String path, String json) {
        // Sends with the current session and fails the test on any refusal, so a call whose
        // refusal is expected goes through Backend.call directly instead, as in the pay-password
        // checks at the end.
        return ok(Backend.call("POST", path, json, Backend.session()));
    }

    static JSONObject get(String path) {
        return ok(Backend.call("GET", path, null, Backend.session()));
    }

    /** Submitted certification approved by the back office with this credit limit. */
    static void certify(String phone, String credit) {
        // The user's certification request; on its own it leaves the shop uncertified, which
        // payRefusalsAndGateways relies on by never calling this.
        post("shop/lisence", "{\"ownerRealname\":\"张三\",\"ownerPhone\":\"" + phone + "\",\"ownerCard\":\"110101199001011234\","
                + "\"ownerCardImages\":[\"a.png\",\"b.png\"],\"lisenceImages\":[\"c.png\"]}");
        // Back-office approval goes through Backend.get, not the session-bound get above, and sets
        // both the status and the credit limit that later shows as the credit balance.
        ok(Backend.get("backoffice/shop/status?status=AUTH_SUCCESS&creditLimit=" + credit + "&phone=" + phone));
    }

    static String address() {
        // Returns the new address id from data; the consignee's name is what the details test
        // waits to see at the start of the address line.
        return post("shop/address/delivery/save", "{\"consignee\":\"李四\",\"telephone\":\"13800000000\",\"addrProv\":\"浙江省\","
                + "\"addrCity\":\"杭州市\",\"addrArea\":\"西湖区\",\"addrDetail\":\"文三路1号\",\"defaultFlag\":true}").getString("data");
    }

    /** A customization the back office brought to sample with the seed goods, confirmed by the user (status 9). */
    static String confirmedCustomize(String addressId) {
        // The id from submit drives the remaining steps, which alternate back-office moves and
        // user actions; each user step follows the back-office move before it, so reordering them
        // would not reach the confirmed state the order calls need.
        String id = post("customize/submit", "{\"categoryId\":\"1\",\"goodsName\":\"T恤\",\"description\":\"圆领\",\"count\":\"10\","
                + "\"goodsImagesUrl\":[\"x.png\"],\"addressId\":\"" + addressId + "\"}").getString("data");
        ok(Backend.get("backoffice/customize/advance?status=4&customizeId=" + id));
        post("customize/publish", "{\"customizeId\":\"" + id + "\"}");
        // This move attaches the seed goods as the sample, which is why orders for this
        // customization are placed against GOODS.
        ok(Backend.get("backoffice/customize/advance?status=8&goodsId=" + GOODS + "&customizeId=" + id));
        post("customize/confirm", "{\"customizeId\":\"" + id + "\"}");
        return id;
    }

    /** What the server holds: what=orders|users, the record whose key is id. */
    static JSONObject state(String what, String key, String id) {
        // Linear scan over the back office's full list each call; id.equals means a record missing
        // the key is skipped rather than throwing, and no match fails with the key and id named.
        for (Object o : Backend.get("backoffice/state?what=" + what).getJSONArray("data")) {
            if (id.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no " + key + " " + id);
    }

    static JSONObject order(String orderId) {
        return state("orders", "orderId", orderId);
    }

    /** A screen's state that an answer sets without showing anything. */
    static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, so a field declared in a
            // superclass fails with NoSuchFieldException, rethrown as an AssertionError.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static View root(Activity a) {
        // The decor view holds the whole window, so lookups from it reach the content view as well
        // as the frame.
        return a.getWindow().getDecorView();
    }

    static String text(Activity a, int id) {
        return text(root(a), id);
    }

    static String text(View root, int id) {
        // The cast fails if the id is missing from this tree or is not a TextView, which makes a
        // wrong id fail at once.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int i) {
        // RecyclerView only creates child views during layout, so each poll lays the list out
        // again before counting; rows below 1920 pixels are never created, so i must lie within
        // the first screenful. For example row(list, 1) waits for at least two children.
        UiWait.until("row " + i, 10_000, () -> ((ViewGroup) lay(list, 1920)).getChildCount() > i);
        return list.getChildAt(i);
    }

    static View lay(View v, int height) {
        // Width is fixed at 1080 and height is capped, so the view takes its natural height up to
        // the cap, and layout then places it at exactly that measured size.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return v;
    }

    // ---- job 1

    @Test
    public void placeCustomOrderFromGoodsToPayment() {
        Backend.signIn("abc123");
        String addressId = address();
        String customizeId = confirmedCustomize(addressId);

        Intent in = new Intent(app(), OrderShowActivity.class)
                .putExtra("goodsId", GOODS).putExtra("customizeId", customizeId).putExtra("addressId", addressId);
        // setup runs create, start, resume and visible, so the screen is live and has sent its
        // goods request before the wait below.
        ActivityController<OrderShowActivity> showing = Robolectric.buildActivity(OrderShowActivity.class, in).setup();
        OrderShowActivity show = showing.get();
        // The name stays empty until the goods answer fills it, so its length is the signal that
        // the detail is in.
        UiWait.until("goods shown", 10_000, () -> text(show, R.id.tv_name).length() > 0);
        assertEquals("纯棉圆领短袖T恤", text(show, R.id.tv_name));
        assertEquals("39.00", text(show, R.id.tv_price));
        UiWait.click(show.findViewById(R.id.ll_order_details));
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertEquals("衣长", ((TextView) details.findViewById(R.id.tv_fw)).getText().toString());
        // The details dialog lists three spec rows for the seed goods.
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.rv_specList)).getAdapter().getItemCount());
        details.dismiss();

        // The banner's first child is a ViewPager, which has no page views until it is laid out;
        // the square 1080 layout creates the first picture before it is tapped.
        ViewPager pictures = (ViewPager) lay(((ViewGroup) show.findViewById(R.id.bannerView_image)).getChildAt(0), 1080);
        UiWait.click(pictures.getChildAt(0));
        UiWait.next(PicturesShowActivity.class);

        UiWait.click(show.findViewById(R.id.tv_now_submit));
        PlaceOrderActivity place = UiWait.next(PlaceOrderActivity.class);
        UiWait.until("attributes", 10_000, () -> place.findViewById(R.id.item_rc_two_size) != null);

        // no line, or a line brought back to zero: refused on the screen
        RecyclerView sizes = place.findViewById(R.id.item_rc_two_size);
        // One add then one reduce brings the first size back to zero, so submit is refused just as
        // with no line, and the toast is read at once.
        row(sizes, 0).findViewById(R.id.iv_add).performClick();
        row(sizes, 0).findViewById(R.id.iv_reduction).performClick();
        UiWait.click(place.findViewById(R.id.tv_now_submit));
        assertEquals("请选择制定", ShadowToast.getTextOfLatestToast());

        // base line: first colour preselected, 2 of the first size
        row(sizes, 0).findViewById(R.id.iv_add).performClick();
        row(sizes, 0).findViewById(R.id.iv_add).performClick();
        ViewGroup baseLines = place.findViewById(R.id.ll_class_add);
        assertEquals(1, baseLines.getChildCount());

        // customized line through the picker, 1 piece
        UiWait.click(place.findViewById(R.id.ll_order_one_add));
        Dialog picker = ShadowDialog.getLatestDialog();
        UiWait.click(picker.findViewById(R.id.tv_ok));
        row(place.findViewById(R.id.item_rc_one_size), 0).findViewById(R.id.iv_add).performClick();
        ViewGroup customLines = place.findViewById(R.id.ll_class_add_one);
        assertEquals(1, customLines.getChildCount());
        assertTrue(text(customLines.getChildAt(0), R.id.tv_desc).startsWith("衣长"));

        UiWait.click(place.findViewById(R.id.tv_now_submit));
        // The place screen finishes only after the server accepts the order, so its finishing
        // marks that the payment screen was started.
        UiWait.until("payment screen", 10_000, place::isFinishing);
        PayOrderActivity pay = UiWait.next(PayOrderActivity.class);
        String orderId = pay.getIntent().getStringExtra("orderId");
        JSONObject o = order(orderId);
        // Three fields joined into one string so a mismatch shows all of them; 2 base plus 1
        // customized piece at 39 is 117, plus 5 for the one customized piece gives 122.00.
        assertEquals("UN_PAY CUSTOMZE 122.00", o.getString("status") + " " + o.getString("type") + " " + o.getString("realPrice")); // 39 x 3 + 5 x 1
        // The customized line's attributes, read without ok; its third attribute follows colour
        // and size.
        JSONObject custom = (JSONObject) Backend.call("GET", "order/goods/saleAttr?orderId=" + orderId, null, Backend.session())
                .getJSONArray("data").get(0);
        assertEquals(1, custom.getIntValue("count"));
        assertEquals("衣长", custom.getJSONArray("goodsAttrs").getJSONObject(2).getString("attrKey"));
        assertEquals("￥122.00", text(pay, R.id.tv_all_price));
        assertEquals("共3件商品", text(pay, R.id.tv_all_count));
        UiWait.click(pay.findViewById(R.id.ll_money));
        // 122.00 splits as 117.00 for the goods and 5.0 service, the service shown with one
        // decimal.
        assertEquals("￥117.00 ￥5.0", text(popup(), R.id.tv_goods_money) + " " + text(popup(), R.id.tv_sever_price));

        // the goods screen, once closed, is no longer held
        showing.pause().stop().destroy();
        assertNull(OrderShowActivity.instance);
    }

    // ---- job 2 and its refusals

    static void setPayPassword(String digits) {
        // The password is sent encrypted with AESUtils, the same value in both fields, with
        // firstSet marking a first setting.
        String pw = AESUtils.Encrypt(digits);
        post("revtrans/passwordSet", "{\"newPassword\":\"" + pw + "\",\"confirmPassword\":\"" + pw + "\",\"firstSet\":true}");
    }

    /** An unpaid custom order of 2 base and 1 customized piece: 39 x 3 + 5 = 122.00. */
    static String newOrder() {
        String addressId = address();
        String c = confirmedCustomize(addressId);
        // Two attribute objects joined by a comma so the string drops into each itemList array;
        // the customized line adds a third attribute after them.
        String color = "{\"attrKey\":\"颜色\",\"attrValue\":\"红色\"},{\"attrKey\":\"尺码\",\"attrValue\":\"M\"}";
        // One base line of 2 and one customized line of 1, so realPrice comes to 39 x 3 + 5 =
        // 122.00; the id is read from data.id.
        return post("order/customize/create", "{\"customizeId\":\"" + c + "\",\"goodsId\":\"" + GOODS + "\",\"addressId\":\"" + addressId
                + "\",\"attrList\":[{\"customizeFlag\":false,\"count\":2,\"itemList\":[" + color + "]},{\"customizeFlag\":true,\"count\":1,"
                + "\"itemList\":[" + color + ",{\"attrKey\":\"衣长\",\"attrValue\":\"70\"}]}]}").getJSONObject("data").getString("id");
    }

    /** The paying screen as the order screens open it, for an order made through the server. */
    static PayOrderActivity payScreen(String orderId) {
        // The screen is opened with the extras the order screens pass: goods detail as OrderShowVo
        // with servicePrice copied from serviceFee as text, empty line maps, and payPrice taken
        // from the server's realPrice.
        OrderShowVo vo = JSON.parseObject(get("goods/detail?goodsId=" + GOODS).getString("data"), OrderShowVo.class);
        vo.setServicePrice(vo.getServiceFee() + "");
        Intent in = new Intent(app(), PayOrderActivity.class).putExtra("OrderShowVo", vo)
                .putExtra("customizeMap", new HashMap<String, String>()).putExtra("baseMap", new HashMap<String, String>())
                .putExtra("orderId", orderId).putExtra("payPrice", order(orderId).getString("realPrice"));
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, in).setup().get();
        // An address must be chosen before paying; the first saved address is picked in the
        // chooser.
        UiWait.click(pay.findViewById(R.id.ll_add_address));
        ChooseAddressActivity choose = UiWait.next(ChooseAddressActivity.class);
        UiWait.click(row(choose.findViewById(R.id.recycl_list), 0));
        // Tapping a row finishes the chooser at once, handing the choice back to the paying
        // screen.
        assertTrue(choose.isFinishing());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_choose_address).getVisibility());
        // The flag is set only when the server accepts the address; Boolean.TRUE.equals tolerates
        // a null or false value while waiting.
        UiWait.until("address accepted", 10_000, () -> Boolean.TRUE.equals(field(pay, "isAddAddressSucess")));
        return pay;
    }

    static View popup() {
        // The latest popup window shown anywhere in the app; none at all fails the assertion.
        PopupWindow w = shadowOf(app()).getLatestPopupWindow();
        assertNotNull(w);
        return w.getContentView();
    }

    /** Opens the pay modes, picks a row and confirms. */
    static View payMode(PayOrderActivity pay, int rowId) {
        // The popup already open, if any, is remembered so the wait below accepts only a newly
        // shown one, compared by identity.
        View before = shadowOf(app()).getLatestPopupWindow() == null ? null : popup();
        UiWait.click(pay.findViewById(R.id.ll_pay_mode));
        UiWait.until("pay modes", 10_000, () -> shadowOf(app()).getLatestPopupWindow() != null && popup() != before);
        View modes = popup();
        // A hidden row is not clicked, so confirming keeps the current choice; this is how a
        // missing credit row falls through.
        if (modes.findViewById(rowId).getVisibility() == View.VISIBLE) {
            modes.findViewById(rowId).performClick();
        }
        modes.findViewById(R.id.tv_ok).performClick();
        return modes;
    }

    /** Taps the digits on the 6-digit keypad (rows of 3 keys: 1-9, then blank, 0, delete). */
    static void keypad(View root, String digits) {
        ViewGroup keys = root.findViewById(R.id.key_board);
        for (char d : digits.toCharArray()) {
            // Digits 1 to 9 map to keys 0 to 8 and 0 maps to key 10. For example '5' gives 4, row
            // 1 column 1, and '0' gives 10, row 3 column 1.
            int k = d == '0' ? 10 : d - '1';
            ((ViewGroup) keys.getChildAt(k / 3)).getChildAt(k % 3).performClick();
        }
    }

    /** Waits for the screen the app asks for once an answer is in, then opens it. */
    static <T extends Activity> T nextAfterAnswer(Class<T> screen) {
        // peekNextStartedActivity does not consume the intent, so UiWait.next can still open it.
        UiWait.until("next screen", 10_000, () -> shadowOf(app()).peekNextStartedActivity() != null);
        return UiWait.next(screen);
    }

    static void toast(String text) {
        // Polls until the latest toast has this exact text; an earlier toast with the same text
        // already showing would pass at once.
        UiWait.until("toast " + text, 10_000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void payWithCreditThenSeeMyOrders() {
        // A certified shop with credit 1000 and pay password 123456 makes credit pay possible.
        String phone = Backend.signIn("abc123");
        certify(phone, "1000");
        setPayPassword("123456");
        String orderId = newOrder();
        PayOrderActivity pay = payScreen(orderId);

        // The credit row shows the full balance before paying, both in the picker and on the
        // paying screen.
        View modes = payMode(pay, R.id.ll_limit_pay);
        assertEquals("(余额：￥1000.00)", text(modes, R.id.tv_paymentways));
        assertEquals("铺货额度(余额：￥1000.00)", text(pay, R.id.tv_pay_fs));

        UiWait.click(pay.findViewById(R.id.ll_submit));
        // The forget link opens the password screen, and the user info reports a pay password
        // exists; the password popup stays the latest one, so the wrong digits still go there.
        popup().findViewById(R.id.tv_forget_password).performClick();
        nextAfterAnswer(UpPayPasswordActivity.class);
        assertEquals("true", XhxBaseApp.getUserInfo().getIsExist());
        keypad(popup(), "654321");
        toast("支付密码错误");
        // A wrong password leaves the order unpaid on the server.
        assertEquals("UN_PAY", order(orderId).getString("status"));

        UiWait.click(pay.findViewById(R.id.ll_submit));
        keypad(popup(), "123456");
        PayOrderSuccessActivity done = nextAfterAnswer(PayOrderSuccessActivity.class);
        // The right password pays, and the server order turns PAYED before the success screen
        // links to the order list.
        assertEquals("PAYED", order(orderId).getString("status"));
        UiWait.click(done.findViewById(R.id.tv_look_statue));
        UiWait.next(MyOrderActivity.class);

        JSONObject balance = get("revtrans/balance").getJSONObject("data");
        // 1000 - 122 = 878, so used and remaining credit must read 122.00 and 878.00.
        assertEquals("122.00 878.00", balance.getString("usedAmount") + " " + balance.getString("remainAmount"));
        // Credit payment leaves an unpaid bill for the order and an order update message.
        JSONObject bill = (JSONObject) get("bill/listUnPayed").getJSONArray("data").get(0);
        assertEquals(orderId, bill.getString("orderId"));
        assertEquals("122.00", bill.getString("billAmount"));
        JSONObject msg = (JSONObject) get("msg/list?pageNum=0&pageSize=10").getJSONArray("data").get(0);
        assertEquals("ORDER_UPDATE", msg.getString("msgType"));
    }

    @Test
    public void payRefusalsAndGateways() {
        // uncertified shop: no credit row; WeChat (the default) finds no WeChat app; Alipay answers unpaid
        Backend.signIn("abc123");
        // Signed in but never certified, so the credit row is hidden and the default pay mode is
        // WeChat.
        String orderId = newOrder();
        PayOrderActivity pay = payScreen(orderId);
        View modes = payMode(pay, R.id.ll_weichat_pay);
        assertEquals(View.GONE, modes.findViewById(R.id.ll_limit_pay).getVisibility());
        UiWait.click(pay.findViewById(R.id.ll_submit));
        toast("请先安装微信");
        // Alipay records the gateway on the order even though the payment answer is a failure and
        // the order stays unpaid.
        payMode(pay, R.id.ll_alipay_pay);
        assertEquals("支付宝", text(pay, R.id.tv_pay_fs));
        UiWait.click(pay.findViewById(R.id.ll_submit));
        toast("支付失败");
        assertEquals("ALIPAY", order(orderId).getString("gatewayPay"));
        assertEquals("UN_PAY", order(orderId).getString("status"));

        // another address, gone from the server before it is picked: refused, so submit goes no further
        String gone = address();
        UiWait.click(pay.findViewById(R.id.ll_choose_address));
        RecyclerView addresses = UiWait.next(ChooseAddressActivity.class).findViewById(R.id.recycl_list);
        // Waits until the second row exists, so both addresses are listed before one is deleted on
        // the server.
        row(addresses, 1);
        get("shop/address/delivery/delete?addressId=" + gone);
        // The first row is now an address the server no longer has, so the choice is refused and
        // submit is refused too.
        UiWait.click(row(addresses, 0));
        toast("地址不存在");
        UiWait.click(pay.findViewById(R.id.ll_submit));
        assertEquals("地址添加失败，请重新选择", ShadowToast.getTextOfLatestToast());

        // certified with too little credit: refused on the screen; credit used up after the balance was read: by the server
        String phone = Backend.signIn("abc123");
        certify(phone, "150");
        setPayPassword("123456");
        String first = newOrder();
        String second = newOrder();
        pay = payScreen(second);
        // Credit is chosen while the balance is still 150; the direct server payment of the first
        // order then leaves 28.
        payMode(pay, R.id.ll_limit_pay);
        ok(Backend.call("POST", "revtrans/pay", "{\"orderId\":\"" + first + "\",\"payAmount\":\"122.00\",\"password\":\""
                + AESUtils.Encrypt("123456") + "\"}", Backend.session()));
        UiWait.click(pay.findViewById(R.id.ll_submit));
        keypad(popup(), "123456");
        // The screen's stale balance lets the keypad open, and the server refuses the payment.
        toast("铺货额度不足");
        // Opening the pay modes again reads the 28 balance, so the screen itself refuses before
        // asking for a password.
        payMode(pay, R.id.ll_limit_pay);
        UiWait.click(pay.findViewById(R.id.ll_submit));
        toast("铺货余额不足，请重新选择支付方式");
        assertEquals("UN_PAY", order(second).getString("status"));
    }

    // ---- job 5

    static void wxResult(int errCode) {
        // Builds the answer the WeChat app sends: a PayResp with this error code, written into a
        // bundle and addressed to WXPayEntryActivity.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = b;
        MMessageActV2.send(app(), args);
        // Robolectric records the started intent rather than opening it, so it is taken and
        // checked for the right target.
        Intent in = shadowOf(app()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), in.getComponent().getClassName());
        in.putExtra("wx_token_key", "com.tencent.mm.openapi.token"); // what the WeChat app adds to its answer
        // The result screen handles the answer and must finish itself in the same setup.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, in).setup().get().isFinishing());
    }

    @Test
    public void weChatPayResultReachesThePayingScreen() {
        Backend.signIn("abc123");
        payScreen(newOrder());
        // Static instances of other paying screens are cleared so the WeChat result reaches the
        // screen opened above.
        com.jz2025.ac.invitation.PayInvitationOrderActivity.instance = null; // other paying screens left by earlier runs
        com.jz2025.ac.bill.SettlementBillActivity.instance = null;
        int toasts = ShadowToast.shownToastCount();
        // Cancel (-2) and failure (-1) each add one toast, the latest being the failure text, and
        // start no screen.
        wxResult(-2);
        wxResult(-1);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Success (0) shows the success toast and opens the success screen.
        wxResult(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        nextAfterAnswer(PayOrderSuccessActivity.class);
    }

    // ---- job 3

    static String paid(String orderId, int advances) {
        // Chooses the Alipay gateway, lets the back office mark the order paid, then advances it
        // the given number of times; with 0, 2 and 3 the test expects two orders on the paid tab
        // and one on the next.
        post("bill/orderToPay", "{\"payType\":\"ALIPAY\",\"orderId\":\"" + orderId + "\"}");
        ok(Backend.get("backoffice/order/paid?orderId=" + orderId));
        for (int i = 0; i < advances; i++) {
            ok(Backend.get("backoffice/order/advance?orderId=" + orderId));
        }
        return orderId;
    }

    static View page(MyOrderActivity orders, int i) {
        // The view of the fragment the adapter gives for position i, searched for the list and
        // empty state.
        return ((FragmentPagerAdapter) ((ViewPager) orders.findViewById(R.id.view_pager)).getAdapter()).getItem(i).getView();
    }

    static RecyclerView tab(MyOrderActivity orders, int i, int rows) {
        RecyclerView list = page(orders, i).findViewById(R.id.recycl_list);
        // Item count fills when the tab's answer arrives; row then lays the list out so every row
        // view exists, skipped for zero rows since it would wait for a child that never comes.
        UiWait.until("tab " + i + " rows", 10_000, () -> list.getAdapter().getItemCount() == rows);
        if (rows > 0) {
            row(list, rows - 1);
        }
        return list;
    }

    static View rowWith(RecyclerView list, int id, String value) {
        // Only laid-out children are searched, so tab or row must be called first; no match fails
        // naming the value.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), id).equals(value)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + value);
    }

    @Test
    public void myOrdersTabsDetailsPayAndDelete() {
        Backend.signIn("abc123");
        String unpaid = newOrder();
        paid(newOrder(), 0);
        paid(newOrder(), 2);
        paid(newOrder(), 3);
        String closed = newOrder();
        ok(Backend.get("backoffice/order/cancel?orderId=" + closed));
        // A solicit with lowest count 100; booking 100 pieces reaches it, and ending it gives the
        // solicit order on the to-pay tab beside the unpaid custom order.
        String solicitId = ok(Backend.get("backoffice/solicit/new?goodsId=101&lowestCount=100&priceList=1:39,100:35")).getString("data");
        post("solicit/book", "{\"solicitId\":\"" + solicitId + "\",\"bookList\":[{\"bookCount\":100,\"bookAttr\":["
                + "{\"attrKey\":\"颜色\",\"attrValue\":\"红色\"},{\"attrKey\":\"尺码\",\"attrValue\":\"M\"}]}]}");
        ok(Backend.get("backoffice/solicit/end?solicitId=" + solicitId));

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView toPay = tab(orders, 0, 2);
        RecyclerView payed = tab(orders, 1, 2);
        assertEquals(View.VISIBLE, rowWith(payed, R.id.tv_statue, "生产中").findViewById(R.id.tv_statue).getVisibility());
        rowWith(payed, R.id.tv_statue, "配送中");
        assertEquals(View.GONE, row(tab(orders, 2, 1), 0).findViewById(R.id.tv_statue).getVisibility());
        RecyclerView shut = tab(orders, 3, 1);
        // Unpaid rows have no delete icon.
        assertEquals(View.GONE, row(toPay, 0).findViewById(R.id.iv_del).getVisibility());

        // a closed order is deleted, leaving the empty state
        UiWait.click(row(shut, 0).findViewById(R.id.iv_del));
        // Deletion is checked on the server's flag, then the emptied tab must show its empty
        // state.
        UiWait.until("deleted", 10_000, () -> order(closed).getBooleanValue("deleted"));
        View noData = page(orders, 3).findViewById(R.id.ll_nodata);
        UiWait.until("empty state", 10_000, () -> noData.getVisibility() == View.VISIBLE);
        assertEquals("暂时还没有订单哟", text(noData, R.id.tv_not_content));

        // a solicit order opens the invitation order details
        UiWait.click(rowWith(toPay, R.id.tv_need, "工厂邀单").findViewById(R.id.tv_look_order_details));
        UiWait.next(MyOrderDetailsActivity.class);

        // a custom order: base and customized lines, address, then 去支付
        UiWait.click(rowWith(toPay, R.id.tv_need, "定制订单").findViewById(R.id.tv_look_order_details));
        MyOrderCustomDetailsActivity details = UiWait.next(MyOrderCustomDetailsActivity.class);
        UiWait.until("address", 10_000, () -> text(details, R.id.tv_address_name).startsWith("李四"));
        // Customized lines come in a separate answer from the address, so the screen's field is
        // awaited too.
        UiWait.until("customized lines", 10_000, () -> field(details, "customVos") != null);
        assertEquals(unpaid, text(details, R.id.tv_order_number));
        assertEquals("￥122.00", text(details, R.id.tv_all_price));
        // Both tabs fill the same container, each replacing the other's lines: one base line of M
        // x 2, then one customized line.
        UiWait.click(details.findViewById(R.id.tv_base));
        ViewGroup lines = details.findViewById(R.id.ll_size_add);
        assertEquals(1, lines.getChildCount());
        assertEquals("M / 2件", text(lines.getChildAt(0), R.id.tv_invitation_size));
        UiWait.click(details.findViewById(R.id.tv_customize));
        assertEquals(1, lines.getChildCount());
        assertEquals("衣长 70", text(lines.getChildAt(0), R.id.tv_desc));
        // Submitting from the details opens the paying screen for the same order with 3 pieces and
        // 122.00.
        UiWait.click(details.findViewById(R.id.ll_submit));
        PayOrderActivity pay = UiWait.next(PayOrderActivity.class);
        assertEquals(unpaid, pay.getIntent().getStringExtra("orderId"));
        assertEquals("共3件商品", text(pay, R.id.tv_all_count));
        assertEquals("￥122.00", text(pay, R.id.tv_all_price));
    }

    /** Two base and two customized lines of one colour: each reaches the paying screen. */
    @Test
    public void customOrderDetailsHandEveryLineOfAColourToPayment() {
        Backend.signIn("abc123");
        String addressId = address();
        String c = confirmedCustomize(addressId);
        // Left open at the size value so each line appends its own size and closes the object.
        String red = "{\"attrKey\":\"颜色\",\"attrValue\":\"红色\"},{\"attrKey\":\"尺码\",\"attrValue\":\"";
        // Four red lines: base M x 2 and L x 1, customized M x 1 and L x 3, seven pieces in all.
        post("order/customize/create", "{\"customizeId\":\"" + c + "\",\"goodsId\":\"" + GOODS + "\",\"addressId\":\"" + addressId
                + "\",\"attrList\":[{\"customizeFlag\":false,\"count\":2,\"itemList\":[" + red + "M\"}]},"
                + "{\"customizeFlag\":false,\"count\":1,\"itemList\":[" + red + "L\"}]},"
                + "{\"customizeFlag\":true,\"count\":1,\"itemList\":[" + red + "M\"},{\"attrKey\":\"衣长\",\"attrValue\":\"70\"}]},"
                + "{\"customizeFlag\":true,\"count\":3,\"itemList\":[" + red + "L\"},{\"attrKey\":\"衣长\",\"attrValue\":\"72\"}]}]}");
        // The first unpaid order in the list is the one just created, converted to the value the
        // order list passes to the details screen.
        MyOrderVo vo = get("order/list?status=1").getJSONArray("data").getJSONObject(0).toJavaObject(MyOrderVo.class);
        // Only create runs here, so the tab tap below lands before the screen starts or any
        // details arrive.
        ActivityController<MyOrderCustomDetailsActivity> opening = Robolectric.buildActivity(MyOrderCustomDetailsActivity.class,
                new Intent(app(), MyOrderCustomDetailsActivity.class).putExtra("MyOrderVo", vo)).create();

        // a tab tapped before the details arrive is ignored
        UiWait.click(opening.get().findViewById(R.id.tv_customize));
        MyOrderCustomDetailsActivity details = opening.start().postCreate(null).resume().visible().get();
        // Both the customized lines and the order details must be in before the lines are counted.
        UiWait.until("customized lines", 10_000, () -> field(details, "customVos") != null && field(details, "myOrderDetailsVo") != null);
        // One colour with two sizes gives two base lines.
        assertEquals(2, ((ViewGroup) details.findViewById(R.id.ll_size_add)).getChildCount());

        UiWait.click(details.findViewById(R.id.ll_submit));
        PayOrderActivity pay = UiWait.next(PayOrderActivity.class);
        // 2 + 1 + 1 + 3 = 7 pieces reach the paying screen.
        assertEquals("共7件商品", text(pay, R.id.tv_all_count));
        ViewGroup lines = pay.findViewById(R.id.ll_add_class);
        assertEquals(2, lines.getChildCount());
        // The customized tab also has two lines; the second shows its attribute with no space
        // between key and value.
        UiWait.click(pay.findViewById(R.id.tv_customize));
        assertEquals(2, lines.getChildCount());
        assertEquals("衣长72", text(lines.getChildAt(1), R.id.tv_desc));
    }

    // ---- job 4

    static String payPassword() {
        // The server's stored pay password for the signed-in user, compared with a fresh
        // encryption of the digits.
        return state("users", "userId", XhxBaseApp.getUserInfo().getUserId()).getString("payPassword");
    }

    static void fill(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** The drawer's account screen once its status and pay password answers are in (the latter shows nothing). */
    static AccountManagementActivity account(String exists) {
        // The certified status and the pay password answer arrive separately, so both are awaited;
        // the second only sets a field.
        AccountManagementActivity a = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        UiWait.until("certified", 10_000, () -> "审核通过".equals(text(a, R.id.tv_shop_certification_status)));
        UiWait.until("pay password answer", 10_000, () -> exists.equals(field(a, "isExist")));
        return a;
    }

    @Test
    public void payPasswordSetChangeAndReset() {
        String phone = Backend.signIn("abc123");
        certify(phone, "1000");
        // No pay password yet, so the set screen asks twice before submit.
        UiWait.click(account("false").findViewById(R.id.ll_pay_password));
        PayPasswordActivity set = UiWait.next(PayPasswordActivity.class);
        keypad(root(set), "112233");
        assertEquals("请再次输入支付密码", text(set, R.id.tv_pay_top));
        keypad(root(set), "112233");
        UiWait.click(set.findViewById(R.id.tv_submit));
        nextAfterAnswer(AccountManagementActivity.class);
        // The stored value must equal the client's encryption of the same digits.
        assertEquals(AESUtils.Encrypt("112233"), payPassword());

        // change: the old one is checked by the server
        UiWait.click(account("true").findViewById(R.id.ll_pay_password));
        UpPayPasswordActivity up = UiWait.next(UpPayPasswordActivity.class);
        UiWait.click(up.findViewById(R.id.ll_update_pay_password));
        ChangePaymentPasswordActivity change = UiWait.next(ChangePaymentPasswordActivity.class);
        fill(change, R.id.et_old_password, "999999");
        fill(change, R.id.et_new_password, "445566");
        fill(change, R.id.et_confirm_new_password, "445566");
        UiWait.click(change.findViewById(R.id.xqtitle_right_layout));
        // A wrong old password is refused by the server; the new values stay filled for the retry.
        toast("原支付密码错误");
        fill(change, R.id.et_old_password, "112233");
        UiWait.click(change.findViewById(R.id.xqtitle_right_layout));
        UiWait.until("changed", 10_000, change::isFinishing);
        assertEquals(AESUtils.Encrypt("445566"), payPassword());

        // forgotten: SMS code to the account's phone, then a new one
        UiWait.click(up.findViewById(R.id.ll_forget_pay_password));
        IdentityAuthenticationActivity identity = UiWait.next(IdentityAuthenticationActivity.class);
        UiWait.click(identity.findViewById(R.id.ll_tel_verification));
        TelephoneAuthenticationActivity tel = UiWait.next(TelephoneAuthenticationActivity.class);
        fill(tel, R.id.et_telephone, phone);
        UiWait.click(tel.findViewById(R.id.tv_send_code));
        // Waits until the back office holds a code of type 3 for this phone.
        UiWait.until("code sent", 10_000, () -> Backend.get("backoffice/sms?type=3&phone=" + phone).getBooleanValue("success"));
        // Picks a code certain to differ from the real one.
        fill(tel, R.id.et_verification_code, "000000".equals(code(phone)) ? "111111" : "000000");
        UiWait.click(tel.findViewById(R.id.xqtitle_right_layout));
        toast("请输入正确的验证码");
        fill(tel, R.id.et_verification_code, code(phone));
        UiWait.click(tel.findViewById(R.id.xqtitle_right_layout));
        SetNewPasswordActivity reset = nextAfterAnswer(SetNewPasswordActivity.class);
        fill(reset, R.id.et_new_password, "778899");
        fill(reset, R.id.et_confirm_new_password, "778899");
        UiWait.click(reset.findViewById(R.id.xqtitle_right_layout));
        nextAfterAnswer(UpPayPasswordActivity.class);
        assertEquals(AESUtils.Encrypt("778899"), payPassword());

        // afterwards only the new pay password pays
        String orderId = newOrder();
        String pay = "{\"orderId\":\"" + orderId + "\",\"payAmount\":\"122.00\",\"password\":\"";
        assertEquals("支付密码错误", Backend.call("POST", "revtrans/pay", pay + AESUtils.Encrypt("445566") + "\"}", Backend.session()).getString("message"));
        ok(Backend.call("POST", "revtrans/pay", pay + AESUtils.Encrypt("778899") + "\"}", Backend.session()));
    }

    static String code(String phone) {
        // The code the server sent for this phone, as the back office reports it.
        return Backend.get("backoffice/sms?type=3&phone=" + phone).getString("data");
    }

    /** Two closed orders deleted before the first answer: the two tapped go, the third stays. */
    @Test
    public void twoClosedOrdersDeletedTogetherLeaveTheThird() throws InterruptedException {
        // Three orders made and closed through the back office fill the closed tab.
        Backend.signIn("abc123");
        for (int i = 0; i < 3; i++) {
            ok(Backend.get("backoffice/order/cancel?orderId=" + newOrder()));
        }
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView shut = tab(orders, 3, 3);
        JlBaseRcAdpater<?> rows = (JlBaseRcAdpater<?>) shut.getAdapter();
        // The third row's order is the one neither tap removes.
        String kept = ((MyOrderVo) rows.getItem(2)).getOrderId();
        View first = row(shut, 0).findViewById(R.id.iv_del);
        View second = row(shut, 1).findViewById(R.id.iv_del);
        Thread.sleep(510);
        first.performClick(); // its answer waits on the main looper until the second tap
        UiWait.click(second);
        // Both deletions must drop their rows, leaving only the kept order, which the server still
        // has undeleted.
        UiWait.until("two deleted", 10_000, () -> rows.getItemCount() == 1);
        assertEquals(kept, ((MyOrderVo) rows.getItem(0)).getOrderId());
        assertFalse(order(kept).getBooleanValue("deleted"));
    }
}
