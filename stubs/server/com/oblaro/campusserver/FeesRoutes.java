/*
 * Part of the campus-server stand-in: the fees endpoints (gaps/fees.md §7, S1-S30), answered from the
 * store (seed/fees.json).
 *
 * Collections: bills (one per invoice: studentId, billNo, dates in epoch ms, totalAmount, adjustedAmount,
 * balanceAmount, currencyId, status Paid / Partially Settled / Fully Pending), feeHeads (the pending
 * settlements of a bill: billId, billFeePlanRuleStageId, feeHeadName, amounts as bills), receipts
 * (studentId, receiptNo, receiptDate, receiptAmount, paymentMode, currencyId), onlinePayments (one per
 * createAtBillLevel: studentId, receiptAmount, onlinePayments lines, status, txnid, settled, receiptId),
 * mobilePaymentData (gateway registrations from addMobilePaymentData.php), webPaymentRequests
 * (getPostRequest.php), gatewaySettings (Paytm app settings per academyLocationId and environment),
 * gatewayMasters (active gateway per academyLocationId), onlinePaymentSettings (single-select setting per
 * academyLocationId); rows of dropDowns (types Techprocess, Doku, Tap) and mobilePrivileges (the fee
 * privileges 9028/9045 pay now, 9988/9989 make payment, 10306/10307 select all) are added to core's.
 * Student 1001 (student1) has bills in ZAR in every state; student 1002 (student2) has a ZAR and a USD bill.
 *
 * Settling: a payment becomes Paid through updateOnlinePaymentMasterTransactionStatus, and only a Paid,
 * unsettled payment is turned into a receipt by createReceiptAndSettlement...; that lowers the bills'
 * balances (and their fee heads', in order, or the one fee head a line names) and sets their status.
 */
package com.oblaro.campusserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.oblaro.campusserver.CoreRoutes.num;
import static com.oblaro.campusserver.CoreRoutes.paged;
import static com.oblaro.campusserver.CoreRoutes.str;

public final class FeesRoutes implements Routes {

    @Override
    public void register(CampusServer s) {
        // Invoices: every bill of the student that is not deleted (the overview totals and the invoice list).
        s.route("GET", "/rest/billFeePlanRuleStage/findAllStudentPendingBillDetails", FeesRoutes::studentBills);
        s.route("GET", "/rest/billHeader/pendingBillForMobileOnlinePayment", FeesRoutes::studentBills);
        // Bills that can still be paid.
        s.route("GET", "/rest/billFeePlanRuleStage/findPendindBillDetailsForOnlinePayment", r -> paged(Store.array(
                r.store().where("bills", b -> num(b, "studentId") == r.intParam("id", -1) && !deleted(b)
                        && dbl(b, "balanceAmount") > 0)), r));
        s.route("GET", "/rest/billHeader/gridDataBillAdjustmentForOnlinePayment", r -> paged(Store.array(
                r.store().where("feeHeads", h -> num(h, "studentId") == r.intParam("id", -1)
                        && (!"Pending".equals(r.param("showAllSettlement")) || dbl(h, "balanceAmount") > 0))), r));
        s.route("GET", "/rest/feeAdjustmentMaster/findAllPaymentReceivedFromStudent", r -> paged(Store.array(
                r.store().where("receipts", "studentId", r.intParam("studentId", -1))), r));

        s.route("GET", "/rest/organization/findWhetherOnlinePaymentSettings", r -> {
            JsonObject setting = r.store().find("onlinePaymentSettings", "academyLocationId", location(r));
            JsonObject o = new JsonObject();
            o.addProperty("whetherCheckedIn", setting != null && setting.get("whetherCheckedIn").getAsBoolean());
            return o;
        });
        s.route("GET", "/rest/paymentGatewayMobileApplication/findByEnvironmentAndAcedemyLocationId", r -> {
            List<JsonObject> found = r.store().where("gatewaySettings", g -> str(g, "environment").equals(r.param("type"))
                    && str(g, "academyLocationId").equals(r.param("academyLocationIds")));
            return found.isEmpty() ? new JsonObject() : found.get(0);
        });
        s.route("GET", "/rest/paymentGatewayMaster/findAllByAcademyLocationIds", r -> Store.array(
                r.store().where("gatewayMasters", g -> str(g, "academyLocationId").equals(r.param("academyLocationIds"))
                        && (!"true".equals(r.param("isActive")) || g.get("isActive").getAsBoolean()))));

        s.route("POST", "/rest/onlinePaymentMaster/createAtBillLevel", FeesRoutes::createAtBillLevel);
        s.route("POST", "/rest/onlinePaymentMaster/updateOnlinePaymentMasterTransactionStatus", r -> {
            JsonObject body = r.json(), payment = r.store().find("onlinePayments", "id", num(body, "id"));
            if (payment == null) return Request.fail(404, "No online payment " + str(body, "id"));
            payment.addProperty("status", str(body, "status"));
            payment.addProperty("txnid", str(body, "txnid"));
            return payment.get("id");
        });
        s.route("POST", "/rest/onlinePaymentMaster/createReceiptAndSettlementForOnlinePaymentByOnlinePaymentMasterId",
                FeesRoutes::settle);

        s.route("GET", "/paytm_app/generateChecksum.php", FeesRoutes::checksum);
        s.route("POST", "/paymentprocess/addMobilePaymentData.php", FeesRoutes::addMobilePaymentData);
        s.route("POST", "/paymentprocess/updateMobilePaymentData.php", r -> {
            JsonObject body = r.json();
            String paymentId = body.has("onlinePaymentId") ? str(body, "onlinePaymentId") : str(body, "paymentId");
            String key = body.has("onlinePaymentId") ? "onlinePaymentId" : "id";
            JsonObject data = r.store().find("mobilePaymentData", key, paymentId);
            JsonObject o = new JsonObject();
            o.addProperty("success", data != null);
            if (data != null) {
                for (Map.Entry<String, JsonElement> e : body.entrySet()) data.add(e.getKey(), e.getValue());
            }
            return o;
        });
        s.route("POST", "/paymentprocess/getPostRequest.php", r -> {
            JsonObject body = r.json();
            if (payment(r, num(body, "onlinePaymentId")) == null) return Request.fail(404, "No online payment");
            return r.store().insert("webPaymentRequests", body.deepCopy()).get("id");
        });
        // The gateway page the payment web view opens (the WebView sends no session token).
        s.openRoute("GET", "/paymentprocess/sendPaymentPostRequest.php", r -> {
            JsonObject request = r.store().find("webPaymentRequests", "id", r.intParam("id", -1));
            if (request == null) return Request.fail(404, "No payment request " + r.param("id"));
            JsonObject payment = payment(r, num(request, "onlinePaymentId"));
            return "<html><body><h3>Online payment " + num(request, "onlinePaymentId") + "</h3><p>"
                    + str(request, "studentName") + ": " + str(payment, "receiptAmount")
                    + "</p><p>The payment gateway is not available.</p>"
                    + "<a href=\"/paymentprocess/mobile-payment?status=cancelled\">Back to the app</a></body></html>";
        });
        s.openRoute("GET", "/paymentprocess/mobile-payment", r -> "Payment " + r.param("status"));
    }

