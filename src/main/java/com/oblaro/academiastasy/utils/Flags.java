/*
 * Static constants that fix version checking, payment mode, client type, payment gateway and
 * currency.
 */
package com.oblaro.academiastasy.utils;

import com.oblaro.academiastasy.helpers.enums.ClientType;
import com.oblaro.academiastasy.helpers.enums.PaymentCurrencyType;
import com.oblaro.academiastasy.helpers.enums.PaymentGateway;

public class Flags {

    public final static Boolean CHECK_VERSION = true;
    public final static Boolean ENABLE_PAYMENT_PRODUCTION = false;
    /**
     * Copies CHECK_VERSION rather than holding its own value, so changing CHECK_VERSION changes
     * this flag too.
     */
    public final static Boolean IS_APP_LIVE = CHECK_VERSION;
    public final static ClientType clientType = ClientType.VELOCITY;
    public static final PaymentGateway paymentGateway = PaymentGateway.NONE;
    public static final PaymentCurrencyType paymentCurrencyType = PaymentCurrencyType.NONE;
}
