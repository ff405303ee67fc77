// Stand-in for the app's servers (not the real service): the checkout counter's payments.
package stubserver;

import java.math.BigDecimal;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

import stubserver.StubServer.Account;
import stubserver.StubServer.ApiError;

/**
 * The checkout counter: the signing key, the pay channels, one pay order per channel and the order check.
 * Alipay, WeChat Pay and the bank app are outside billing services: their orders are made and stay unpaid.
 * The own wallet pays from the account's balance ("wallet", 0 at first) after the SMS voucher; a gift card
 * pays from a card this server issued ({@link #issueCard}); the card password travels RSA-encrypted
 * with the key getSignKey hands out.
 */
public class CheckoutEndpoints {

    /** orderId -> "unpaid" / "success". */
    static final Map<String, String> ORDERS = new ConcurrentHashMap<>();
    /** card number -> {password, balance}. */
    static final Map<String, String[]> CARDS = new ConcurrentHashMap<>();
    static KeyPair keys;

    /** A gift card with this number, password and balance (a card the issuer sold). */
    public static void issueCard(String number, String password, String balance) {
        CARDS.put(number, new String[]{password, balance});
    }

    public static void register(StubServer s) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();

        s.rest("/service/cxjpay/getSignKey/0", req -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("signKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
            return r;
        });
        s.rest("/service/cxjpay/getPayChannelList/0", req -> {
            Account a = req.user();
            List<Map<String, Object>> channels = new ArrayList<>();
            channels.add(channel("1", "支付宝", "AliPay", "-1"));
            channels.add(channel("2", "微信支付", "WeixinPay", "-1"));
            channels.add(channel("3", "钱包余额", "CxjPay", wallet(a).toPlainString()));
            channels.add(channel("4", "礼品卡", "GiftcardPay", "-1"));
            channels.add(channel("5", "招商银行", "CmbCardPay", "-1"));
            return channels;
        });
        s.rest("/service/cxjpay/aliPayOrder/0", req -> {
            String orderId = order(req);
            return "partner=\"" + req.param("partner") + "\"&out_trade_no=\"" + orderId + "\"&total_fee=\""
                    + req.param("txnAmount") + "\"&subject=\"" + req.param("mdseName") + "\"";
        });
        s.rest("/service/cxjpay/wxPayOrder/0", req -> {
            String orderId = order(req);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("appid", "YOUR_WX_APP_ID");
            r.put("partnerid", req.param("partner"));
            r.put("prepayid", "wx" + s.hex(8) + orderId);
            r.put("noncestr", s.hex(8));
            r.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            r.put("packageValue", "Sign=WXPay");
            r.put("sign", StubServer.md5(orderId + r.get("noncestr")));
            return r;
        });
        s.rest("/service/cxjpay/cMBPayOrder/0", req -> {
            String orderId = order(req);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("finishUrl", req.param("finishUrl"));
            r.put("paymentId", orderId);
            r.put("userId", req.param("userId"));
            r.put("url", s.url() + "/cmb/pay"); // the counter adds ?paymentId=..&userId=..
            return r;
        });
        s.rest("/service/order/checkOrder", req -> {
            String state = ORDERS.get(req.param("orderId"));
            if (state == null) throw new ApiError(-1, "订单不存在");
            return state;
        });
        s.rest("/service/cxjpay/toPayVoucher/0", req -> {
            Account a = req.user();
            s.sendSmsCode(a.mobile, "pay:" + req.param("orderId"));
            return "";
        });
        s.rest("/service/cxjpay/cxjPayOrder/0", req -> {
            Account a = req.user();
            String orderId = order(req);
            s.checkSmsCode(a.mobile, "pay:" + orderId, req.param("verCode"));
            BigDecimal amount = new BigDecimal(req.param("txnAmount"));
            synchronized (a) {
                if (wallet(a).compareTo(amount) < 0) throw new ApiError(-1, "余额不足");
                a.data.put("wallet", wallet(a).subtract(amount));
            }
            ORDERS.put(orderId, "success");
            return "success";
        });
        s.rest("/service/cxjpay/giftCardPayOrder/0", req -> {
            req.user();
            String orderId = order(req);
            String[] card = CARDS.get(req.param("cardCode"));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            String password;
            try {
                password = new String(cipher.doFinal(Base64.getDecoder().decode(req.param("cardPwd"))), "UTF-8");
            } catch (Exception e) {
                throw new ApiError(-1, "卡号或密码错误");
            }
            if (card == null || !card[0].equals(password)) throw new ApiError(-1, "卡号或密码错误");
            BigDecimal amount = new BigDecimal(req.param("txnAmount"));
            synchronized (CARDS) {
                if (new BigDecimal(card[1]).compareTo(amount) < 0) throw new ApiError(-1, "礼品卡余额不足");
                card[1] = new BigDecimal(card[1]).subtract(amount).toPlainString();
            }
            ORDERS.put(orderId, "success");
            return "success";
        });
        // maintenance records come from store visits: a car of the user has none until one is recorded
        s.rest("/service/vehicle/getMaintenanceRecords/0", req -> {
            int assetId = req.intParam("assetId", 0);
            boolean own = false;
            for (Object c : (List<?>) req.user().data.getOrDefault("vehicles", new ArrayList<>())) {
                own |= ((com.google.gson.JsonObject) c).get("assetId").getAsInt() == assetId;
            }
            if (!own) throw new ApiError(90004, "车辆不存在");
            return MAINTENANCE.getOrDefault(assetId, new ArrayList<>());
        });
    }

    /** assetId -> the visits a store recorded for that car. */
    static final Map<Integer, List<Map<String, Object>>> MAINTENANCE = new ConcurrentHashMap<>();

    /** A store records a visit of the car (what its workshop system would send). */
    public static void recordMaintenance(int assetId, String time, String store, String mileage, String items) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("maintainTime", time);
        r.put("storeName", store);
        r.put("enterMileage", mileage);
        r.put("content", items);
        MAINTENANCE.computeIfAbsent(assetId, k -> new ArrayList<>()).add(r);
    }

    static BigDecimal wallet(Account a) {
        Object w = a.data.get("wallet");
        return w instanceof BigDecimal ? (BigDecimal) w : BigDecimal.ZERO;
    }

    /** Records the order as unpaid unless it is paid already; answers its id. */
    static String order(StubServer.Req req) {
        String orderId = req.param("orderId");
        if (orderId == null || orderId.isEmpty()) throw new ApiError(-1, "订单号为空");
        if ("success".equals(ORDERS.get(orderId))) throw new ApiError(-1, "订单已支付");
        ORDERS.putIfAbsent(orderId, "unpaid");
        return orderId;
    }

    static Map<String, Object> channel(String id, String name, String code, String balance) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("channelID", id);
        c.put("channelName", name);
        c.put("channelCode", code);
        c.put("content", "");
        c.put("icon", "");
        c.put("disableIcon", "");
        c.put("balance", balance);
        c.put("isAvailable", "1");
        return c;
    }
}