    private static Object studentBills(Request r) {
        return paged(Store.array(r.store().where("bills",
                b -> num(b, "studentId") == r.intParam("id", -1) && !deleted(b))), r);
    }

    /** One online payment over the selected bills (or fee heads); answers its id. */
    private static Object createAtBillLevel(Request r) {
        JsonObject body = r.json();
        JsonArray lines = body.has("onlinePayments") ? body.getAsJsonArray("onlinePayments") : new JsonArray();
        if (lines.isEmpty()) return Request.fail(400, "No bills selected");
        int studentId = 0;
        double total = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject(), bill = r.store().find("bills", "id", num(line, "billId"));
            double amount = dbl(line, "adjustedAmount");
            if (bill == null) return Request.fail(404, "No bill " + str(line, "billId"));
            if (amount <= 0 || amount > dbl(bill, "balanceAmount") + 0.001) {
                return Request.fail(400, "Amount " + amount + " is not payable on bill " + str(bill, "billNo"));
            }
            studentId = num(bill, "studentId");
            total += amount;
        }
        if (Math.abs(total - dbl(body, "receiptAmount")) > 0.01) return Request.fail(400, "Receipt amount does not match");
        JsonObject payment = new JsonObject();
        payment.addProperty("studentId", studentId);
        payment.addProperty("receiptAmount", total);
        payment.add("onlinePayments", lines.deepCopy());
        payment.addProperty("status", "Pending");
        payment.addProperty("settled", false);
        payment.addProperty("createdOn", System.currentTimeMillis());
        return r.store().insert("onlinePayments", payment).get("id");
    }

    /** Receipt and settlement of a paid online payment; answers the receipt id. */
    private static Object settle(Request r) {
        JsonObject payment = payment(r, num(r.json(), "id"));
        if (payment == null) return Request.fail(404, "No online payment " + str(r.json(), "id"));
        if (!"Paid".equalsIgnoreCase(str(payment, "status"))) return Request.fail(409, "The payment is not confirmed");
        if (payment.get("settled").getAsBoolean()) return Request.fail(409, "The payment is already settled");
        Store st = r.store();
        int currencyId = 0;
        for (JsonElement e : payment.getAsJsonArray("onlinePayments")) {
            JsonObject line = e.getAsJsonObject(), bill = st.find("bills", "id", num(line, "billId"));
            double amount = dbl(line, "adjustedAmount");
            currencyId = num(bill, "currencyId");
            apply(bill, amount);
            String stage = str(line, "billFeePlanRuleStageId");
            if (!stage.isEmpty() && !stage.equals("0")) {
                apply(st.find("feeHeads", "billFeePlanRuleStageId", stage), amount);
            } else {
                for (JsonObject head : st.where("feeHeads", "billId", num(bill, "id"))) {
                    double part = Math.min(amount, dbl(head, "balanceAmount"));
                    if (part > 0) apply(head, part);
                    amount -= part;
                }
            }
        }
        JsonObject receipt = new JsonObject();
        long id = st.newId();
        receipt.addProperty("id", id);
        receipt.addProperty("studentId", num(payment, "studentId"));
        receipt.addProperty("receiptNo", "R-" + id);
        receipt.addProperty("receiptDate", System.currentTimeMillis());
        receipt.addProperty("receiptAmount", dbl(payment, "receiptAmount"));
        receipt.addProperty("paymentMode", "Online");
        receipt.addProperty("currencyId", currencyId);
        receipt.addProperty("onlinePaymentId", num(payment, "id"));
        st.insert("receipts", receipt);
        payment.addProperty("settled", true);
        payment.addProperty("receiptId", id);
        return receipt.get("id");
    }

    /** Pays amount off a bill or fee head and sets its status. */
    private static void apply(JsonObject row, double amount) {
        double balance = Math.max(0, dbl(row, "balanceAmount") - amount);
        row.addProperty("adjustedAmount", dbl(row, "adjustedAmount") + amount);
        row.addProperty("balanceAmount", balance);
        row.addProperty("status", balance == 0 ? "Paid" : "Partially Settled");
    }

    /** Paytm's checksum over the order parameters (SHA-256 of the sorted pairs with the merchant id). */
    private static Object checksum(Request r) throws Exception {
        JsonObject settings = null;
        for (JsonObject g : r.store().where("gatewaySettings", "mid", r.param("MID"))) settings = g;
        if (settings == null || r.param("ORDER_ID") == null) return Request.fail(400, "Unknown merchant");
        Map<String, String> sorted = new TreeMap<>(r.params());
        sorted.keySet().retainAll(List.of("MID", "ORDER_ID", "CUST_ID", "INDUSTRY_TYPE_ID", "CHANNEL_ID", "TXN_AMOUNT",
                "WEBSITE", "CALLBACK_URL"));
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((sorted + "|" + str(settings, "merchantKey"))
                .getBytes(StandardCharsets.UTF_8));
        JsonObject o = new JsonObject();
        o.addProperty("CHECKSUMHASH", HexFormat.of().formatHex(hash));
        o.addProperty("ORDER_ID", r.param("ORDER_ID"));
        return o;
    }

    /**
     * A gateway registration of an online payment: stores what the app sends and answers what the gateway
     * set-up of the app reads (keys of the campus's account in gatewayMasters).
     */
    private static Object addMobilePaymentData(Request r) {
        JsonObject body = r.json(), o = new JsonObject();
        JsonObject payment = payment(r, num(body, "onlinePaymentId"));
        if (payment == null) {
            o.addProperty("success", false);
            o.addProperty("message", "No online payment " + str(body, "onlinePaymentId"));
            return o;
        }
        JsonObject data = r.store().insert("mobilePaymentData", body.deepCopy());
        long id = data.get("id").getAsLong();
        String txnId = "TXN" + id;
        data.addProperty("txnId", txnId);
        data.addProperty("status", "Initiated");
        JsonObject account = r.store().find("gatewayMasters", "academyLocationId", str(body, "academyLocationId"));
        if ("network".equals(str(body, "activeGateway"))) {
            JsonObject links = new JsonObject(), auth = new JsonObject(), pay = new JsonObject();
            auth.addProperty("href", "https://portal.example/transactions/outlets/payment-authorization/" + id);
            pay.addProperty("href", "https://portal.example/paypage?code=" + id);
            links.add("payment-authorization", auth);
            links.add("payment", pay);
            o.add("_links", links);
            o.addProperty("reference", txnId);
            return o;
        }
        o.addProperty("success", true);
        o.addProperty("message", "Payment registered");
        o.addProperty("paymentId", String.valueOf(id));
        o.addProperty("txnId", txnId);
        o.addProperty("orderId", body.has("orderId") ? str(body, "orderId") : "order_" + id);
        o.addProperty("access_key", "ak_" + id);
        o.addProperty("customer", "cus_" + num(payment, "studentId"));
        o.addProperty("empheral_key", "ek_" + id);
        o.addProperty("token", "tok_" + id);
        o.addProperty("consumerId", String.valueOf(num(payment, "studentId")));
        o.addProperty("consumerMobileNo", str(body, "mobNo"));
        o.addProperty("consumerEmailId", str(body, "email"));
        for (String key : new String[]{"publishableKey", "apiKey", "merchantId", "schemeCode", "currency"}) {
            o.addProperty(key, str(account, key));
        }
        return o;
    }

    private static JsonObject payment(Request r, int id) {
        return r.store().find("onlinePayments", "id", id);
    }

    private static int location(Request r) {
        JsonObject u = r.user();
        return u.has("currentAcademyLocationId") ? num(u, "currentAcademyLocationId") : num(u, "academyLocationId");
    }

    private static boolean deleted(JsonObject bill) {
        return bill.has("whetherDeleted") && bill.get("whetherDeleted").getAsBoolean();
    }

    private static double dbl(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? 0 : o.get(field).getAsDouble();
    }
}
