// Part of the stand-in for the app's back end: its in-memory state, seeded from seed.json.
package com.tallevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's data: the seed (cities, ads, icons, car types, lines, news, ...) read once from
 * the class-path resource {@code com/tallevo/stubserver/seed.json}, where "${base}" in any text
 * becomes the server's own base URL; and the state that changes: members, their tokens, SMS codes
 * and messages. All methods that touch state are synchronized.
 */
public class Store {

    static final String SEED = "com/tallevo/stubserver/seed.json";
    /** How long an SMS code stays valid. */
    static final long SMS_CODE_MILLIS = 10 * 60 * 1000L;

    /** A registered user. */
    public static final class Member {
        public final String memberId;
        /** member code, the login reply's "code" */
        public final String pcode;
        public final String ucUserId;
        public final String mobile;
        /** "1" shipper, "2" driver */
        public final String memberType;
        public String password;
        public String realName;
        public String registerCityCode;
        public String selectedCityCode;
        final List<JsonObject> messages = new ArrayList<JsonObject>();
        /** account balance in yuan, moved only by {@link Store#moveMoney} */
        BigDecimal balance = BigDecimal.ZERO.setScale(2);
        /** income and expense rows, oldest first */
        final List<AccountFlow> flows = new ArrayList<AccountFlow>();

        Member(String memberId, String mobile, String memberType) {
            this.memberId = memberId;
            this.pcode = "P" + memberId;
            this.ucUserId = "UC" + memberId;
            this.mobile = mobile;
            this.memberType = memberType;
        }
    }

    /** One row of a member's income and expenses: one move of the balance. */
    public static final class AccountFlow {
        /** "1" income, "2" expenses (the app's operateType filter) */
        public final String operateType;
        /** what moved the money, e.g. "余额支付", "退款" */
        public final String typeName;
        /** the amount moved, positive */
        public final BigDecimal amount;
        /** the balance after the move */
        public final BigDecimal balanceAfter;
        /** the order or payment the move belongs to */
        public final String ref;
        public final long time;

        AccountFlow(String operateType, String typeName, BigDecimal amount, BigDecimal balanceAfter, String ref,
                long time) {
            this.operateType = operateType;
            this.typeName = typeName;
            this.amount = amount;
            this.balanceAfter = balanceAfter;
            this.ref = ref;
            this.time = time;
        }
    }

    private static final class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    final String baseUrl;
    /** When the server started; time-based seed values (line deadlines) count from here. */
    final long startMillis = System.currentTimeMillis();
    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Member> membersByMobile = new LinkedHashMap<String, Member>();
    private final Map<String, Member> membersByToken = new HashMap<String, Member>();
    private final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
    private final Map<String, String> lastSmsCode = new HashMap<String, String>();
    /** paid gather-line orders per round (frequencyNo), counted into the line's orderNum */
    private final Map<String, Integer> gatherJoined = new HashMap<String, Integer>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private int memberSeq = 100000;
    private int messageSeq = 1;

    Store(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        seed = this.readSeed(SEED);
        JsonArray members = seed.getAsJsonArray("members");
        if (members != null) {
            for (JsonElement e : members) {
                JsonObject m = e.getAsJsonObject();
                Member member = addMember(ApiRequest.text(m, "mobile"), ApiRequest.text(m, "password"),
                        ApiRequest.text(m, "realName"), ApiRequest.text(m, "registerCityCode"),
                        ApiRequest.text(m, "memberType"));
                JsonArray msgs = m.getAsJsonArray("messages");
                if (msgs != null) {
                    for (JsonElement msg : msgs) {
                        addMessage(member, msg.getAsJsonObject().deepCopy());
                    }
                }
            }
        }
    }

    // ---- seed data --------------------------------------------------------------------------

