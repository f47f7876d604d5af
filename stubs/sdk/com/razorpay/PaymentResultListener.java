/* Stand-in for the Razorpay checkout SDK (com.razorpay), which no registry here resolves: the outcome callback. */
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
