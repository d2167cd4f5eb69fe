/*
 * Exercises credit lines, settlement bills, pay-back, paid bills and messages from end to end.
 * Each test first builds its state on the stub server through the API and back-office paths: a
 * certified shop with a credit limit and pay password, then customizations turned into orders paid
 * on credit. It then opens real screens under Robolectric, waits for their network answers with
 * UiWait and checks the screens against the server's own records. Back-office paths also simulate
 * outside events, such as gateway confirmations, bill due dates and order updates.
 */
package com.jz2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.jz2025.ac.bill.LookBillOrderActivity;
import com.jz2025.ac.bill.ReimbursementDetailActivity;
import com.jz2025.ac.bill.SettlementBillActivity;
import com.jz2025.ac.bill.ShopLinesActivity;
import com.jz2025.ac.custom.CustomNeedActivity;
import com.jz2025.ac.frm.HomeFourFragment;
import com.jz2025.ac.order.MyInvitationOrderActivity;
import com.jz2025.ac.order.MyOrderActivity;
import com.jz2025.adapter.MessageAdapter;
import com.jz2025.adapter.SettlementBillAdatper;
import com.jz2025.utils.AESUtils;
import com.jz2025.vo.MessageVo;
import com.jz2025.vo.SettlementBillVo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tortalia.common.XhxBaseApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: credit lines, settlement bills with pay back, paid bills and messages. */
public class CreditBillJobsTest extends AppTestBase {
    /**
     * Set as the pay password by certifiedShop and sent, encrypted, with every credit payment.
     */
    private static final String PAY_PASSWORD = "123456";

    // ---- preconditions through the server API and the back office

    private static JSONObject ok(JSONObject r) {
        // On failure, the whole answer becomes the assertion message.
        assertTrue(r.toJSONString(), r.getBooleanValue("success"));
        return r;
    }

    private static JSONObject post(String path, String json) {
        // Every call goes out as the signed-in user, so signIn must come first.
        return ok(Backend.call("POST", path, json, Backend.session()));
    }

    /** A signed-in user whose shop the back office certified with this credit limit; pay password set. */
    private static String certifiedShop(String limit) {
        // Signs in a new account, submits a shop licence, has the back office mark it AUTH_SUCCESS
        // with the given limit, then sets the pay password for the first time, sending the
        // encrypted value as both new and confirmed password.
        String phone = Backend.signIn("abc123");
        post("shop/lisence", "{\"ownerRealname\":\"张三\",\"ownerPhone\":\"" + phone + "\",\"ownerCard\":\"330100199001011234\","
                + "\"ownerCardImages\":[\"http://127.0.0.1/a.png\",\"http://127.0.0.1/b.png\"],\"lisenceImages\":[\"http://127.0.0.1/c.png\"]}");
        ok(Backend.get("backoffice/shop/status?status=AUTH_SUCCESS&creditLimit=" + limit + "&phone=" + phone));
        String pw = AESUtils.Encrypt(PAY_PASSWORD);
        post("revtrans/passwordSet", "{\"newPassword\":\"" + pw + "\",\"confirmPassword\":\"" + pw + "\",\"firstSet\":true}");
        return phone;
    }

    /** A submitted customization moved on by the back office (a CUSTOMIZE_UPDATE message per move); its id. */
    private static String customize(String... moves) {
        // A default delivery address is saved first because the submission needs its id.
        String addr = post("shop/address/delivery/save", "{\"consignee\":\"李四\",\"telephone\":\"13900000000\",\"addrProv\":\"浙江省\","
                + "\"addrCity\":\"杭州市\",\"addrArea\":\"西湖区\",\"addrDetail\":\"文三路1号\",\"defaultFlag\":true}").getString("data");
        String id = post("customize/submit", "{\"categoryId\":\"1\",\"goodsName\":\"短袖\",\"description\":\"纯棉\",\"count\":\"100\","
                + "\"goodsImagesUrl\":[\"http://127.0.0.1/x.png\"],\"addressId\":\"" + addr + "\"}").getString("data");
        // Each move is a query-string suffix for the back office's advance path; after a move that
        // contains status=4, the user also publishes the customization.
        for (String move : moves) {
            ok(Backend.get("backoffice/customize/advance?customizeId=" + id + move));
            if (move.contains("status=4")) {
                post("customize/publish", "{\"customizeId\":\"" + id + "\"}");
            }
        }
        return id;
    }

