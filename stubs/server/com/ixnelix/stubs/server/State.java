// API stand-in: the state behind the stand-in API hosts (members, sessions, banners, hot keywords,
// goods and their Taobao shops, announcements, notices, welfare articles, friend-circle posts, radish
// and rabbit accounts, rabbit prices, feedings, rabbit mall goods, addresses and the ledger, Taobao
// orders, member benefits and their orders, feedback, the app version), seeded from
// stubs/server/data.json, and the endpoints computing every reply from it and from the request.
package com.ixnelix.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints are the public methods named {@code <service>_<endpoint>}: they take the request body
 * and return the reply keys that go beside Result and Description, or throw {@link Server.Fail}.
 * Server calls them one at a time.
 */
public class State {

    /** MemberInfo objects (RefNickname is computed). */
    final JsonArray members;
    /** BannersBean.Item objects. */
    final JsonArray banners;
    /** HotKeywordBean: Main and Keyword. */
    final JsonObject hotKeyword;
    /** {Item: RecommendItem, Images: Taobao images, ShopId}. */
    final JsonArray goods;
    /** Taobao sellers: shopId, userId, shopName, shopIcon, evaluates. */
    final JsonArray shops;
    /** Goods categories {Id, Name}, Ids 1..n in list order. */
    final JsonArray goodsTypes;
    /** Home-page announcements {MemberId, Desc}; Name is the member's nickname. */
    final JsonArray announces;
    /** Notice objects plus the MemberID they belong to. */
    final JsonArray notices;
    /** Welfare categories {Id, Name}, Ids 1..n in list order. */
    final JsonArray welfareTypes;
    /** WelfareItem objects. */
    final JsonArray welfare;
    /** Friend-circle posts {UpUID, UpName, UpAvatar, ItemID, Title, Content, Date}; goods fields come from ItemID. */
    final JsonArray circles;
    /** Per member: MemberID, Radish (int), Rabbit, RadishFeededLeft (numbers), LastSignIn (yyyy-MM-dd or ""). */
    final JsonArray tuwoAccounts;
    /** Daily rabbit prices {Date: yyyy-MM-dd, Price}. */
    final JsonArray rabbitPrices;
    /** Rabbit help lines {Id, Desc}. */
    final JsonArray rabbitInstructions;
    /** Feedings {MemberID, Timestamp: yyyy-MM-dd HH:mm:ss, Count}. */
    final JsonArray feedRecords;
    /** Rabbit mall goods (RabbitMallListBean: ID, Price in rabbits, Stock, Name, Category, Image, Summary). */
    final JsonArray mallGoods;
    /** Taobao orders {OrderNo, MemberID, ItemId, ItemNum, ContributorId, OrderStatus, Date}; the rest comes from the goods. */
    final JsonArray orders;
    /** MemberBenefitBean objects, Level 1, 2, 3 in order. */
    final JsonArray memberBenefits;
    /** VersionBean: VERAndroid, VERiOS, URLAndroid, URLiOS. */
    final JsonObject version;
    /** Feedback stored by logContact. */
    final JsonArray contacts = new JsonArray();
    /** Member-benefit orders {OrderNo, MemberID, Level, Amount, Paid}, made by buyMemberBenefits. */
    final JsonArray benefitOrders = new JsonArray();
    /** SessionKey → MemberID; sessions are made by login (and the test hook). */
    final Map<String, Integer> sessions = new HashMap<>();
    final SecureRandom random = new SecureRandom();

    State(JsonObject data) {
        members = data.getAsJsonArray("members");
        banners = data.getAsJsonArray("banners");
        hotKeyword = data.getAsJsonObject("hotKeyword");
        goods = data.getAsJsonArray("goods");
        shops = data.getAsJsonArray("shops");
        goodsTypes = data.getAsJsonArray("goodsTypes");
        announces = data.getAsJsonArray("announces");
        notices = data.getAsJsonArray("notices");
        welfareTypes = data.getAsJsonArray("welfareTypes");
        welfare = data.getAsJsonArray("welfare");
        circles = data.getAsJsonArray("circles");
        tuwoAccounts = data.getAsJsonArray("tuwoAccounts");
        rabbitPrices = data.getAsJsonArray("rabbitPrices");
        rabbitInstructions = data.getAsJsonArray("rabbitInstructions");
        feedRecords = data.getAsJsonArray("feedRecords");
        mallGoods = data.getAsJsonArray("mallGoods");
        addresses = data.getAsJsonArray("addresses");
        ledger = data.getAsJsonArray("ledger");
        orders = data.getAsJsonArray("orders");
        memberBenefits = data.getAsJsonArray("memberBenefits");
        version = data.getAsJsonObject("version");
    }

    static State load(File file) {
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new State(JsonParser.parseReader(in).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException("API stand-in: cannot read " + file, e);
        }
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject member(int memberId) {
        return find(members, "MemberID", String.valueOf(memberId));
    }

    /** The member whose session the request's SessionKey names; -5009 when the key is missing or unknown. */
    JsonObject member(JsonObject req) {
        return member(req, new JsonObject());
    }

    /** As {@link #member(JsonObject)}, with {@code failKeys} sent beside the -5009. */
    JsonObject member(JsonObject req, JsonObject failKeys) {
        Integer id = sessions.get(Server.str(req, "SessionKey"));
        if (id == null) {
            throw new Server.Fail(-5009, "请先登录", failKeys);
        }
        return member(id);
    }

    /** The radish and rabbit account of the request's member (-5009 without a session), its feed eaten up to now. */
    JsonObject account(JsonObject req) {
        return feed(find(tuwoAccounts, "MemberID", member(req).get("MemberID").getAsString()));
    }

    /** An int of the request; 0 when the key is absent or JSON null. */
    static int num(JsonObject req, String key) {
        JsonElement e = req.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** Whether text contains the keyword q, ignoring case; a missing or empty q matches everything. */
    static boolean matches(String text, String q) {
        return q == null || text.toLowerCase().contains(q.trim().toLowerCase());
    }

    /** Copies of the rows, newest Date first. */
    static List<JsonObject> newestFirst(JsonArray rows) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rows) {
            list.add(e.getAsJsonObject().deepCopy());
        }
        list.sort(Comparator.comparing((JsonObject o) -> o.get("Date").getAsString()).reversed());
        return list;
    }

