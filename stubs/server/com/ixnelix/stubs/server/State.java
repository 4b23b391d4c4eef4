// API stand-in: the state behind the stand-in API hosts (members, sessions, banners, hot keywords,
// goods and their Taobao shops, announcements, notices, welfare articles, friend-circle posts, radish
// and rabbit accounts, rabbit prices, Taobao orders, member benefits and their orders, feedback, the
// app version), seeded from stubs/server/data.json, and the endpoints computing every reply from it
// and from the request.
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

    /** The radish and rabbit account of the request's member (-5009 without a session). */
    JsonObject account(JsonObject req) {
        return find(tuwoAccounts, "MemberID", member(req).get("MemberID").getAsString());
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
        Set<Integer> types = new HashSet<>();
        for (JsonElement t : req.getAsJsonArray("Types")) {
            types.add(t.getAsInt());
        }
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

    // Me tab: orders, reading notices, feedback, member benefits and their payment page, version

    /** The member's orders whose OrderStatus is in Types, newest first, with item, pay and contributor. */
    public JsonObject api_getTBKOrder(JsonObject req) {
        int memberId = member(req).get("MemberID").getAsInt();
        Set<Integer> types = new HashSet<>();
        for (JsonElement t : req.getAsJsonArray("Types")) {
            types.add(t.getAsInt());
        }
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
     * rebuilt: the page takes no payment and shows the order unpaid until a test marks it paid.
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