    /** An order of `count` pieces of goods 101 (39.00 each) paid with credit: its bill's id. */
    private static String creditBill(int count) {
        // The customization is moved to status 4, published, then moved to status 8 with goods 101
        // attached, and the user confirms it before ordering.
        String cid = customize("&status=4", "&status=8&goodsId=101");
        post("customize/confirm", "{\"customizeId\":\"" + cid + "\"}");
        JSONObject o = post("order/customize/create", "{\"customizeId\":\"" + cid + "\",\"goodsId\":\"101\",\"attrList\":[{\"customizeFlag\":false,"
                + "\"count\":" + count + ",\"itemList\":[{\"attrKey\":\"颜色\",\"attrValue\":\"红色\"},{\"attrKey\":\"尺码\",\"attrValue\":\"M\"}]}]}")
                .getJSONObject("data");
        // Paying realPrice through revtrans/pay with the pay password draws on the credit line;
        // for example, 10 pieces at 39.00 use 390.00.
        post("revtrans/pay", "{\"orderId\":\"" + o.getString("id") + "\",\"payAmount\":\"" + o.getString("realPrice")
                + "\",\"password\":\"" + AESUtils.Encrypt(PAY_PASSWORD) + "\"}");
        // The bill is found by its order id, because the pay answer is not read here.
        return bill("orderId", o.getString("id")).getString("settleBillId");
    }

    private static JSONObject bill(String key, String value) {
        // The back-office state lists every bill, and the first one whose field equals the value
        // is returned; no match fails the test.
        for (Object b : ok(Backend.get("backoffice/state?what=bills")).getJSONArray("data")) {
            if (value.equals(((JSONObject) b).getString(key))) {
                return (JSONObject) b;
            }
        }
        throw new AssertionError("no bill with " + key + "=" + value);
    }

    private static JSONObject balance() {
        // The data field holds JSON as a string, so it is parsed a second time.
        return JSONObject.parseObject(ok(Backend.call("GET", "revtrans/balance", null, Backend.session())).getString("data"));
    }

    private static List<JSONObject> myMessages() {
        List<JSONObject> out = new ArrayList<>();
        // The back office returns every user's messages, so only those for the current user id are
        // kept.
        for (Object m : ok(Backend.get("backoffice/state?what=messages")).getJSONArray("data")) {
            if (XhxBaseApp.getUserInfo().getUserId().equals(((JSONObject) m).getString("userId"))) {
                out.add((JSONObject) m);
            }
        }
        return out;
    }

    // ---- screens

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The caption above an amount. */
    private static String label(Activity a, int id) {
        // Assumes the caption is the first child of the amount view's parent.
        return ((TextView) ((ViewGroup) a.findViewById(id).getParent()).getChildAt(0)).getText().toString();
    }

