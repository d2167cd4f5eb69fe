/*
 * Checks three dialogs hosted on a feedback screen: the comment box's character counter, its send
 * callback and what is left of it after the activity is recreated; the price dialog's handling of
 * a bare decimal point; and the attribute wheels when an extra key has no values. Each test builds
 * its own host activity. Dialogs shown through the fragment manager are only findable after the
 * main looper has been drained, which is why idle() follows each show().
 */
package com.jz2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jz2025.ac.sidebar.FeedBackActivity;
import com.jz2025.dialog.AddCommentsDialog;
import com.jz2025.dialog.PriceDialog;
import com.jz2025.dialog.SelectColorDialog;
import com.jz2025.vo.AttrAllVo;
import com.jz2025.vo.AttrVo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 23: the comment box, the price range and the attribute wheels, on a plain screen. */
public class DialogsTest extends AppTestBase {

    /**
     * StubServer.shared() is called before the activity is built, so the backend is up before the
     * screen can send anything; setup() takes the activity through create, start and resume, so
     * its fragment manager can take dialogs.
     */
    private static ActivityController<FeedBackActivity> host() {
        StubServer.shared();
        return Robolectric.buildActivity(FeedBackActivity.class).setup();
    }

    /**
     * DialogFragment.show() only queues a fragment transaction on the main looper; running the
     * queued work is what makes findFragmentByTag return the box.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commentBoxCountsDeletionsAndClosesWhenRestoredWithoutItsListener() {
        ActivityController<FeedBackActivity> controller = host();
        List<String> sent = new ArrayList<>();
        new AddCommentsDialog("说些什么吧~", sent::add).show(controller.get().getSupportFragmentManager(), "comment");
        idle();
        DialogFragment box = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("comment");
        EditText input = box.getDialog().findViewById(R.id.dialog_comment_content);
        TextView count = box.getDialog().findViewById(R.id.tv_content_number);
        // Four characters give "4/50", so the counter counts characters, not bytes; deleting the
        // range 2 to 4 then leaves "2/50", which proves deletions update it as well as insertions.
        input.setText("中文中文");
        assertEquals("4/50", count.getText().toString());
        input.getText().delete(2, 4);
        assertEquals("2/50", count.getText().toString());
        // The text left after the deletion is what reaches the listener passed to the constructor,
        // here sent::add.
        UiWait.click(box.getDialog().findViewById(R.id.dialog_comment_send));
        assertEquals(java.util.Collections.singletonList("中文"), sent);

        new AddCommentsDialog("说些什么吧~", sent::add).show(controller.get().getSupportFragmentManager(), "comment");
        idle();
        // On recreation the fragment manager restores the box without the constructor's arguments,
        // so the assertion accepts any of three outcomes where no box is showing.
        controller.recreate();
        idle();
        DialogFragment restored = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("comment");
        assertTrue("a restored box has no one to send to", restored == null
                || restored.getDialog() == null || !restored.getDialog().isShowing());
    }

    @Test
    public void priceRangeRefusesAPointWithoutANumber() {
        PriceDialog price = new PriceDialog(host().get());
        // PriceDialog is shown directly, not through a fragment manager, so its fields can be
        // looked up right after show().
        price.show();
        ((EditText) price.findViewById(R.id.et_start_price)).setText(".");
        ((EditText) price.findViewById(R.id.et_end_price)).setText(".");
        // With "." in both fields, submit must give the wrong-price toast and leave the dialog
        // open, so text with a point but no digit is refused rather than parsed.
        UiWait.click(price.findViewById(R.id.tv_submit));
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        assertTrue(price.isShowing());
    }

    @Test
    public void attributeWheelsWhenTheFirstExtraKeyHasNoValues() {
        // The list has colour and size, then an extra key with an empty value list, then one with
        // a single value.
        List<AttrVo> attrs = JSON.parseArray("[{\"attrKey\":\"颜色\",\"attrValueList\":[{\"attrValue\":\"红色\"}]},"
                + "{\"attrKey\":\"尺码\",\"attrValueList\":[{\"attrValue\":\"M\"}]},{\"attrKey\":\"衣长\",\"attrValueList\":[]},"
                + "{\"attrKey\":\"袖长\",\"attrValueList\":[{\"attrValue\":\"58cm\"}]}]", AttrVo.class);
        SelectColorDialog dialog = new SelectColorDialog(host().get(), attrs);
        List<AttrAllVo> chosen = new ArrayList<>();
        dialog.setOnSelectColorClickListener((color, attr) -> chosen.add(attr));
        dialog.show();
        idle();
        View keys = ((android.view.ViewGroup) dialog.findViewById(R.id.mWheelView1)).getChildAt(1);
        // The tap point is the middle plus a fifth of the height; for a 500 px list that is 250 +
        // 100 = 350, below the middle row.
        float below = keys.getHeight() / 2f + keys.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap, not a drag.
        keys.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, below, 0));
        keys.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, below, 0));
        UiWait.click(dialog.findViewById(R.id.tv_ok));
        // The chosen attribute carries the key in waistValue and its value in measureValue, so the
        // tap had to land past the empty key on the one with a value.
        assertEquals("袖长", chosen.get(0).getWaistValue());
        assertEquals("58cm", chosen.get(0).getMeasureValue());
    }
}
