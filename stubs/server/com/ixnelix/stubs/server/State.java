// API stand-in: the state behind the stand-in API hosts (members, sessions, banners, hot keywords,
// goods and their Taobao shops), seeded from stubs/server/data.json, and the endpoints computing
// every reply from it and from the request.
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
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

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
    /** SessionKey → MemberID; sessions are made by login (and the test hook). */
    final Map<String, Integer> sessions = new HashMap<>();
    final SecureRandom random = new SecureRandom();

    State(JsonObject data) {
        members = data.getAsJsonArray("members");
        banners = data.getAsJsonArray("banners");
        hotKeyword = data.getAsJsonObject("hotKeyword");
        goods = data.getAsJsonArray("goods");
        shops = data.getAsJsonArray("shops");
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
        Integer id = sessions.get(Server.str(req, "SessionKey"));
        if (id == null) {
            throw new Server.Fail(-5009, "请先登录");
        }
        return member(id);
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
        JsonObject reply = new JsonObject();
        reply.add("Info", info);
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