    /**
     * The rows from the request's Offset, at most Length of them, under {@code key}, with Offset and
     * TotalSize (all rows) beside.
     */
    static JsonObject page(List<JsonObject> rows, JsonObject req, String key) {
        int offset = num(req, "Offset");
        JsonArray list = new JsonArray();
        for (int i = offset; i < rows.size() && i < offset + num(req, "Length"); i++) {
            list.add(rows.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Offset", offset);
        reply.addProperty("TotalSize", rows.size());
        reply.add(key, list);
        return reply;
    }

    String newSession(int memberId) {
        String key = new BigInteger(128, random).toString(16);
        sessions.put(key, memberId);
        return key;
    }

    /** The goods entry whose RecommendItem has this ItemId, or null. */
    JsonObject goods(long itemId) {
        for (JsonElement e : goods) {
            if (e.getAsJsonObject().getAsJsonObject("Item").get("ItemId").getAsLong() == itemId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject api_getBanner(JsonObject req) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Now", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        reply.add("Banners", banners.deepCopy());
        return reply;
    }

    public JsonObject api_getHotKeyword(JsonObject req) {
        return hotKeyword.deepCopy();
    }

    public JsonObject api_getMemberInfo(JsonObject req) {
        JsonObject info = member(req).deepCopy();
        JsonObject ref = member(info.get("RefUID").getAsInt());
        info.addProperty("RefNickname", ref == null ? "" : ref.get("Nickname").getAsString());
        info.addProperty("Rabbit", (int) account(req).get("Rabbit").getAsDouble());
        JsonObject reply = new JsonObject();
        reply.add("Info", info);
        return reply;
    }

    public JsonObject api_getMenusType(JsonObject req) {
        JsonObject reply = new JsonObject();
        reply.add("Types", goodsTypes.deepCopy());
        return reply;
    }

    /**
     * Goods of CategoryId (0 = all) whose name holds Q, sorted by SortedId (1 sales, 2 commission,
     * 3 final price; 0 as seeded), one Offset/Length page. Guest when the request has no session.
     */
    public JsonObject api_getRecommend(JsonObject req) {
        int category = num(req, "CategoryId");
        String q = Server.str(req, "Q");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : goods) {
            JsonObject item = e.getAsJsonObject().getAsJsonObject("Item");
            if ((category == 0 || item.get("CategoryId").getAsInt() == category)
                    && matches(item.get("ItemName").getAsString(), q)) {
                items.add(item.deepCopy());
            }
        }
        switch (num(req, "SortedId")) {
            case 1:
                items.sort(Comparator.comparingInt((JsonObject i) -> i.get("Volume").getAsInt()).reversed());
                break;
            case 2:
                items.sort(Comparator.comparingDouble((JsonObject i) -> i.get("CommissionRate").getAsDouble())
                        .reversed());
                break;
            case 3:
                items.sort(Comparator.comparingInt((JsonObject i) -> i.get("FinalPrice").getAsInt()));
                break;
        }
        JsonObject reply = page(items, req, "Items");
        reply.addProperty("Lenght", num(req, "Length"));
        reply.addProperty("Guest", !sessions.containsKey(Server.str(req, "SessionKey")));
        return reply;
    }

    public JsonObject api_getAnnounce(JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : announces) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("Name", member(a.get("MemberId").getAsInt()).get("Nickname").getAsString());
            rows.add(a);
        }
        JsonObject reply = new JsonObject();
        reply.add("Announces", page(rows, req, "Announces").get("Announces"));
        return reply;
    }

    /** The member's notices of the requested Types, newest first; on -5009 still an empty Notices array. */
    public JsonObject api_getNotice(JsonObject req) {
        JsonObject none = new JsonObject();
        none.add("Notices", new JsonArray());
        int memberId = member(req, none).get("MemberID").getAsInt();
        Set<Integer> types = types(req);
        List<JsonObject> rows = new ArrayList<>();
        int unread = 0;
        for (JsonObject n : newestFirst(notices)) {
            if (n.remove("MemberID").getAsInt() == memberId && types.contains(n.get("Type").getAsInt())) {
                rows.add(n);
                unread += n.get("Unread").getAsBoolean() ? 1 : 0;
            }
        }
        JsonObject reply = page(rows, req, "Notices");
        reply.addProperty("Length", num(req, "Length"));
        reply.addProperty("UnreadSize", unread);
        return reply;
    }

    public JsonObject api_getWelfareCategory(JsonObject req) {
        JsonObject reply = new JsonObject();
        reply.add("Types", welfareTypes.deepCopy());
        return reply;
    }

    /** Articles of CategoryId (0 = all) whose title holds Q, one Offset/Length page. */
    public JsonObject api_getWelfareList(JsonObject req) {
        int category = num(req, "CategoryId");
        String q = Server.str(req, "Q");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : welfare) {
            JsonObject w = e.getAsJsonObject();
            if ((category == 0 || w.get("CategoryId").getAsInt() == category)
                    && matches(w.get("Title").getAsString(), q)) {
                rows.add(w.deepCopy());
            }
        }
        JsonObject reply = page(rows, req, "WelfareList");
        reply.addProperty("Length", num(req, "Length"));
        return reply;
    }

