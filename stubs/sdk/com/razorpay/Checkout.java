/*
 * Stand-in for the Razorpay checkout SDK (com.razorpay), which no registry here resolves: the checkout.
 * There is no Razorpay here, so an opened checkout always ends unpaid: the activity's
 * PaymentResultListener.onPaymentError with a cancel, posted to the main thread.
 */
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;

    private String keyId;
    private boolean fullScreenDisabled;
    private int image;

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void setFullScreenDisable(boolean disabled) {
        fullScreenDisabled = disabled;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void open(Activity activity, JSONObject options) {
        String response = "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Payment processing cancelled by user\"}}";
        new Handler(Looper.getMainLooper()).post(
                () -> ((PaymentResultListener) activity).onPaymentError(PAYMENT_CANCELED, response));
    }

    public static void clearUserData(Context context) {
    }
}
