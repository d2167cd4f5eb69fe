/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), written for this project.
 * No payment service is reached, so no payment is ever made: payV2 answers "6001" (user cancelled)
 * like the real SDK does when the payment is not completed. Only a test may make it answer
 * "9000" (paid), through its own call to setAnswerPaidForTest(true).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean sAnswerPaidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: true makes payV2 answer paid ("9000") until set back to false. */
    public static void setAnswerPaidForTest(boolean answerPaid) {
        sAnswerPaidForTest = answerPaid;
    }

    /**
     * @return the keys resultStatus, result and memo, as the real SDK
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // orderInfo and isShowPayLoading are ignored and the call returns at once, whereas the
        // real payV2 sends the order to Alipay and blocks until the user finishes.
        Map<String, String> result = new HashMap<>();
        if (sAnswerPaidForTest) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            result.put("memo", "处理成功");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