    /** Posts newest first, each with the name, prices, links and pictures of its goods. */
    public JsonObject api_getFriendCircle(JsonObject req) {
        List<JsonObject> rows = newestFirst(circles);
        for (JsonObject post : rows) {
            JsonObject g = goods(post.get("ItemID").getAsLong());
            JsonObject item = g.getAsJsonObject("Item");
            post.add("ItemName", item.get("ItemName"));
            post.add("ULand", item.get("CouponUrl"));
            post.add("Price", item.get("Price"));
            post.add("FinalPrice", item.get("FinalPrice"));
            post.add("MaxCommissionRate", item.get("CommissionRate"));
            post.add("Picture", item.get("ItemPict"));
            post.add("WillGet", item.get("WillGet"));
            JsonArray pictures = new JsonArray();
            for (JsonElement image : g.getAsJsonArray("Images")) {
                pictures.add("http:" + image.getAsString());
            }
            post.add("Pictures", pictures);
        }
        return page(rows, req, "Circles");
    }

    public JsonObject tuwo_isSignInToday(JsonObject req) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonObject reply = new JsonObject();
        reply.addProperty("IsSignToday", account(req).get("LastSignIn").getAsString().equals(today));
        return reply;
    }

    public JsonObject tuwo_getRadishCount(JsonObject req) {
        JsonObject reply = new JsonObject();
        reply.addProperty("TotalCount", account(req).get("Radish").getAsInt());
        return reply;
    }

    public JsonObject tuwo_getRabbitCount(JsonObject req) {
        JsonObject account = account(req);
        JsonObject reply = new JsonObject();
        reply.addProperty("TotalCount", account.get("Rabbit").getAsDouble());
        reply.addProperty("RadishFeededLeft", account.get("RadishFeededLeft").getAsDouble());
        return reply;
    }

    public JsonObject tuwo_getRabbitInstructions(JsonObject req) {
        JsonObject reply = new JsonObject();
        reply.add("Descs", rabbitInstructions.deepCopy());
        return reply;
    }

    /** One price every ParticleSize days, ending at the latest day, oldest first, Timestamp MM-dd. */
    public JsonObject tuwo_getRabbitPrice(JsonObject req) {
        List<JsonObject> days = newestFirst(rabbitPrices);
        int step = Math.max(1, num(req, "ParticleSize"));
        JsonArray prices = new JsonArray();
        for (int i = (days.size() - 1) / step * step; i >= 0; i -= step) {
            JsonObject price = new JsonObject();
            price.add("Price", days.get(i).get("Price"));
            price.addProperty("Timestamp", days.get(i).get("Date").getAsString().substring(5));
            prices.add(price);
        }
        JsonObject reply = new JsonObject();
        reply.add("RabbitPrices", prices);
        return reply;
    }

    /**
     * A Taobao share password for URL: 11 letters and digits derived from Text and URL, between two
     * ￥ signs; an empty Model when there is no URL to share.
     */
    public JsonObject api_getTPWD(JsonObject req) throws NoSuchAlgorithmException {
        String url = Server.str(req, "URL");
        String model = "";
        if (url != null && !url.isEmpty()) {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((Server.str(req, "Text") + "\n" + url).getBytes(StandardCharsets.UTF_8));
            model = "￥" + new BigInteger(1, digest).toString(36).substring(0, 11) + "￥";
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Model", model);
        return reply;
    }

    // Login and session: the SMS gateway's codes, member lookup by phone or WeChat code, login.

    /** SMS codes by phone, each {Code, Sent (ms)}; login uses a code up. */
    final Map<String, JsonObject> smsCodes = new HashMap<>();

    /**
     * The SMS gateway stand-in: a random six-digit code for Phone, printed instead of sent; -3 while
     * the phone's last code is younger than the app's 60 s resend countdown.
     */
    public JsonObject api_getVerifyCode(JsonObject req) {
        String phone = Server.str(req, "Phone");
        JsonObject sms = smsCodes.get(phone);
        if (sms != null && System.currentTimeMillis() - sms.get("Sent").getAsLong() < 60 * 1000) {
            throw new Server.Fail(-3, "验证码已发送，请稍后再试");
        }
        sms = new JsonObject();
        sms.addProperty("Code", String.format("%06d", random.nextInt(1000000)));
        sms.addProperty("Sent", System.currentTimeMillis());
        smsCodes.put(phone, sms);
        System.out.println("API stand-in: SMS code for " + phone + " is " + sms.get("Code").getAsString());
        return new JsonObject();
    }

    /** Right when VerifyCode is the code last sent to Phone; the code stays usable for login. */
    public JsonObject api_easyVerifyCode(JsonObject req) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Right", smsCodeRight(req));
        return reply;
    }

    boolean smsCodeRight(JsonObject req) {
        JsonObject sms = smsCodes.get(Server.str(req, "Phone"));
        return sms != null && sms.get("Code").getAsString().equals(Server.str(req, "VerifyCode"));
    }

    /**
     * The member linked to a WeChat code, or null. WeChat is not available here: the stand-in takes the
     * code itself as the WeChat account it stands for (AccountWechat), so a made-up code that no
     * member holds is a new WeChat user.
     */
    JsonObject wechatMember(String code) {
        return code == null || code.isEmpty() ? null : find(members, "AccountWechat", code);
    }

    /**
     * The member a login would reach, by Phone or, with no Phone, by WeChat Code: IsNewMember when
     * there is none, else its Phone, inviter (RefUID) and WeChat account.
     */
    public JsonObject api_getInviteCode(JsonObject req) {
        String phone = Server.str(req, "Phone");
        JsonObject m = phone == null || phone.isEmpty()
                ? wechatMember(Server.str(req, "Code")) : find(members, "Phone", phone);
        JsonObject reply = new JsonObject();
        reply.addProperty("IsNewMember", m == null);
        reply.addProperty("RefUID", m == null ? 0 : m.get("RefUID").getAsInt());
        reply.addProperty("Phone", m == null ? phone : m.get("Phone").getAsString());
        reply.addProperty("AccountWx", m == null ? "" : m.get("AccountWechat").getAsString());
        return reply;
    }

    /**
     * Logs in by the SMS code sent to Phone (used up here) or, without VerifyCode, by a linked WeChat
     * Code. An unknown phone becomes a member invited by RefCode (an inviter's MemberID, "0" none),
     * with an empty radish and rabbit account. A given Code is linked to the member. A new SessionKey.
     */
    public JsonObject api_login(JsonObject req) {
        String phone = Server.str(req, "Phone");
        String code = Server.str(req, "Code");
        JsonObject m;
        if (Server.str(req, "VerifyCode") == null) {
            m = wechatMember(code);
            if (m == null) {
                throw new Server.Fail(-1, "微信账号未绑定手机");
            }
        } else {
            if (!smsCodeRight(req)) {
                throw new Server.Fail(-1, "验证码错误");
            }
            m = find(members, "Phone", phone);
            int refUid = num(req, "RefCode");
            if (m == null && refUid != 0 && member(refUid) == null) {
                throw new Server.Fail(-1, "邀请码不存在");
            }
            smsCodes.remove(phone);
            if (m == null) {
                m = newMember(phone, refUid);
            }
        }
        if (code != null && !code.isEmpty()) {
            m.addProperty("AccountWechat", code);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("SessionKey", newSession(m.get("MemberID").getAsInt()));
        return reply;
    }

    /** A new level-1 member with the next MemberID, named by its phone, and its tuwoAccounts row. */
    JsonObject newMember(String phone, int refUid) {
        int id = 0;
        for (JsonElement e : members) {
            id = Math.max(id, e.getAsJsonObject().get("MemberID").getAsInt());
        }
        JsonObject m = new JsonObject();
        m.addProperty("MemberID", ++id);
        m.addProperty("RefUID", refUid);
        m.addProperty("Phone", phone);
        m.addProperty("Email", "");
        m.addProperty("Avatar", "avatar://0");
        m.addProperty("Nickname", phone);
        m.addProperty("Gender", "");
        m.addProperty("AllowWatch", true);
        m.addProperty("Level", 1);
        m.addProperty("Balance", 0);
        for (String key : new String[]{"City", "Birth", "AccountWechat", "AccountQQ", "AccountTaobao"}) {
            m.addProperty(key, "");
        }
        m.addProperty("TotalPromotion", "0");
        m.addProperty("TotalOther", 0);
        m.addProperty("RelationID", 0);
        m.addProperty("SpecialID", 0);
        members.add(m);
        JsonObject account = new JsonObject();
        account.addProperty("MemberID", id);
        account.addProperty("Radish", 0);
        account.addProperty("Rabbit", 0);
        account.addProperty("RadishFeededLeft", 0);
        account.addProperty("LastSignIn", "");
        tuwoAccounts.add(account);
        return m;
    }

    /** The stand-in's own test hook behind {@link Server#smsCode(String)}: the code the SMS to Phone would carry. */
    public JsonObject stub_smsCode(JsonObject req) {
        JsonObject sms = smsCodes.get(Server.str(req, "Phone"));
        if (sms == null) {
            throw new Server.Fail(-1, "没有发给 " + Server.str(req, "Phone") + " 的验证码");
        }
        JsonObject reply = new JsonObject();
        reply.add("Code", sms.get("Code"));
        return reply;
    }

    // Rabbit tab: feeding, the feeding records and the rabbit mall.

    /** How fast the feed is eaten: one radish a minute. */
    static final double RADISH_PER_SECOND = 1 / 60.0;
    /** What each radish eaten grows into. */
    static final double RABBIT_PER_RADISH = 0.1;

    /**
     * Brings the account's feed up to the clock: since FedUntil (epoch seconds, the last time this
     * ran) RadishFeededLeft fell by RADISH_PER_SECOND a second, down to 0, and Rabbit rose by
     * RABBIT_PER_RADISH for each radish eaten.
     */
    static JsonObject feed(JsonObject account) {
        double now = System.currentTimeMillis() / 1000.0;
        double left = account.get("RadishFeededLeft").getAsDouble();
        if (account.has("FedUntil")) {
            double eaten = Math.min(left, (now - account.get("FedUntil").getAsDouble()) * RADISH_PER_SECOND);
            account.addProperty("RadishFeededLeft", left - eaten);
            account.addProperty("Rabbit", account.get("Rabbit").getAsDouble() + eaten * RABBIT_PER_RADISH);
        }
        account.addProperty("FedUntil", now);
        return account;
    }

    /** The member's feedings {Timestamp, Count}, newest first. */
    List<JsonObject> feedings(JsonObject req) {
        String memberId = account(req).get("MemberID").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : feedRecords) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if (row.remove("MemberID").getAsString().equals(memberId)) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("Timestamp").getAsString()).reversed());
        return rows;
    }

    /** Count radishes go from the balance into the feed; refused when Count is not 1..balance. */
    public JsonObject tuwo_feedRabbit(JsonObject req) {
        JsonObject account = account(req);
        int count = num(req, "Count");
        int radish = account.get("Radish").getAsInt();
        if (count <= 0) {
            throw new Server.Fail(-1, "请选择喂养的萝卜个数");
        }
        if (count > radish) {
            throw new Server.Fail(-1, "萝卜不足");
        }
        account.addProperty("Radish", radish - count);
        account.addProperty("RadishFeededLeft", account.get("RadishFeededLeft").getAsDouble() + count);
        JsonObject row = new JsonObject();
        row.add("MemberID", account.get("MemberID"));
        row.addProperty("Timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        row.addProperty("Count", count);
        feedRecords.add(row);
        return new JsonObject();
    }

    /** The last feeding in epoch seconds, 0 when the member never fed. */
    public JsonObject tuwo_getLastFeedTime(JsonObject req) {
        List<JsonObject> rows = feedings(req);
        JsonObject reply = new JsonObject();
        try {
            reply.addProperty("ServerTimestamp", rows.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(rows.get(0).get("Timestamp").getAsString()).getTime() / 1000);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }

    /** One page (Page from 1, PageCount rows) of the member's feedings, newest first; FeedCount counts all. */
    public JsonObject tuwo_getFeedRabbitRecord(JsonObject req) {
        List<JsonObject> rows = feedings(req);
        int size = num(req, "PageCount");
        JsonArray page = new JsonArray();
        int from = Math.max(0, (num(req, "Page") - 1) * size);
        for (int i = from; i < rows.size() && i < from + size; i++) {
            page.add(rows.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("FeedCount", rows.size());
        reply.add("FeedRecord", page);
        return reply;
    }

    public JsonObject tuwo_getGoods(JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : mallGoods) {
            rows.add(e.getAsJsonObject().deepCopy());
        }
        JsonObject reply = page(rows, req, "Goods");
        reply.addProperty("Length", num(req, "Length"));
        return reply;
    }

    /** Exchanges Price rabbits for one of the goods ID; refused when it is sold out or rabbits are short. */
    public JsonObject tuwo_buyGoods(JsonObject req) {
        JsonObject account = account(req);
        JsonObject goods = find(mallGoods, "ID", String.valueOf(num(req, "ID")));
        if (goods == null) {
            throw new Server.Fail(-1, "没有这件商品");
        }
        if (goods.get("Stock").getAsInt() <= 0) {
            throw new Server.Fail(-1, "商品已兑完");
        }
        double rabbit = account.get("Rabbit").getAsDouble();
        if (rabbit < goods.get("Price").getAsDouble()) {
            throw new Server.Fail(-1, "玉兔不足");
        }
        account.addProperty("Rabbit", rabbit - goods.get("Price").getAsDouble());
        goods.addProperty("Stock", goods.get("Stock").getAsInt() - 1);
        return new JsonObject();
    }

    // Home tab: goods lookup, daily sign-in and Taobao binding.

    /** The goods item whose ItemId the request names; -1 when there is none. */
    public JsonObject api_findRecommend(JsonObject req) {
        String itemId = Server.str(req, "ItemId");
        JsonObject g = itemId == null ? null : goods(Long.parseLong(itemId));
        if (g == null) {
            throw new Server.Fail(-1, "商品不存在");
        }
        JsonObject reply = new JsonObject();
        reply.add("Item", g.getAsJsonObject("Item").deepCopy());
        return reply;
    }

    /** Today's sign-in: 10 radishes once a day; -5011 without a session, -1 when already signed in today. */
    public JsonObject tuwo_signIn(JsonObject req) {
        if (!sessions.containsKey(Server.str(req, "SessionKey"))) {
            throw new Server.Fail(-5011, "请先登录");
        }
        JsonObject account = account(req);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (account.get("LastSignIn").getAsString().equals(today)) {
            throw new Server.Fail(-1, "今天已经签到过了，明天再来吧");
        }
        account.addProperty("LastSignIn", today);
        account.addProperty("Radish", account.get("Radish").getAsInt() + 10);
        JsonObject reply = new JsonObject();
        reply.addProperty("IsSignToday", true);
        return reply;
    }

    /**
     * Binds a Taobao access token to the session's member: the member gets a RelationID on the first
     * binding (one more than the highest given) and keeps it; the reply carries it as RelationId.
     */
    public JsonObject api_savePublisher(JsonObject req) {
        JsonObject member = member(req);
        String token = Server.str(req, "AccessToken");
        if (token == null || token.isEmpty()) {
            throw new Server.Fail(-1, "淘宝授权失败");
        }
        if (member.get("RelationID").getAsInt() == 0) {
            int highest = 500000000;
            for (JsonElement e : members) {
                highest = Math.max(highest, e.getAsJsonObject().get("RelationID").getAsInt());
            }
            member.addProperty("RelationID", highest + 1);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("RelationId", member.get("RelationID").getAsInt());
        return reply;
    }

    // Personal centre: addresses, profile edits, avatar, WeChat binding, wallet, ledger, withdrawals, team.

    /** Shipping addresses {MemberID, Id, Name, Phone, Address}. */
    final JsonArray addresses;
    /**
     * Earnings and payouts {MemberID, OrderId, Type, OrderStatus, Extra, Money (hundredths, negative
     * for withdrawals), Date, and MateID: the team member whose order or upgrade earned it, if any}.
     */
    final JsonArray ledger;

    /** The member's ledger rows of the given types, newest first, without MemberID and MateID. */
    List<JsonObject> ledger(JsonObject member, Set<Integer> types) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : newestFirst(ledger)) {
            if (row.remove("MemberID").equals(member.get("MemberID")) && types.contains(row.get("Type").getAsInt())) {
                row.remove("MateID");
                rows.add(row);
            }
        }
        return rows;
    }

    /** The request's Types array as a set. */
    static Set<Integer> types(JsonObject req) {
        Set<Integer> set = new HashSet<>();
        for (JsonElement t : req.getAsJsonArray("Types")) {
            set.add(t.getAsInt());
        }
        return set;
    }

    static Set<Integer> types(int... types) {
        Set<Integer> set = new HashSet<>();
        for (int type : types) {
            set.add(type);
        }
        return set;
    }

    /** The member's addresses in the order added. */
    public JsonObject api_getAddressList(JsonObject req) {
        JsonElement id = member(req).get("MemberID");
        JsonArray list = new JsonArray();
        for (JsonElement e : addresses) {
            JsonObject address = e.getAsJsonObject().deepCopy();
            if (address.remove("MemberID").equals(id)) {
                list.add(address);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("AddressList", list);
        return reply;
    }

    public JsonObject api_updateNickname(JsonObject req) {
        String nickname = Server.str(req, "Nickname");
        if (nickname == null || nickname.trim().isEmpty()) {
            throw new Server.Fail(-1, "昵称不能为空");
        }
        member(req).addProperty("Nickname", nickname.trim());
        return new JsonObject();
    }

    /** Stores Birth, a real day written yyyy-MM-dd. */
    public JsonObject api_updateBirth(JsonObject req) {
        String birth = Server.str(req, "Birth");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            if (birth == null || !birth.equals(format.format(format.parse(birth)))) {
                throw new ParseException(birth, 0);
            }
        } catch (ParseException e) {
            throw new Server.Fail(-1, "生日格式不对");
        }
        member(req).addProperty("Birth", birth);
        return new JsonObject();
    }

    /** Id 0 adds an address with the next Id; any other Id updates that address of the member's. */
    public JsonObject api_saveAddress(JsonObject req) {
        JsonElement memberId = member(req).get("MemberID");
        JsonObject address;
        if (num(req, "Id") == 0) {
            int id = 0;
            for (JsonElement e : addresses) {
                id = Math.max(id, e.getAsJsonObject().get("Id").getAsInt());
            }
            address = new JsonObject();
            address.add("MemberID", memberId);
            address.addProperty("Id", id + 1);
            addresses.add(address);
        } else {
            address = find(addresses, "Id", String.valueOf(num(req, "Id")));
            if (address == null || !address.get("MemberID").equals(memberId)) {
                throw new Server.Fail(-1, "地址不存在");
            }
        }
        for (String key : new String[]{"Name", "Phone", "Address"}) {
            address.addProperty(key, Server.str(req, key));
        }
        return new JsonObject();
    }

    public JsonObject api_updateAvatar(JsonObject req) {
        member(req).addProperty("Avatar", Server.str(req, "Avatar"));
        return new JsonObject();
    }

    /** Links the WeChat account the login Code stands for (see wechatMember), unless another member holds it. */
    public JsonObject api_bindWechat(JsonObject req) {
        JsonObject m = member(req);
        String code = Server.str(req, "Code");
        if (code == null || code.isEmpty()) {
            throw new Server.Fail(-1, "微信授权失败");
        }
        JsonObject holder = wechatMember(code);
        if (holder != null && holder != m) {
            throw new Server.Fail(-1, "该微信已绑定其他账号");
        }
        m.addProperty("AccountWechat", code);
        return new JsonObject();
    }

    /** Balance, and guide (types 1-3) and other (4) income dated today and yesterday, in yuan (a fraction only where there is one). */
    public JsonObject api_getWallet(JsonObject req) {
        JsonObject m = member(req);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(new Date());
        String yesterday = day.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        int[] sums = new int[4];
        for (JsonObject row : ledger(m, types(1, 2, 3, 4))) {
            String date = row.get("Date").getAsString().substring(0, 10);
            int slot = (row.get("Type").getAsInt() == 4 ? 2 : 0) + (date.equals(today) ? 0 : 1);
            if (date.equals(today) || date.equals(yesterday)) {
                sums[slot] += row.get("Money").getAsInt();
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("Balance", m.get("Balance"));
        String[] keys = {"PromotionToday", "PromotionYesterday", "SubsidyToday", "SubsidyYesterday"};
        for (int i = 0; i < keys.length; i++) {
            reply.addProperty(keys[i], sums[i] % 100 == 0 ? (Number) (sums[i] / 100) : (Number) (sums[i] / 100.0));
        }
        return reply;
    }

    /** The member's ledger rows whose Type is among Types, newest first, one Offset/Length page. */
    public JsonObject api_getDetails(JsonObject req) {
        return page(ledger(member(req), types(req)), req, "Details");
    }

    /**
     * Withdraws Money whole yuan, at most the Balance: drawn from guide income while what is left of
     * it covers (type 5), the rest from other income (type 6), each as a pending ledger row.
     */
    public JsonObject api_withdraw(JsonObject req) {
        JsonObject m = member(req);
        int money = num(req, "Money");
        if (money <= 0) {
            throw new Server.Fail(-1, "提现金额必须大于0");
        }
        if (money > m.get("Balance").getAsInt()) {
            throw new Server.Fail(-1, "余额不足");
        }
        int guideLeft = 0;
        long orderId = 0;
        for (JsonObject row : ledger(m, types(1, 2, 3, 5))) {
            guideLeft += row.get("Money").getAsInt();
        }
        for (JsonElement e : ledger) {
            orderId = Math.max(orderId, e.getAsJsonObject().get("OrderId").getAsLong());
        }
        int fromGuide = Math.min(money * 100, Math.max(0, guideLeft));
        int[][] parts = {{5, fromGuide}, {6, money * 100 - fromGuide}};
        for (int[] part : parts) {
            if (part[1] > 0) {
                JsonObject row = new JsonObject();
                row.add("MemberID", m.get("MemberID"));
                row.addProperty("OrderId", ++orderId);
                row.addProperty("Type", part[0]);
                row.addProperty("OrderStatus", "WAIT_BUYER_PAY");
                row.addProperty("Extra", "提现");
                row.addProperty("Money", -part[1]);
                row.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                ledger.add(row);
            }
        }
        m.addProperty("Balance", m.get("Balance").getAsInt() - money);
        return new JsonObject();
    }

    /**
     * The members the request's member invited (Depth 1) and those they invited (Depth 2), filtered
     * by Depth (0 both), by depth then MemberID, each with what its orders (Promotion) and upgrades
     * (Subsidy) earned the member in whole yuan; the totals are over all filtered mates.
     */
    public JsonObject api_getTeam(JsonObject req) {
        JsonObject m = member(req);
        int depth = num(req, "Depth");
        Set<JsonElement> firstLevel = new HashSet<>();
        for (JsonElement e : members) {
            if (e.getAsJsonObject().get("RefUID").equals(m.get("MemberID"))) {
                firstLevel.add(e.getAsJsonObject().get("MemberID"));
            }
        }
        List<JsonObject> mates = new ArrayList<>();
        int totalPromotion = 0;
        int totalSubsidy = 0;
        for (int level = 1; level <= 2; level++) {
            for (JsonElement e : members) {
                JsonObject mate = e.getAsJsonObject();
                JsonElement ref = mate.get("RefUID");
                boolean in = level == 1 ? ref.equals(m.get("MemberID")) : firstLevel.contains(ref);
                if (!in || depth != 0 && depth != level) {
                    continue;
                }
                int[] earned = new int[2];
                for (JsonElement l : ledger) {
                    JsonObject row = l.getAsJsonObject();
                    if (row.get("MemberID").equals(m.get("MemberID")) && mate.get("MemberID").equals(row.get("MateID"))) {
                        earned[row.get("Type").getAsInt() == 4 ? 1 : 0] += row.get("Money").getAsInt();
                    }
                }
                JsonObject row = new JsonObject();
                row.add("MateID", mate.get("MemberID"));
                row.addProperty("Depth", level);
                row.addProperty("Promotion", earned[0] / 100);
                row.addProperty("Subsidy", earned[1] / 100);
                for (String key : new String[]{"Nickname", "Avatar", "Phone", "AllowWatch"}) {
                    row.add(key, mate.get(key));
                }
                totalPromotion += earned[0] / 100;
                totalSubsidy += earned[1] / 100;
                mates.add(row);
            }
        }
        JsonObject reply = page(mates, req, "Mates");
        reply.addProperty("TotalPromotion", totalPromotion);
        reply.addProperty("TotalSubsidy", totalSubsidy);
        return reply;
    }

    // Goods detail and in-app pages: the coupon of a Tmall item.

    /** The coupon click URL and item page of the goods item ItemID; -1 for an item the stand-in does not know. */
    public JsonObject api_getCoupon(JsonObject req) {
        String itemId = Server.str(req, "ItemID");
        JsonObject g = itemId == null ? null : goods(Long.parseLong(itemId));
        if (g == null) {
            throw new Server.Fail(-1, "该商品没有优惠券");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("CouponClickUrl", g.getAsJsonObject("Item").get("CouponUrl").getAsString());
        reply.addProperty("ItemUrl", "https://detail.m.tmall.com/item.htm?id=" + itemId);
        return reply;
    }

    // Benefit tab: an article's header.

    /** The header of article WelfareId, counting this visit; -1 when there is none. */
    public JsonObject api_getWelfareDetail(JsonObject req) {
        JsonObject w = find(welfare, "Id", String.valueOf(num(req, "WelfareId")));
        if (w == null) {
            throw new Server.Fail(-1, "文章不存在");
        }
        w.addProperty("Visits", w.get("Visits").getAsInt() + 1);
        JsonObject reply = new JsonObject();
        reply.add("PicUrl", w.get("PicUrl"));
        reply.add("Title", w.get("Title"));
        reply.add("Content", w.get("SubTitle"));
        reply.add("Visits", w.get("Visits"));
        reply.add("Comments", w.get("Comments"));
        return reply;
    }

    // Me tab: orders, reading notices, feedback, member benefits and their payment page, version

    /** The member's orders whose OrderStatus is in Types, newest first, with item, pay and contributor. */
    public JsonObject api_getTBKOrder(JsonObject req) {
        int memberId = member(req).get("MemberID").getAsInt();
        Set<Integer> types = types(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : newestFirst(orders)) {
            if (o.remove("MemberID").getAsInt() == memberId && types.contains(o.get("OrderStatus").getAsInt())) {
                JsonObject item = goods(o.get("ItemId").getAsLong()).getAsJsonObject("Item");
                int count = o.get("ItemNum").getAsInt();
                o.add("ItemName", item.get("ItemName"));
                o.add("Price", item.get("Price"));
                o.addProperty("Pay", item.get("FinalPrice").getAsInt() * count);
                o.addProperty("WillGet", item.get("WillGet").getAsBigDecimal().multiply(BigDecimal.valueOf(count)).toPlainString());
                o.add("ContributorName", member(o.get("ContributorId").getAsInt()).get("Nickname"));
                rows.add(o);
            }
        }
        return page(rows, req, "Orders");
    }

    /** Marks the member's notice NoticeId read. */
    public JsonObject api_readNotice(JsonObject req) {
        int memberId = member(req).get("MemberID").getAsInt();
        for (JsonElement e : notices) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("NoticeId").getAsInt() == num(req, "NoticeId") && n.get("MemberID").getAsInt() == memberId) {
                n.addProperty("Unread", false);
                return new JsonObject();
            }
        }
        throw new Server.Fail(-1, "没有这条通知");
    }

    /** Stores the feedback with the member it came from (0 for a guest) and the time. */
    public JsonObject api_logContact(JsonObject req) {
        JsonObject contact = req.deepCopy();
        contact.remove("SessionKey");
        Integer memberId = sessions.get(Server.str(req, "SessionKey"));
        contact.addProperty("MemberID", memberId == null ? 0 : memberId);
        contact.addProperty("Date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        contacts.add(contact);
        return new JsonObject();
    }

    public JsonObject api_getMemberBenefits(JsonObject req) {
        JsonObject reply = new JsonObject();
        reply.add("Benefits", memberBenefits.deepCopy());
        return reply;
    }

    /**
     * An unpaid order for ItemAmount of item ItemID (1 = level 2, 2 = level 3) at that level's
     * NeedMoney each, and the URL of its page on the stand-in's payment page.
     */
    public JsonObject api_buyMemberBenefits(JsonObject req) {
        int memberId = member(req).get("MemberID").getAsInt();
        int itemId = num(req, "ItemID");
        if (itemId != 1 && itemId != 2 || num(req, "ItemAmount") < 1) {
            throw new Server.Fail(-1, "请选择要购买的会员权益和数量");
        }
        JsonObject benefit = memberBenefits.get(itemId).getAsJsonObject();
        JsonObject order = new JsonObject();
        order.addProperty("OrderNo", "VIP" + (100001 + benefitOrders.size()));
        order.addProperty("MemberID", memberId);
        order.add("Level", benefit.get("Level"));
        order.addProperty("Amount", benefit.get("NeedMoney").getAsInt() * num(req, "ItemAmount"));
        order.addProperty("Paid", false);
        benefitOrders.add(order);
        JsonObject reply = new JsonObject();
        reply.addProperty("PayURL", "https://app-api.example:4431/pay/" + order.get("OrderNo").getAsString());
        return reply;
    }

    public JsonObject api_getVersion(JsonObject req) {
        return version.deepCopy();
    }

    /**
     * The payment page of a member-benefit order. Payment is a billing service that is not
     * available here: the page takes no payment and shows the order unpaid until a test marks it paid.
     */
    String payPage(String orderNo) {
        JsonObject order = find(benefitOrders, "OrderNo", orderNo);
        String body = order == null ? "<p>订单不存在</p>"
                : "<p>订单号 " + orderNo + "</p><p>升级为 lv" + order.get("Level") + " 会员，共 " + order.get("Amount")
                + " 元</p><p>" + (order.get("Paid").getAsBoolean() ? "已支付" : "未支付") + "</p>";
        return "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body>" + body + "</body></html>";
    }

    /** The stand-in's own test hook behind {@link Server#payOrder(String)}: marks OrderNo paid and raises the member's level. */
    public JsonObject stub_payOrder(JsonObject req) {
        JsonObject order = find(benefitOrders, "OrderNo", Server.str(req, "OrderNo"));
        if (order == null) {
            throw new Server.Fail(-1, "没有订单 " + Server.str(req, "OrderNo"));
        }
        order.addProperty("Paid", true);
        JsonObject member = member(order.get("MemberID").getAsInt());
        member.addProperty("Level", Math.max(member.get("Level").getAsInt(), order.get("Level").getAsInt()));
        return new JsonObject();
    }

    /** The stand-in's own test hook behind {@link Server#lastContact()}: the feedback logContact stored last. */
    public JsonObject stub_lastContact(JsonObject req) {
        JsonObject reply = new JsonObject();
        reply.add("Contact", contacts.size() == 0 ? null : contacts.get(contacts.size() - 1));
        return reply;
    }

    /** The stand-in's own test hook behind {@link Server#createSession(int)}: a session for MemberID. */
    public JsonObject stub_createSession(JsonObject req) {
        int memberId = req.get("MemberID").getAsInt();
        if (member(memberId) == null) {
            throw new Server.Fail(-1, "没有会员 " + memberId);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("SessionKey", newSession(memberId));
        return reply;
    }

    /**
     * Taobao's item detail for itemNumId: {@code ret} SUCCESS with {@code data.item} and
     * {@code data.seller} for a goods id, {@code ret} FAIL_SYS otherwise.
     */
    JsonObject taobaoDetail(String itemNumId) {
        JsonObject g = null;
        try {
            g = goods(Long.parseLong(itemNumId));
        } catch (NumberFormatException e) {
            // not an item id: answered as an unknown item below
        }
        JsonArray ret = new JsonArray();
        JsonObject data = new JsonObject();
        if (g == null) {
            ret.add("FAIL_SYS_ITEM_NOT_FOUND::商品不存在");
        } else {
            JsonObject recommend = g.getAsJsonObject("Item");
            JsonObject item = new JsonObject();
            item.addProperty("itemId", recommend.get("ItemId").getAsString());
            item.addProperty("title", recommend.get("ItemName").getAsString());
            item.add("images", g.get("Images").deepCopy());
            item.addProperty("categoryId", recommend.get("CategoryId").getAsString());
            ret.add("SUCCESS::调用成功");
            data.add("item", item);
            data.add("seller", find(shops, "shopId", g.get("ShopId").getAsString()).deepCopy());
        }
        JsonObject reply = new JsonObject();
        reply.add("ret", ret);
        reply.add("data", data);
        return reply;
    }
}