    /** A seed file from the class path, with "${base}" replaced by the server's base URL. */
    JsonObject readSeed(String name) throws IOException {
        InputStream in = Store.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IOException("seed data not on the class path: " + name);
        }
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        try {
            return new JsonParser().parse(readAll(reader).replace("${base}", baseUrl)).getAsJsonObject();
        } finally {
            reader.close();
        }
    }

    /** A seed object by name (shared: callers copy before changing). */
    JsonObject seedObject(String name) {
        return seed.getAsJsonObject(name);
    }

    /** Copies of the rows of a seed array. */
    List<JsonObject> seedRows(String name) {
        return rows(seed, name);
    }

    /** Copies of the rows of the array o.name (of any handler's seed file); none when absent. */
    static List<JsonObject> rows(JsonObject o, String name) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        JsonArray a = o.getAsJsonArray(name);
        if (a != null) {
            for (JsonElement e : a) {
                rows.add(e.getAsJsonObject().deepCopy());
            }
        }
        return rows;
    }

    /** A number from the seed's top level. */
    int seedInt(String name) {
        return seed.get(name).getAsInt();
    }

    String seedText(String name) {
        return ApiRequest.text(seed, name);
    }

    // ---- members and tokens ----------------------------------------------------------------

    synchronized Member memberByMobile(String mobile) {
        return membersByMobile.get(mobile);
    }

    synchronized Member memberById(String memberId) {
        for (Member m : membersByMobile.values()) {
            if (m.memberId.equals(memberId)) {
                return m;
            }
        }
        return null;
    }

    synchronized Member memberByToken(String token) {
        return token == null ? null : membersByToken.get(token);
    }

    synchronized int memberCount() {
        return membersByMobile.size();
    }

    /** Creates a member; the caller has checked that the mobile is free. */
    synchronized Member addMember(String mobile, String password, String realName, String registerCityCode,
            String memberType) {
        memberSeq++;
        Member m = new Member(String.valueOf(memberSeq), mobile, memberType.isEmpty() ? "1" : memberType);
        m.password = password;
        m.realName = realName;
        m.registerCityCode = registerCityCode;
        membersByMobile.put(mobile, m);
        return m;
    }

    /** A new session token for the member; earlier tokens stay valid. */
    synchronized String issueToken(Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        membersByToken.put(token, m);
        return token;
    }

    // ---- gather lines ------------------------------------------------------------------------

    synchronized int gatherJoined(String frequencyNo) {
        Integer n = gatherJoined.get(frequencyNo);
        return n == null ? 0 : n;
    }

    synchronized void addGatherJoined(String frequencyNo, int delta) {
        gatherJoined.put(frequencyNo, gatherJoined(frequencyNo) + delta);
    }

    // ---- SMS codes ---------------------------------------------------------------------------

    /**
     * Issues a code for (mobile, message type): system property {@code stub.smsCode} if set, else
     * six random digits. The "SMS" is a line on stderr.
     */
    synchronized String issueSmsCode(String mobile, String mesType) {
        String fixed = System.getProperty("stub.smsCode");
        String code = fixed != null && !fixed.isEmpty() ? fixed : String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "/" + mesType, new SmsCode(code, System.currentTimeMillis() + SMS_CODE_MILLIS));
        lastSmsCode.put(mobile, code);
        System.err.println("stub server: SMS to " + mobile + " (type " + mesType + "): code " + code);
        return code;
    }

    /** True when the code matches the unexpired one issued for (mobile, type); it is then used up. */
    synchronized boolean useSmsCode(String mobile, String mesType, String code) {
        String key = mobile + "/" + mesType;
        SmsCode issued = smsCodes.get(key);
        if (issued == null || issued.expires < System.currentTimeMillis() || !issued.code.equals(code)) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    synchronized String lastSmsCode(String mobile) {
        return lastSmsCode.get(mobile);
    }

    // ---- uploads ------------------------------------------------------------------------------

    /** Keeps an uploaded picture; answers its address under /upload/. */
    synchronized String addUpload(byte[] image) {
        String name = uploads.size() + 1 + ".png";
        uploads.put(name, image);
        return baseUrl + "/upload/" + name;
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    // ---- messages ----------------------------------------------------------------------------

    synchronized void addMessage(Member m, JsonObject message) {
        message.addProperty("msgId", String.valueOf(messageSeq++));
        if (!message.has("isRead")) {
            message.addProperty("isRead", "0");
        }
        m.messages.add(message);
    }

    synchronized int unreadCount(Member m) {
        int n = 0;
        for (JsonObject msg : m.messages) {
            if (!"1".equals(ApiRequest.text(msg, "isRead"))) {
                n++;
            }
        }
        return n;
    }

    // ---- balance and income/expense rows (shared by every handler that moves money) -----------

    synchronized BigDecimal balance(Member m) {
        return m.balance;
    }

    /**
     * Moves the member's balance by a signed amount (positive: income such as a refund; negative:
     * expenses such as a balance payment) and adds its row. Returns the row, or null (nothing
     * moved) when an expense is larger than the balance.
     */
    synchronized AccountFlow moveMoney(Member m, BigDecimal amount, String typeName, String ref) {
        BigDecimal after = m.balance.add(amount).setScale(2, RoundingMode.HALF_UP);
        if (after.signum() < 0) {
            return null;
        }
        m.balance = after;
        AccountFlow row = new AccountFlow(amount.signum() < 0 ? "2" : "1", typeName,
                amount.abs().setScale(2, RoundingMode.HALF_UP), after, ref, System.currentTimeMillis());
        m.flows.add(row);
        return row;
    }

    /** The member's rows, newest first; operateType "1" or "2" filters, "" gives all. */
    synchronized List<AccountFlow> accountFlows(Member m, String operateType) {
        List<AccountFlow> rows = new ArrayList<AccountFlow>();
        for (int i = m.flows.size() - 1; i >= 0; i--) {
            AccountFlow f = m.flows.get(i);
            if (operateType.isEmpty() || operateType.equals(f.operateType)) {
                rows.add(f);
            }
        }
        return rows;
    }

    private static String readAll(Reader r) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[8192];
        int n;
        while ((n = r.read(buf)) > 0) {
            sb.append(buf, 0, n);
        }
        return sb.toString();
    }
}
