// Stand-in for the Joymeng payment SDK's callback (outside code that can't be had here).
package com.joymeng.PaymentSdkV2;

public interface PaymentCallback {

    /** mode 1 = billing result; data[0] "1" means paid, data[1] is a numeric code. */
    void onPaymentEvent(int mode, String[] data);
}
