/* Stand-in for the Tap goSell payment SDK (company.tap.gosellapi), which no registry here serves: a payment session.
 * There is no Tap here, so a started session always ends unpaid: each delegate's sessionCancelled, posted
 * to the main thread. */
package company.tap.gosellapi.open.controllers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import company.tap.gosellapi.open.delegate.SessionDelegate;
import company.tap.gosellapi.open.enums.TransactionMode;
import company.tap.gosellapi.open.models.Customer;
import company.tap.gosellapi.open.models.Reference;
import company.tap.gosellapi.open.models.TapCurrency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SDKSession {
    private final List<SessionDelegate> delegates = new ArrayList<>();
    private TapCurrency currency;
    private Customer customer;
    private BigDecimal amount;
    private String paymentType;
    private boolean saveCardAllowed;
    private boolean requires3DSecure;
    private Reference reference;
    private String postURL;
    private TransactionMode transactionMode;

    public void addSessionDelegate(SessionDelegate delegate) {
        if (!delegates.contains(delegate)) delegates.add(delegate);
    }

    public void instantiatePaymentDataSource() {
        currency = null;
        customer = null;
        amount = null;
        reference = null;
    }

    public void setTransactionCurrency(TapCurrency currency) {
        this.currency = currency;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void isUserAllowedToSaveCard(boolean allowed) {
        saveCardAllowed = allowed;
    }

    public void isRequires3DSecure(boolean required) {
        requires3DSecure = required;
    }

    public void setPaymentReference(Reference reference) {
        this.reference = reference;
    }

    public void setPostURL(String postURL) {
        this.postURL = postURL;
    }

    public void setTransactionMode(TransactionMode mode) {
        transactionMode = mode;
    }

    /**
     * The activity and every value stored by the setters are ignored here, whereas the real SDK
     * uses them to open its payment screen.
     */
    public void start(Activity activity) {
        List<SessionDelegate> targets = new ArrayList<>(delegates);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SessionDelegate d : targets) d.sessionCancelled();
        });
    }
}
