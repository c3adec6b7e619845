// Stand-in for the Joymeng payment SDK (outside code that can't be had here): no billing here, so every payment answers unpaid.
package com.joymeng.PaymentSdkV2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PaymentSdk {
    /** The code sent with the unpaid answer. */
    private static final String UNPAID_CODE = "0";

    private final PaymentCallback callback;

    private PaymentSdk(PaymentCallback callback) {
        this.callback = callback;
    }

    public static void init(Activity activity) {
    }

    public static void destroy() {
    }

    public static void onStart() {
    }

    public static void onStop() {
    }

    public static PaymentSdk create(PaymentCallback callback) {
        return new PaymentSdk(callback);
    }

    /** Answers on the main thread with a result that is not "paid" (data[0] "3"). */
    public void pay(PaymentRequest request) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onPaymentEvent(1, new String[]{"3", UNPAID_CODE, ""}));
    }
}
