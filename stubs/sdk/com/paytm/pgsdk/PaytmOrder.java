/* Stand-in for the Paytm payment SDK (com.paytm.pgsdk): the order parameters of one transaction. */
package com.paytm.pgsdk;

import java.util.HashMap;

public class PaytmOrder {
    private final HashMap<String, String> params;

    public PaytmOrder(HashMap<String, String> params) {
        this.params = params;
    }

    public HashMap<String, String> getRequestParamMap() {
        return params;
    }
}
