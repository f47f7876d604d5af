/*
 * Stand-in for the Worldline (weipl) checkout SDK (com.weipl.checkout), which no registry here serves.
 * There is no Worldline here, so an opened checkout always ends unpaid: the listener's
 * wlCheckoutPaymentError with status 0399 (failed), posted to the main thread.
 */
package com.weipl.checkout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class WLCheckoutActivity {

    public interface PaymentResponseListener {
        void wlCheckoutPaymentResponse(JSONObject response);

        void wlCheckoutPaymentError(JSONObject response);
    }

    public static class Init {
        private static PaymentResponseListener listener;

        public static void setPaymentResponseListener(PaymentResponseListener responseListener) {
            listener = responseListener;
        }

        public static void preloadData(Context context) {
        }

        public static void open(Context context, JSONObject bill) {
            PaymentResponseListener target = listener;
            if (target == null) return;
            JSONObject error = new JSONObject();
            try {
                error.put("msg", "0399|failure|Transaction failed");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            new Handler(Looper.getMainLooper()).post(() -> target.wlCheckoutPaymentError(error));
        }
    }
}
