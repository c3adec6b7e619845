// Stand-in for the Joymeng payment SDK's request (outside code that can't be had here): the project sets nothing on it.
package com.joymeng.PaymentSdkV2;

public class PaymentRequest {
}
