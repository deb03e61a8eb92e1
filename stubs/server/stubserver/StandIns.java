package stubserver;

import java.util.Map;

import static stubserver.Store.map;
import static stubserver.StubServer.refuse;

/**
 * Plain stand-ins for outside services no package does here, so that the flows run:
 * ID-card and business-licence recognition (no OCR: they check that the photos were uploaded to this
 * server and answer the sample fields of seed.json "recognition"), face comparison (no face matching:
 * uploaded photos answer a passing confidence) and the Alipay / WeChat app-pay order strings (a billing
 * stand-in: it never marks anything paid; only paying from the balance does).
 */
final class StandIns {

    static void register(StubServer s) {
        final Store st = s.store;
        s.on("POST", "api/recognizeIdentityCard", r -> {
            r.member();
            uploaded(st, r, "positivePhoto", "reversePhoto");
            Map<String, Object> card = Store.copy(recognition(st, "identityCard"));
            card.put("gender", map("value", "男".equals(card.get("gender")) ? "1" : "2", "show", card.get("gender")));
            card.put("confidence", 95);
            return card;
        });
        s.on("POST", "api/recognizeBusinessLicense", r -> {
            r.member();
            uploaded(st, r, "businessLicense");
            return recognition(st, "businessLicense");
        });
        s.on("POST", "api/compareFace", r -> {
            r.member();
            uploaded(st, r, "positivePhoto", "selfPhoto");
            return map("confidence", 90);
        });
        for (final String channel : new String[]{"alipayAppPay", "wechatAppPay"}) {
            s.on("GET", "api/payments/{paymentId}/" + channel, r -> {
                Map<String, Object> payment = Store.byId(Store.where(st.payments, "memberId", r.memberId()), r.p(0));
                if (payment == null) throw refuse("PAYMENT_NOT_FOUND", "支付单不存在");
                if (!"0".equals(payment.get("status"))) throw refuse("PAYMENT_PAID", "该支付单已支付");
                String nonce = Long.toHexString(System.nanoTime());
                if ("alipayAppPay".equals(channel)) {
                    return map("alipaySdk", "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + payment.get("id")
                            + "&total_amount=" + payment.get("amount") + "&nonce=" + nonce + "&sign=stub");
                }
                return map("wechatSdk", map("appid", "stub", "partnerid", "stub", "prepayid", "stub" + payment.get("id"),
                        "package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stub"));
            });
        }
    }

    /** Each named photo must be an object uploaded to this server. */
    private static void uploaded(Store st, StubServer.Req r, String... keys) {
        for (String key : keys) {
            if (!st.hasObject(r.map(key))) throw refuse("IMAGE_FORMAT_ERROR", "图片未上传，请重新上传");
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> recognition(Store st, String kind) {
        return (Map<String, Object>) ((Map<String, Object>) st.seed.get("recognition")).get(kind);
    }
}
