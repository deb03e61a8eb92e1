/*
 * Handles accounts in the in-memory Store. sendSms keeps one six-digit code per phone with its
 * send time. checkCode, used by sign-up, sign-in by code, password changes and enterprise claims,
 * accepts that code once within ten minutes. Passwords are kept only as SHA-256 hex with a fixed
 * prefix. user builds the shape the app reads and sets isEnterprise when any of the member's
 * claims is certified.
 */
package stubserver;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Store.map;
import static stubserver.Store.s;
import static stubserver.StubServer.refuse;

/** Members: SMS codes, sign-up and sign-in, passwords, member info, real-name records, wallet and messages. */
final class Members {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

    static void register(StubServer s) {
        final Store st = s.store;
        s.on("POST", "api/notifies/sendSms", r -> sendSms(st, r));
        s.on("POST", "api/signUp", r -> signUp(st, r));
        s.on("POST", "api/signIn", r -> signIn(st, r));
        s.on("POST", "api/resetPassword", r -> {
            Map<String, Object> member = st.memberByPhone(r.need("cellphone", "请输入手机号"));
            if (member == null) throw refuse("MEMBER_NOT_FOUND", "该手机号未注册");
            checkCode(st, s(member, "cellphone"), r.arg("captcha"));
            member.put("password", hash(newPassword(r)));
            return map();
        });
        s.on("POST", "api/captchaUpdatePassword", r -> {
            Map<String, Object> member = r.member();
            if (!s(member, "cellphone").equals(r.arg("cellphone"))) throw refuse("CELLPHONE_ERROR", "请输入当前账号绑定的手机号");
            checkCode(st, s(member, "cellphone"), r.arg("captcha"));
            if (r.arg("password") != null) member.put("password", hash(newPassword(r)));
            return map();
        });
        // The app saves this answer over the signed-in user, so it carries a jwt as sign-in's does.
        s.on("GET", "api/members/index/updateInfo", r -> user(st, r.member(), r.server.jwt(r.memberId())));
        s.on("POST", "api/members/index/updateInfo", r -> {
            Map<String, Object> member = r.member();
            String nickName = r.need("nickName", "昵称不能为空");
            if (nickName.length() > 20) throw refuse("NICKNAME_FORMAT_ERROR", "昵称不能超过20个字");
            member.put("nickName", nickName);
            return user(st, member, null);
        });
        s.on("POST", "api/members/index/updateAvatar", r -> {
            Map<String, Object> member = r.member();
            Map<String, Object> avatar = r.map("avatar");
            if (!st.hasObject(avatar)) throw refuse("IMAGE_FORMAT_ERROR", "头像图片未上传");
            member.put("avatar", map("name", s(avatar, "name"), "identify", s(avatar, "identify")));
            return user(st, member, null);
        });
        s.on("POST", "api/members/index/updateDeviceAddress", r -> {
            Map<String, Object> member = r.member();
            member.put("deviceAddress", r.arg("deviceAddress"));
            return user(st, member, null);
        });
        s.on("POST", "api/naturalPersons/add", r -> naturalPerson(st, r));

        s.on("GET", "api/memberAccounts/index", r -> {
            Map<String, Object> m = r.member();
            return map("androidAccountBalance", m.get("balance"), "rechargeTotal", m.get("rechargeTotal"), "expenditureTotal", m.get("expenditureTotal"));
        });
        s.on("GET", "api/goldCoins", r -> Store.page(st.list("goldCoins"), r, "list"));
        s.on("POST", "api/deposits/add", r -> {
            Map<String, Object> member = r.member();
            Map<String, Object> coin = st.seedById("goldCoins", r.need("goldCoinId", "请选择充值金额"));
            if (coin == null) throw refuse("GOLD_COIN_NOT_FOUND", "充值金额不存在");
            String id = st.newId();
            st.payments.add(map("id", id, "memberId", member.get("id"), "kind", "deposit", "targetId", coin.get("id"),
                    "amount", coin.get("amount"), "name", coin.get("name"), "status", "0", "createTime", Store.now()));
            return map("id", id);
        });
        s.on("GET", "api/tradeRecords", r -> {
            List<Map<String, Object>> mine = Store.where(st.trades, "memberId", r.memberId());
            return Store.page(Store.empty(r.arg("scene")) ? mine : Store.where(mine, "scene", r.arg("scene")), r, "list");
        });

        s.on("GET", Shop.HOME_MESSAGES, r -> Store.page(Store.where(st.messages, "memberId", r.memberId()), r, "list"));
        s.on("POST", Shop.HOME_MESSAGE_READ, r -> {
            Map<String, Object> message = Store.byId(Store.where(st.messages, "memberId", r.memberId()), r.p(0));
            if (message == null) throw refuse("MESSAGE_NOT_FOUND", "消息不存在");
            message.put("status", "2");
            return map("list", new ArrayList<>());
        });
    }

