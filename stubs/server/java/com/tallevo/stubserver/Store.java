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
        /** account balance (yuan) that orders can be paid from */
        public java.math.BigDecimal balance = java.math.BigDecimal.ZERO;
        final List<JsonObject> messages = new ArrayList<JsonObject>();

        Member(String memberId, String mobile, String memberType) {
            this.memberId = memberId;
            this.pcode = "P" + memberId;
            this.ucUserId = "UC" + memberId;
            this.mobile = mobile;
            this.memberType = memberType;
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
    private int memberSeq = 100000;
    private int messageSeq = 1;

    Store(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        InputStream in = Store.class.getClassLoader().getResourceAsStream(SEED);
        if (in == null) {
            throw new IOException("seed data not on the class path: " + SEED);
        }
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        try {
            String text = readAll(reader).replace("${base}", baseUrl);
            seed = new JsonParser().parse(text).getAsJsonObject();
        } finally {
            reader.close();
        }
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

    /** A seed object by name (shared: callers copy before changing). */
    JsonObject seedObject(String name) {
        return seed.getAsJsonObject(name);
    }

    /** Copies of the rows of a seed array. */
    List<JsonObject> seedRows(String name) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        JsonArray a = seed.getAsJsonArray(name);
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