    /** Lays the list out tall enough for every row and returns the row at the adapter position. */
    private static View row(RecyclerView rc, int position) {
        // An exact 20000-pixel height makes the list lay out and bind every row, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        rc.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rc.layout(0, 0, 1080, 20000);
        return rc.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void waitStarted(Class<? extends Activity> screen) {
        UiWait.until(screen.getSimpleName() + " started", 10_000, () -> {
            // peekNextStartedActivity leaves the intent in place, so later checks can still
            // consume it.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && screen.getName().equals(i.getComponent().getClassName());
        });
    }

    private static SettlementBillAdatper bills(SettlementBillActivity screen) {
        return (SettlementBillAdatper) ((RecyclerView) screen.findViewById(R.id.rc_settlement_bill)).getAdapter();
    }

    private static SettlementBillActivity openBills(int rows) {
        // Building with setup() runs create, start and resume, which starts the bill request.
        SettlementBillActivity screen = Robolectric.buildActivity(SettlementBillActivity.class).setup().get();
        TextView left = bills(screen).getmHeaderView().findViewById(R.id.tv_price_two);
        // The header's remaining-amount text is filled only once the answer arrives, so its first
        // text marks the list as loaded.
        UiWait.until("bills listed", 10_000, () -> left.length() > 0);
        assertEquals(rows, bills(screen).getmItems().size());
        return screen;
    }

    private static void choose(SettlementBillActivity screen, int item, int button) {
        // The adapter's header view takes position 0, so item positions shift by one.
        UiWait.click(row(screen.findViewById(R.id.rc_settlement_bill), item + 1).findViewById(button));
    }

    private static String chosen(SettlementBillActivity screen) {
        StringBuilder sb = new StringBuilder();
        for (SettlementBillVo b : bills(screen).getmItems()) {
            // Gives one character per list item, group captions included: for example, "----xxx"
            // means the last three items are chosen.
            sb.append(b.isChoose() ? 'x' : '-');
        }
        return sb.toString();
    }

    /** Taps 立即还款, then the pay mode (ll_alipay_pay / ll_weichat_pay) and 确定 in the popup. */
    private static void payBack(SettlementBillActivity screen, int mode) {
        UiWait.click(screen.findViewById(R.id.tv_now_pay));
        // The latest popup is the pay-mode chooser opened by the tap above; it must close after
        // 确定.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        UiWait.click(popup.getContentView().findViewById(mode));
        UiWait.click(popup.getContentView().findViewById(R.id.tv_ok));
        assertFalse(popup.isShowing());
    }

    private static HomeFourFragment messagesTab(Activity main) {
        // The messages tab is found by type among MainActivity's fragments, not by its position.
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFourFragment) {
                return (HomeFourFragment) f;
            }
        }
        throw new AssertionError("no messages tab");
    }

    private static MessageAdapter messages(HomeFourFragment tab) {
        return (MessageAdapter) ((RecyclerView) tab.getView().findViewById(R.id.rc_message_list)).getAdapter();
    }

    // ---- job 1: credit lines

    @Test
    public void creditLinesShowLimitUsedLeftAndOpenTheBills() {
        // A 5000 limit and a 10-piece bill of 390.00 leave 4,610.00, shown with grouping
        // separators on screen and as 4610.00 in the balance API.
        certifiedShop("5000");
        creditBill(10);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the credit amount on the main screen must start ShopLinesActivity.
        UiWait.click(main.findViewById(R.id.tv_shop_goods_price));
        waitStarted(ShopLinesActivity.class);
        ShopLinesActivity lines = UiWait.next(ShopLinesActivity.class);
        UiWait.until("amounts", 10_000, () -> text(lines, R.id.tv_price_all).length() > 0);
        assertEquals("5,000.00", text(lines, R.id.tv_price_all));
        assertEquals("4,610.00", text(lines, R.id.tv_price_one));
        assertEquals("390.00", text(lines, R.id.tv_price_two));
        assertEquals("剩余额度", label(lines, R.id.tv_price_one));
        assertEquals("已用额度", label(lines, R.id.tv_price_two));
        assertEquals("4610.00", balance().getString("remainAmount"));
        assertEquals("390.00", balance().getString("usedAmount"));

        UiWait.click(lines.findViewById(R.id.tv_look_bill));
        SettlementBillActivity screen = UiWait.next(SettlementBillActivity.class);
        // Two items: the 未到期 group caption at index 0, then the bill at index 1.
        UiWait.until("bill listed", 10_000, () -> bills(screen).getmItems().size() == 2);
        assertEquals("390.00", bills(screen).getmItems().get(1).getBillAmount());
    }

    // ---- job 2: settlement bills, pay back

    @Test
    public void payingBillsBackThroughAlipayConfirmsThemAndGivesTheCreditBack() {
        certifiedShop("5000");
        String first = creditBill(10);
        String second = creditBill(20);
        // Two bills not yet due give one caption plus two rows; choosing the caption's title
        // chooses both bills.
        SettlementBillActivity screen = openBills(3);
        choose(screen, 0, R.id.iv_choose_title);
        payBack(screen, R.id.ll_alipay_pay);
        // PayTask answers unpaid by default here, so the app reports failure and starts no screen.
        // The server still records ALIPAY as the gateway, and the bills stay unpaid until
        // confirmed.
        UiWait.until("unpaid answer", 10_000, () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("ALIPAY", bill("settleBillId", first).getString("gatewayPay"));
        assertFalse(bill("settleBillId", second).getBooleanValue("paid"));

        // the gateway's notice, as the back office confirms it
        ok(Backend.get("backoffice/bill/confirm?settleBillIds=" + first + "," + second));
        // Once confirmed, both bills are paid and the credit in use drops back to 0.00, and the
        // newest message for the user is BILL_PAY_BACK.
        assertTrue(bill("settleBillId", first).getBooleanValue("paid"));
        assertEquals("0.00", balance().getString("usedAmount"));
        assertEquals("BILL_PAY_BACK", myMessages().get(myMessages().size() - 1).getString("msgType"));

        String third = creditBill(5);
        // Only the new bill is unpaid, so the list is one caption and one row; row 1 is chosen
        // through its own check box.
        SettlementBillActivity again = openBills(2);
        choose(again, 1, R.id.iv_choose_content);
        // The paid answer is reset in the finally block so that later tests see the unpaid default
        // even if this wait fails.
        PayTask.setAnswerPaidForTest(true);
        try {
            payBack(again, R.id.ll_alipay_pay);
            waitStarted(LookBillOrderActivity.class);
        } finally {
            PayTask.setAnswerPaidForTest(false);
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("ALIPAY", bill("settleBillId", third).getString("gatewayPay"));
    }

    @Test
    public void billsGroupByDueStateWithTotalsAndChoicesInStep() {
        // Bills of 10, 20, 5 and 2 pieces come to 390.00, 780.00, 195.00 and 78.00. The back
        // office then makes the second due today and the last two overdue, by three days and by
        // one day.
        certifiedShop("5000");
        creditBill(10);
        String today = creditBill(20);
        String late1 = creditBill(5);
        String late2 = creditBill(2);
        ok(Backend.get("backoffice/bill/due?days=0&settleBillId=" + today));
        ok(Backend.get("backoffice/bill/due?days=-3&settleBillId=" + late1));
        ok(Backend.get("backoffice/bill/due?days=-1&settleBillId=" + late2));
        // Seven items: three group captions, each followed by its bills, in the order not yet due,
        // due today, overdue.
        SettlementBillActivity screen = openBills(7);
        List<SettlementBillVo> items = bills(screen).getmItems();
        assertEquals("未到期账单共1笔", items.get(0).getDesc());
        assertEquals("390.00", items.get(1).getBillAmount());
        assertEquals("今日待还账单共1笔", items.get(2).getDesc());
        assertEquals(today, items.get(3).getSettleBillId());
        assertEquals("逾期账单共2笔", items.get(4).getDesc());
        // The bill three days late is listed before the one a day late.
        assertEquals(late1, items.get(5).getSettleBillId());
        assertEquals(3, items.get(6).getPayType());
        // The header totals what is due now, 780.00 + 195.00 + 78.00 = 1,053.00, and shows the
        // not-yet-due 390.00 as still to pay.
        assertEquals("1,053.00", ((TextView) bills(screen).getmHeaderView().findViewById(R.id.tv_price_one)).getText().toString());
        assertEquals("剩余应还 390.00", ((TextView) bills(screen).getmHeaderView().findViewById(R.id.tv_price_two)).getText().toString());

        // nothing chosen: refused, no pay mode popup
        UiWait.click(screen.findViewById(R.id.tv_now_pay));
        assertEquals("请选择账单", ShadowToast.getTextOfLatestToast());
        // Each test runs on a fresh application, so a null latest popup means none was shown in
        // this test.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // The overdue caption chooses its whole group. Unchoosing one bill leaves the caption
        // chosen, and unchoosing the last one clears it. Choosing a bill in another group also
        // chooses that group's caption.
        choose(screen, 4, R.id.iv_choose_title);
        assertEquals("----xxx", chosen(screen));
        choose(screen, 5, R.id.iv_choose_content);
        assertEquals("----x-x", chosen(screen));
        choose(screen, 6, R.id.iv_choose_content);
        assertEquals("-------", chosen(screen));
        choose(screen, 5, R.id.iv_choose_content);
        choose(screen, 6, R.id.iv_choose_content);
        assertEquals("----xxx", chosen(screen));
        choose(screen, 1, R.id.iv_choose_content);
        assertEquals("xx--xxx", chosen(screen));

        // WeChat: the real SDK finds no WeChat app, nothing is asked of the server
        payBack(screen, R.id.ll_weichat_pay);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // With no WeChat app, the pay-back request is never sent, so no gateway is recorded on the
        // bill.
        assertNull(bill("settleBillId", late1).getString("gatewayPay"));

        // the server sums what is paid back, and refuses an empty choice
        assertTrue(post("bill/payback", "{\"payType\":\"ALIPAY\",\"settleBillIds\":[\"" + late1 + "\",\"" + late2 + "\"]}")
                .getString("data").contains("\"total_amount\":\"273.00\""));
        assertEquals("请选择要还款的账单", Backend.call("POST", "bill/payback", "{\"payType\":\"WX\",\"settleBillIds\":[]}",
                Backend.session()).getString("message"));
    }

    // ---- job 3: paid bills

    @Test
    public void paidBillsListThePlaceholderThenTheBillAndItsDetail() {
        certifiedShop("5000");
        // A shop with no bills lists nothing; pay-back is refused, and the top-right action opens
        // the paid-bills screen with its placeholder.
        SettlementBillActivity noBills = openBills(0);
        UiWait.click(noBills.findViewById(R.id.tv_now_pay));
        assertEquals("暂无结算单", ShadowToast.getTextOfLatestToast());
        UiWait.click(noBills.findViewById(R.id.xqtitle_right_layout));
        LookBillOrderActivity none = UiWait.next(LookBillOrderActivity.class);
        UiWait.until("placeholder", 10_000, () -> none.findViewById(R.id.tv_noData).getVisibility() == View.VISIBLE);

        String id = creditBill(10);
        // Pay-back is requested, then confirmed through the back office, so the bill counts as
        // paid without going through the screens.
        post("bill/payback", "{\"payType\":\"ALIPAY\",\"settleBillIds\":[\"" + id + "\"]}");
        ok(Backend.get("backoffice/bill/confirm?settleBillIds=" + id));
        JSONObject b = bill("settleBillId", id);
        LookBillOrderActivity paid = Robolectric.buildActivity(LookBillOrderActivity.class).setup().get();
        RecyclerView rc = paid.findViewById(R.id.rc_look_bill);
        UiWait.until("paid bill listed", 10_000, () -> rc.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, paid.findViewById(R.id.tv_noData).getVisibility());
        View r = row(rc, 0);
        assertEquals("390.00", ((TextView) r.findViewById(R.id.tv_pay_all_price)).getText().toString());
        // The row shows only the date part of the due time, its first ten characters.
        assertEquals(b.getString("shouldPaymentTime").substring(0, 10), ((TextView) r.findViewById(R.id.tv_time)).getText().toString());

        UiWait.click(r);
        ReimbursementDetailActivity detail = UiWait.next(ReimbursementDetailActivity.class);
        assertEquals(b.getString("orderId"), text(detail, R.id.tv_order_number));
        assertEquals("工厂定制", text(detail, R.id.tv_order_emu));
        // The detail's period runs from the bill's start date to its due date, with the dashes in
        // each date replaced by slashes.
        assertEquals(b.getString("startTime").substring(0, 10).replace('-', '/') + " - "
                + b.getString("shouldPaymentTime").substring(0, 10).replace('-', '/'), text(detail, R.id.tv_cir_time));
    }

    // ---- job 4: messages

    @Test
    public void messagesPageNewestFirstDeleteAndRefreshOnNotification() {
        certifiedShop("5000");
        // Two bills, three back-office order updates on the first bill's order and a confirmed WX
        // pay-back of both give this user 17 messages.
        String b1 = creditBill(10);
        String b2 = creditBill(20);
        String order = bill("settleBillId", b1).getString("orderId");
        for (int i = 0; i < 3; i++) {
            ok(Backend.get("backoffice/order/advance?orderId=" + order));
        }
        post("bill/payback", "{\"payType\":\"WX\",\"settleBillIds\":[\"" + b1 + "\",\"" + b2 + "\"]}");
        ok(Backend.get("backoffice/bill/confirm?settleBillIds=" + b1 + "," + b2));
        int all = myMessages().size();
        assertEquals(17, all);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFourFragment tab = messagesTab(controller.get());
        // The first page holds 10 messages, newest first, so the pay-back notice is at the top and
        // the oldest customization update ends the full list.
        UiWait.until("first page", 10_000, () -> messages(tab).getItemCount() == 10);
        assertEquals("BILL_PAY_BACK", messages(tab).getItem(0).getMsgType());
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.smart_refresh_view)).autoLoadMore();
        UiWait.until("second page", 10_000, () -> messages(tab).getItemCount() == all);
        assertEquals("CUSTOMIZE_UPDATE", messages(tab).getItem(all - 1).getMsgType());

        RecyclerView rc = tab.getView().findViewById(R.id.rc_message_list);
        String gone = messages(tab).getItem(0).getId();
        // Deleting the top row removes it from both the list and the server's records.
        UiWait.click(row(rc, 0).findViewById(R.id.iv_delete));
        UiWait.until("deleted", 10_000, () -> messages(tab).getItemCount() == all - 1);
        assertEquals(all - 1, myMessages().size());
        for (JSONObject m : myMessages()) {
            assertFalse(gone.equals(m.getString("id")));
        }

        // a new event, then the notification tap
        ok(Backend.get("backoffice/order/advance?orderId=" + bill("settleBillId", b2).getString("orderId")));
        // A new intent with isNotification reloads the first page, puts the new ORDER_UPDATE on
        // top and switches the bottom bar to item 3.
        controller.newIntent(new Intent(controller.get(), MainActivity.class).putExtra("isNotification", true));
        UiWait.until("refreshed", 10_000, () -> "ORDER_UPDATE".equals(messages(tab).getItem(0).getMsgType()));
        assertEquals(10, messages(tab).getItemCount());
        assertEquals(3, ((AHBottomNavigation) controller.get().findViewById(R.id.bottom_navigation)).getCurrentItem());
        // Taking the activity through to destroy stops it from staying subscribed after the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void messagesEmptyStateAndRoutingByType() {
        Backend.signIn("abc123");
        // A customization submitted with no moves still gives one message, and tapping it opens
        // CustomNeedActivity.
        customize();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFourFragment tab = messagesTab(controller.get());
        UiWait.until("one message", 10_000, () -> messages(tab).getItemCount() == 1);
        View empty = tab.getView().findViewById(R.id.ll_nodata);
        assertEquals(View.GONE, empty.getVisibility());
        RecyclerView rc = tab.getView().findViewById(R.id.rc_message_list);
        UiWait.click(row(rc, 0).findViewById(R.id.ll_jump_activity));
        assertEquals(CustomNeedActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        UiWait.click(row(rc, 0).findViewById(R.id.iv_delete));
        // Deleting the only message shows the empty-state view and leaves the server with none for
        // this user.
        UiWait.until("empty state", 10_000, () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂时还没有消息哟", ((TextView) tab.getView().findViewById(R.id.tv_not_content)).getText().toString());
        assertTrue(myMessages().isEmpty());

        String[] types = {"SOLICT_SUCCESS", "SOLICT_FAIL", "ORDER_UPDATE", "BILL_PAY_BACK", "OTHER"};
        Class<?>[] screens = {MyInvitationOrderActivity.class, MyInvitationOrderActivity.class, MyOrderActivity.class,
                SettlementBillActivity.class, null};
        // Messages are added straight into the adapter's list, without the server, to check
        // routing alone; each type doubles as its id.
        for (String type : types) {
            MessageVo m = new MessageVo();
            m.setId(type);
            m.setMsgType(type);
            m.setCreateTime("2026-01-01 10:00:00");
            messages(tab).getmItems().add(m);
        }
        messages(tab).notifyDataSetChanged();
        for (int i = 0; i < types.length; i++) {
            UiWait.click(row(rc, i).findViewById(R.id.ll_jump_activity));
            // getNextStartedActivity consumes the intent, so each check sees only what its own tap
            // started, and the OTHER type must start nothing.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(types[i], screens[i] == null ? null : screens[i].getName(),
                    next == null ? null : next.getComponent().getClassName());
        }
        controller.pause().stop().destroy();
    }

    /** Two messages deleted before the first answer: the two tapped go, the third stays. */
    @Test
    public void twoMessagesDeletedTogetherLeaveTheThird() throws InterruptedException {
        Backend.signIn("abc123");
        customize();
        customize();
        customize();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFourFragment tab = messagesTab(controller.get());
        UiWait.until("three messages", 10_000, () -> messages(tab).getItemCount() == 3);
        RecyclerView rc = tab.getView().findViewById(R.id.rc_message_list);
        // The third message's id is read before any deletion, so it can be checked afterwards on
        // the server and in the list.
        String kept = messages(tab).getItem(2).getId();
        View first = row(rc, 0).findViewById(R.id.iv_delete);
        View second = row(rc, 1).findViewById(R.id.iv_delete);
        Thread.sleep(510);
        first.performClick(); // its answer waits on the main looper until the second tap
        UiWait.click(second);
        UiWait.until("two deleted", 10_000, () -> myMessages().size() == 1 && messages(tab).getItemCount() == 1);
        assertEquals(kept, myMessages().get(0).getString("id"));
        assertEquals(kept, messages(tab).getItem(0).getId());
        controller.pause().stop().destroy();
    }
}