    private static Object sendSms(Store st, StubServer.Req r) {
        String phone = r.need("cellphone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw refuse("CELLPHONE_FORMAT_ERROR", "请输入正确的手机号");
        String operation = r.arg("operation");
        boolean registered = st.memberByPhone(phone) != null;
        if ("1".equals(operation) && registered) throw refuse("CELLPHONE_REGISTERED", "该手机号已注册");
        if (("2".equals(operation) || "3".equals(operation)) && !registered) throw refuse("MEMBER_NOT_FOUND", "该手机号未注册");
        // Padded to six digits, so 42 becomes 000042.
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        st.smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        // No text message goes out; the code is only written to the server log.
        StubServer.log("SMS code for " + phone + " (operation " + operation + "): " + code);
        return map();
    }

    /** The code must be the last one sent to the phone, younger than ten minutes; it is used up. */
    static void checkCode(Store st, String phone, String code) {
        String[] sent = st.smsCodes.get(phone);
        if (sent == null || code == null || !sent[0].equals(code.trim())
                || System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFETIME_MS) {
            throw refuse("CAPTCHA_ERROR", "验证码错误，请重新输入");
        }
        st.smsCodes.remove(phone);
    }

    private static String newPassword(StubServer.Req r) {
        String password = r.need("password", "请输入密码");
        if (password.length() < 8 || password.length() > 30) throw refuse("PASSWORD_FORMAT_ERROR", "密码长度为8-30位");
        if (!password.equals(r.arg("confirmPassword"))) throw refuse("PASSWORD_NOT_SAME", "两次输入的密码不一致");
        return password;
    }

    private static Object signUp(Store st, StubServer.Req r) {
        String phone = r.need("cellphone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw refuse("CELLPHONE_FORMAT_ERROR", "请输入正确的手机号");
        if (st.memberByPhone(phone) != null) throw refuse("CELLPHONE_REGISTERED", "该手机号已注册");
        String password = newPassword(r);
        checkCode(st, phone, r.arg("captcha"));
        String id = st.newId();
        String zero = Store.money(BigDecimal.ZERO);
        st.members.put(id, map("id", id, "cellphone", phone, "password", hash(password), "nickName", mask(phone),
                "createTime", Store.now(), "balance", zero, "rechargeTotal", zero, "expenditureTotal", zero));
        return map("id", id);
    }

    /** type MA signs in by password, MQ by SMS code. */
    private static Object signIn(Store st, StubServer.Req r) {
        Map<String, Object> member = st.memberByPhone(r.need("cellphone", "请输入手机号"));
        if (member == null) throw refuse("MEMBER_NOT_FOUND", "该手机号未注册");
        // A request with no type but with a captcha also signs in by code.
        if ("MQ".equals(r.arg("type")) || (r.arg("type") == null && r.arg("captcha") != null)) {
            checkCode(st, s(member, "cellphone"), r.arg("captcha"));
        } else if (r.arg("password") == null || !hash(r.arg("password")).equals(member.get("password"))) {
            throw refuse("PASSWORD_ERROR", "手机号或密码错误");
        }
        return user(st, member, r.server.jwt(s(member, "id")));
    }

    /** The member as UserDTO reads it; jwt on sign-in and on the member's info. */
    static Map<String, Object> user(Store st, Map<String, Object> m, String jwt) {
        boolean certified = false;
        for (Map<String, Object> e : Store.where(st.enterprises, "memberId", m.get("id"))) {
            certified |= Enterprises.CERTIFIED.equals(e.get("applyStatus"));
        }
        return map("id", m.get("id"), "jwt", jwt, "cellphone", m.get("cellphone"), "cellphoneMask", mask(s(m, "cellphone")),
                "nickName", m.get("nickName"), "avatar", m.get("avatar"), "naturalPerson", m.get("naturalPerson"),
                "isEnterprise", certified ? "1" : "0");
    }

    private static Object naturalPerson(Store st, StubServer.Req r) {
        Map<String, Object> member = r.member();
        if (!st.hasObject(r.map("positivePhoto")) || !st.hasObject(r.map("reversePhoto"))) {
            throw refuse("IMAGE_FORMAT_ERROR", "请上传身份证正反面照片");
        }
        String realName = r.need("realName", "姓名不能为空");
        String cardId = r.need("cardId", "身份证号不能为空").toUpperCase();
        if (!validCardId(cardId)) throw refuse("ID_CARD_FORMAT_ERROR", "身份证号码格式错误");
        String gender = "1".equals(r.arg("gender")) ? "男" : "女";
        Map<String, Object> person = map("realName", realName, "cardId", cardId, "gender", gender,
                "birthday", r.arg("birthday"), "address", r.arg("address"));
        member.put("naturalPerson", person);
        Map<String, Object> answer = Store.copy(person);
        answer.put("gender", map("value", r.arg("gender"), "show", gender));
        return answer;
    }

    /** 18 characters, a real date of birth and the ISO 7064 MOD 11-2 check character. */
    static boolean validCardId(String id) {
        if (!id.matches("\\d{6}(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dX]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        // For example, a weighted sum with remainder 2 needs X as the last character.
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    static String mask(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static String hash(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(("greencredit:" + password).getBytes(StandardCharsets.UTF_8));
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Moves money out of the member's balance; refused when the balance is too small. */
    static void charge(Store st, Map<String, Object> member, BigDecimal amount, String tradeType, String typeFormat, Map<String, Object> reference) {
        // Refuses before any change, so a failed charge leaves the balance, totals and trades as
        // they were.
        BigDecimal balance = new BigDecimal(s(member, "balance"));
        if (balance.compareTo(amount) < 0) throw refuse("BALANCE_NOT_ENOUGH", "账户余额不足，请先充值");
        member.put("balance", Store.money(balance.subtract(amount)));
        member.put("expenditureTotal", Store.money(new BigDecimal(s(member, "expenditureTotal")).add(amount)));
        String id = st.newId();
        reference.put("transactionNumber", "T" + id);
        reference.put("paymentTypeFormat", "余额支付");
        st.trades.add(0, map("id", id, "memberId", member.get("id"), "scene", "MQ", "tradeTime", Store.now(),
                "tradeType", tradeType, "tradeTypeFormat", typeFormat, "tradeMoney", Store.money(amount),
                "debtor", member.get("cellphone"), "creditor", "平台", "transactionPlatform", "2",
                "transactionPlatformFormat", "安卓", "cellphone", member.get("cellphone"), "reference", reference));
    }
}
