// Stand-in for the app's backend server: the in-memory state (seeded from seed.json) and a handler per endpoint.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Api {
    static final int NOLOGIN = 10002;
    static final String NL = "请先登录";
    static final Set<String> TIMES = new java.util.HashSet<>(Arrays.asList("created", "replyDatetime", "commentTime", "startDate", "endDate", "at"));

    final JSONObject db;
    final String base;
    final long started = System.currentTimeMillis();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random rnd = new Random();
    int seq = 10000;
    // the request being handled (calls are serialised by MallServer)
    JSONObject b, me;
    JSONArray arr;
    String sid;

    Api(String seed, String base) {
        this.base = base;
        db = JSON.parseObject(seed.replace("${base}", base));
        times(db);
        for (JSONObject o : all("orders")) o.put("orderItemList", lines(o.getJSONArray("lines")));
    }

    // ---------------------------------------------------------------- dispatch

    Object handle(String path, String raw, String sid, Map<String, String> q) {
        Object j = raw == null || raw.trim().isEmpty() ? null : JSON.parse(raw);
        b = j instanceof JSONObject ? (JSONObject) j : new JSONObject();
        arr = j instanceof JSONArray ? (JSONArray) j : new JSONArray();
        this.sid = sid;
        me = sid == null ? null : user(sessions.get(sid));
        switch (path) {
            case "/user/login": return login();
            case "/user/newRegister": return register();
            case "/user/device": return bindDevice();
            case "/user/logout": return logout();
            case "/user/valCode": return valCode();
            case "/user/forgotPass": return forgotPass();
            case "/user/forgot/pwd": return forgotPwd();
            case "/user/updateToken": return updateToken();
            case "/user/info": return info();
            case "/user/edit": return edit();
            case "/user/editUser": return editUser();
            case "/user/compleatReg": return compleatReg();
            case "/user/edit/password": return password();
            case "/lable/list": return labelList();
            case "/lable/insert": return labelInsert();
            case "/focus/list": return focusList();
            case "/focus/insert": return focusInsert();
            case "/user/viewOther": return viewOther();
            case "/user/viewTopic": return topicsA(byUser(b.getLongValue("userId")));
            case "/user/score/show": return score();
            case "/friend/fnum": return fnum();
            case "/friend/add": return follow();
            case "/friend/friendList": return friendList();
            case "/user/chatUser": return chatUser();
            case "/active/activeList": return list(all("actives"), this::activeOut);
            case "/ad/positionId": return ads();
            case "/item/cat/root": return cats(0);
            case "/item/list": return itemsA(all("products"));
            case "/item/search": return search();
            case "/item/catId": return catItems();
            case "/active/item/items": return activeItems();
            case "/item/relation/items": return related();
            case "/item/comment/itemId": return itemComments();
            case "/item/comment/insert": return itemCommentInsert();
            case "/user/item/favorite": return favItemsA();
            case "/user/item/favorite/insert": return favItem(true);
            case "/user/item/favorite/delete": return favItem(false);
            case "/item/favItem": return favItemsB();
            case "/item/hasBuy": return hasBuy();
            case "/orders/insert": return orderInsert(false);
            case "/orders/carInsert": return orderInsert(true);
            case "/orders/update": return orderUpdate();
            case "/orders/list": return orderList();
            case "/orders/byId": return orderById();
            case "/orders/cancel": return orderStatus(0, 14, "只有待付款的订单可以取消");
            case "/orders/delete": return orderStatus(-1, 16, "");
            case "/orders/payment": return orderStatus(0, 2, "该订单不是待付款状态");
            case "/ordersItem/list": return cartList();
            case "/ordersItem/insert": return cartInsert();
            case "/ordersItem/updateNum": return cartNum();
            case "/ordersItem/delete": return cartDelete();
            case "/free/item/freeList": return freeList();
            case "/free/item/list": return obj("freeFetchItemList", list(page(all("freeItems")), this::freeOut));
            case "/free/user/toApply": return toApply();
            case "/free/user/newApply": return apply(b.getIntValue("fetchItemId"), true);
            case "/free/user/apply": return apply(b.getIntValue("fetchItemId"), false);
            case "/free/user/myApply": return myApply();
            case "/forum/channel/list": return channels();
            case "/forum/channel/clist": return ok(list(find("channels", c -> c.getBooleanValue("post")), c -> pick(c, "id", "name", "type")));
            case "/forum/topic/list": return topicList();
            case "/forum/topic/query/complex": return topicDetail(false);
            case "/forum/topic/query/whole": return topicDetail(true);
            case "/forum/topic/post": return topicPost(false);
            case "/forum/topic/posted": return topicPost(true);
            case "/forum/comment/list": return commentList();
            case "/forum/comment/post": return commentPost();
            case "/forum/reply/post": return replyPost();
            case "/forum/reply/list": return replyList();
            case "/forum/comment/delete": return commentDelete();
            case "/forum/topic/good": return praise("topicId", b.getIntValue("id"), "topics");
            case "/forum/comment/good": return praise("commentId", b.getIntValue("id"), "comments");
            case "/user/topic/favorite/insert": return favTopic(true);
            case "/user/topic/favorite/delete": return favTopic(false);
            case "/user/topics": return me == null ? errA(NOLOGIN, NL) : topicsA(byUser(uid(me)));
            case "/user/topic/favorite": return favTopics();
            case "/forum/topic/recommendTopics": return topicsA(recommended());
            case "/forum/recommend/list": return recommendList();
            case "/forum/topic/trend": return trend();
            case "/user/attentionTopic": return attentionTopics();
            case "/forum/topic/videoTopic": return obj("data", topicsA(sorted(find("topics", t -> hasType(t, "mp4")), "created")));
            case "/forum/topic/tpMeasure": return reviews();
            case "/forum/topic/tonightSubject": return tonightTopic();
            case "/replymessage/newList": return replyMessages();
            case "/replymessage/tagread": return readReplies();
            case "/replymessage/unread": return unread();
            case "/system/message/list": return systemMessages();
            case "/system/message/tagread": return readSystem();
            case "/appversion/newVersion": return version();
            case "/feedback": return feedback();
            case "/logistics": return logistics(q);
            case "/alipay/notify": return alipayNotify(q);
            default:
        }
        if (path.startsWith("/item/cat/child/")) return cats(num(path.substring(16)));
        if (path.startsWith("/item/desc/")) return itemDesc(num(path.substring(11)));
        if (path.matches("/item/\\d+")) return item(num(path.substring(6)));
        return null;
    }

    // ---------------------------------------------------------------- account

    Object login() {
        JSONObject ru = b.getJSONObject("user");
        if (ru == null || empty(ru.getString("loginCode"))) return obj("message", "请输入账号");
        String src = empty(ru.getString("source")) ? "self" : ru.getString("source"), code = ru.getString("loginCode");
        JSONObject u = one("users", x -> src.equals(x.getString("source")) && code.equals(x.getString("loginCode")));
        boolean self = "self".equals(src);
        if (self && u == null) return obj("message", "该手机号尚未注册");
        if (self && !eqi(ru.getString("loginPassword"), u.getString("loginPassword"))) return obj("message", "密码错误");
        if (!self) {
            if (u == null) u = newUser(code, null, src, ru.getString("name"), ru.getString("avatar"), ru.getIntValue("gender"), "");
            u.put("loginToken", ru.getString("loginToken"));
        }
        JSONObject d = device(b.getJSONObject("userDevice"));
        String s = open(u, d);
        return obj(self ? "userDevice" : "device", devOut(d), "sessionId", s, "user", userOut(u, true), "userAdrss", addr(u), "message", "登录成功");
    }

    Object register() {
        JSONObject ru = b.getJSONObject("user");
        String mobile = ru == null ? null : ru.getString("loginCode");
        if (empty(mobile)) return regFail("请输入手机号");
        if (selfUser(mobile) != null) return regFail("该手机号已注册");
        if (empty(ru.getString("loginPassword"))) return regFail("请输入密码");
        if (!useCode(mobile, "0", b.getString("valCode"))) return regFail("验证码错误");
        JSONObject u = newUser(mobile, ru.getString("loginPassword"), "self", ru.getString("name"), ru.getString("avatar"), 0, "引导未结束");
        JSONObject d = device(b.getJSONObject("userDevice"));
        String s = open(u, d);
        JSONObject uo = userOut(u, true);
        uo.put("loginPassword", u.get("loginPassword"));
        return obj("data", obj("device", devOut(d), "user", uo, "sessionId", s), "message", "注册成功");
    }

    JSONObject regFail(String m) { return obj("data", obj("device", new JSONObject(), "user", new JSONObject(), "sessionId", ""), "message", m); }

    Object bindDevice() {
        JSONObject d = device(b);
        String s = d.getString("session");
        JSONObject u = s == null ? null : user(sessions.get(s));
        if (u == null) {
            d.remove("session");
            if (d.containsKey("id")) d.put("userId", 0);
            return obj("device", devOut(d));
        }
        return obj("device", devOut(d), "sessionId", s, "user", userOut(u, true), "userAdrss", addr(u));
    }

    Object logout() {
        if (me == null) return obj("status", "fail", "msg", NL);
        sessions.remove(sid);
        for (JSONObject d : find("devices", x -> sid.equals(x.getString("session")))) {
            d.remove("session");
            d.put("userId", 0);
        }
        return okStatus();
    }

    Object valCode() {
        String mobile = b.getString("mobile"), type = empty(b.getString("valType")) ? "0" : b.getString("valType");
        if (mobile == null || !mobile.matches("1\\d{10}")) return cm(400, "请输入正确的手机号码", null);
        boolean known = selfUser(mobile) != null;
        if ("0".equals(type) && known) return cm(400, "该手机号已注册", null);
        if (!"0".equals(type) && !known) return cm(400, "该手机号尚未注册", null);
        issueCode(mobile, type);
        return cm(200, "验证码已发送", null);
    }

    /**
     * The code is only kept in memory and printed to standard output; no message reaches the
     * phone, though the answer from /user/valCode says the code was sent.
     */
    void issueCode(String mobile, String type) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(mobile, type + ":" + code);
        System.out.println("[mall backend] verification code for " + mobile + " (valType " + type + "): " + code);
    }

    boolean useCode(String mobile, String type, String code) {
        boolean ok = code != null && (type + ":" + code).equals(codes.get(mobile));
        if (ok) codes.remove(mobile);
        return ok;
    }

    String lastCode(String mobile) {
        String s = codes.get(mobile);
        return s == null ? null : s.substring(s.indexOf(':') + 1);
    }

    Object forgotPass() {
        String mobile = b.getString("mobile"), np = b.getString("newPass");
        JSONObject u = selfUser(mobile);
        if (u == null) return cm(400, "该手机号尚未注册", null);
        if (empty(np) || !np.equals(b.getString("rePass"))) return cm(400, "两次输入的密码不一致", null);
        if (!useCode(mobile, "1", b.getString("valCode"))) return cm(400, "验证码错误", null);
        u.put("loginPassword", np);
        return cm(200, "密码已重置", null);
    }

    Object forgotPwd() {
        String mobile = b.getString("mobile");
        if (selfUser(mobile) == null) return errA(400, "该手机号尚未注册");
        issueCode(mobile, "1");
        return okStatus();
    }

    Object updateToken() {
        if (me == null) return errA(NOLOGIN, NL);
        for (JSONObject d : find("devices", x -> sid.equals(x.getString("session")))) d.put("token", b.getString("token"));
        return okStatus();
    }

    Object info() {
        JSONObject u = get("users", b.getLongValue("id"));
        if (u == null) return errA(404, "用户不存在");
        boolean self = me != null && uid(me) == uid(u);
        return obj("user", userOut(u, self), "userAdrss", addr(self ? u : null), "userLables", labels(u), "channels", focus(u));
    }

    Object edit() {
        if (me == null) return errA(NOLOGIN, NL);
        JSONObject u = b.getJSONObject("user"), a = b.getJSONObject("userAdrss");
        if (u != null) {
            if (!empty(u.getString("id")) && u.getLongValue("id") != uid(me)) return errA(403, "只能修改自己的资料");
            for (String k : new String[]{"name", "avatar"}) if (!empty(u.getString(k))) me.put(k, u.getString(k));
            if (!empty(u.getString("gender"))) me.put("gender", u.getIntValue("gender"));
        }
        if (a != null) {
            JSONObject ad = addr(me);
            for (String k : a.keySet()) if (a.getString(k) != null) ad.put(k, a.getString(k));
            me.put("address", ad);
        }
        return obj("user", userOut(me, true), "userAdrss", addr(me));
    }

    Object editUser() {
        if (me == null) return cm(NOLOGIN, NL, null);
        JSONObject u = b.getJSONObject("user");
        if (u == null) return cm(400, "参数错误", null);
        if (u.get("id") != null && u.getLongValue("id") != uid(me)) return cm(403, "只能修改自己的资料", null);
        for (String k : new String[]{"name", "avatar"}) if (!empty(u.getString(k))) me.put(k, u.getString(k));
        for (String k : new String[]{"gender", "emotionState", "birthDay"}) if (u.get(k) != null) me.put(k, u.getLongValue(k));
        return cm(200, "修改成功", null);
    }

    Object compleatReg() {
        if (me == null) return cm(NOLOGIN, NL, null);
        if (b.get("userId") != null && b.getLongValue("userId") != uid(me)) return cm(403, "只能修改自己的资料", null);
        me.put("config", "引导已结束");
        return cm(200, "OK", null);
    }

    Object password() {
        if (me == null) return cm(NOLOGIN, NL, null);
        if (!eqi(b.getString("o"), me.getString("loginPassword"))) return cm(400, "原密码错误", null);
        if (empty(b.getString("n"))) return cm(400, "请输入新密码", null);
        me.put("loginPassword", b.getString("n"));
        return cm(200, "密码修改成功", null);
    }

    Object labelList() {
        int sex = b.getIntValue("sex");
        return withCount(ok(list(find("labels", l -> l.getIntValue("sex") < 0 || l.getIntValue("sex") == sex), l -> pick(l, "id", "lableName"))));
    }

    Object labelInsert() {
        if (me == null) return cm(NOLOGIN, NL, null);
        List<Integer> ids = ints(arr, new ArrayList<>());
        for (int id : ids) if (get("labels", id) == null) return cm(404, "标签不存在", null);
        // the user's labels become the ones sent (the app keeps just the chosen one)
        me.put("labels", new JSONArray(new ArrayList<>(new LinkedHashSet<>(ids))));
        return cm(200, "OK", null);
    }

    Object focusList() { return withCount(ok(list(all("channels"), this::chOut))); }

    Object focusInsert() {
        if (me == null) return cm(NOLOGIN, NL, null);
        if (!arr.stream().allMatch(x -> x instanceof Number)) return cm(400, "参数错误", null);
        List<Integer> ids = ints(arr, new ArrayList<>());
        ids.removeIf(i -> get("channels", i) == null);
        me.put("focus", new JSONArray(new ArrayList<>(new LinkedHashSet<>(ids))));
        return cm(200, "OK", null);
    }

    Object viewOther() {
        JSONObject u = get("users", b.getLongValue("userId"));
        if (u == null) return cm(404, "用户不存在", null);
        JSONObject uo = userOut(u, false);
        uo.put("isFans", me != null && follows(uid(me), uid(u)) ? 1 : 0);
        return ok(obj("user", uo, "userLables", labels(u), "channels", focus(u)));
    }

    Object score() {
        long id = b.getLongValue("userId");
        int s = 10 * find("topics", t -> t.getLongValue("userId") == id).size() + 2 * find("comments", c -> c.getLongValue("userId") == id).size()
                + find("replies", r -> r.getLongValue("userId") == id).size() + 5 * find("follows", f -> f.getLongValue("toId") == id).size();
        return obj("level", 1 + s / 50, "score", s);
    }

    Object fnum() {
        long id = b.getLongValue("userId");
        return obj("attentionMe", find("follows", f -> f.getLongValue("toId") == id).size(), "myAttention", find("follows", f -> f.getLongValue("fromId") == id).size());
    }

    Object follow() {
        if (me == null) return obj("status", "fail", "msg", NL);
        int to = b.getIntValue("toId");
        if (user(to) == null || to == uid(me)) return obj("status", "fail", "msg", "无法关注该用户");
        JSONObject f = one("follows", x -> x.getIntValue("fromId") == uid(me) && x.getIntValue("toId") == to);
        if (f != null) t("follows").remove(f);
        else t("follows").add(obj("id", id(), "fromId", uid(me), "toId", to, "created", now()));
        return obj("status", "success", "follow", f == null);
    }

    Object friendList() {
        boolean fans = b.containsKey("toId");
        long id = b.getLongValue(fans ? "toId" : "fromId"), viewer = me != null ? uid(me) : id;
        List<JSONObject> l = sorted(find("follows", f -> f.getLongValue(fans ? "toId" : "fromId") == id), "created");
        JSONArray out = list(page(l), f -> {
            long other = f.getLongValue(fans ? "fromId" : "toId");
            JSONObject o = pick(f, "id", "fromId", "toId", "created");
            o.putAll(obj("modified", f.get("created"), "enableStatus", 1, "user", userOut(user((int) other), false),
                    "fromStatus", follows(viewer, other) ? 1 : 0, "toStatus", follows(other, viewer) ? 1 : 0));
            return o;
        });
        JSONObject r = ok(obj("userFriendList", out, "userFriendListCount", l.size()));
        r.put("userFriendListCount", l.size());
        return r;
    }

    Object chatUser() {
        JSONArray out = new JSONArray();
        for (String s : String.valueOf(b.getString("name")).split(",")) {
            JSONObject u = s.trim().matches("\\d+") ? user(Integer.parseInt(s.trim())) : null;
            if (u == null) continue;
            List<JSONObject> ts = byUser(uid(u));
            out.add(obj("id", uid(u), "name", u.get("name"), "avatar", u.get("avatar"), "gender", u.get("gender"),
                    "news", ts.isEmpty() ? "" : ts.get(0).getString("title"), "time", ts.isEmpty() ? u.get("created") : ts.get(0).get("created"), "count", 0));
        }
        return out;
    }

    // ---------------------------------------------------------------- shop

    Object ads() {
        int pos = b.getIntValue("positionId"), n = b.getIntValue("num");
        List<JSONObject> l = find("ads", a -> a.getIntValue("positionId") == pos);
        return list(n > 0 && n < l.size() ? l.subList(0, n) : l, a -> pick(a, "id", "title", "pic", "url", "width", "high"));
    }

    Object cats(int parent) { return list(find("categories", c -> c.getIntValue("parentId") == parent), c -> pick(c, "id", "catId", "name", "picUrl")); }

    Object search() {
        String k = String.valueOf(b.getString("keyword")).trim();
        return itemsA(find("products", p -> p.getString("title").contains(k)));
    }

    Object catItems() {
        int c = b.getIntValue("catId");
        if (get("categories", c) == null) return errA(404, "分类不存在");
        return itemsA(find("products", p -> p.getIntValue("catId") == c || root(p) == c));
    }

    Object activeItems() {
        JSONObject a = get("actives", b.getIntValue("activeId"));
        if (a == null) return errA(404, "活动不存在");
        return itemsA(products(a.get("items")));
    }

    Object related() {
        JSONObject p = get("products", b.getIntValue("itemId"));
        if (p == null) return errA(404, "商品不存在");
        return list(find("products", x -> x != p && root(x) == root(p)), this::prodOut);
    }

    Object item(int id) {
        JSONObject p = get("products", id);
        if (p == null) return obj("message", "商品不存在或已下架");
        JSONObject o = prodOut(p), a = one("actives", x -> ints(x.get("items"), new ArrayList<>()).contains(id));
        if (a != null) o.put("active", activeOut(a));
        o.put("nameSpecificationMap", obj("颜色", jarr(p, "colors"), "尺码", jarr(p, "sizes")));
        o.put("withPackages", list(products(p.get("withPackages")), w -> pick(prodOut(w), "id", "title", "price", "picUrl")));
        return o;
    }

    Object itemDesc(int id) {
        JSONObject p = get("products", id);
        if (p == null) return errA(404, "商品不存在或已下架");
        return obj("content", obj("contents", jarr(p, "desc")), "itemId", id, "created", p.get("created"), "modified", p.get("created"), "enableStatus", 1);
    }

    Object itemComments() {
        int id = b.getIntValue("itemId");
        List<JSONObject> l = sorted(find("itemComments", c -> c.getIntValue("itemId") == id), "commentTime");
        return obj("itemComments", list(page(l), c -> obj("id", c.get("id"), "itemId", id, "user", userOut(user(c.getInteger("userId")), false),
                "commentTime", c.get("commentTime"), "commentContent", c.get("commentContent"))), "total", l.size());
    }

    Object itemCommentInsert() {
        if (me == null) return errA(NOLOGIN, NL);
        if (get("products", b.getIntValue("itemId")) == null) return errA(404, "商品不存在");
        if (empty(b.getString("commentContent"))) return errA(400, "评论内容不能为空");
        t("itemComments").add(obj("id", id(), "itemId", b.getIntValue("itemId"), "userId", uid(me), "commentContent", b.getString("commentContent"), "commentTime", now()));
        return okStatus();
    }

    Object favItem(boolean add) {
        if (me == null) return obj("status", "fail", "msg", NL);
        int id = b.getIntValue("itemId");
        if (get("products", id) == null) return obj("status", "fail", "msg", "商品不存在");
        t("favItems").removeIf(f -> ((JSONObject) f).getIntValue("userId") == uid(me) && ((JSONObject) f).getIntValue("itemId") == id);
        if (add) t("favItems").add(obj("userId", uid(me), "itemId", id, "created", now()));
        return okStatus();
    }

    List<JSONObject> myFavItems() {
        return products(sorted(find("favItems", f -> f.getIntValue("userId") == uid(me)), "created").stream().map(f -> f.get("itemId")).collect(Collectors.toList()));
    }

    Object favItemsA() { return me == null ? errA(NOLOGIN, NL) : itemsA(myFavItems()); }

    Object favItemsB() {
        if (me == null) return cm(NOLOGIN, NL, null);
        List<JSONObject> l = myFavItems();
        return ok(obj("items", list(page(l), this::prodOut), "total", l.size()));
    }

    Object hasBuy() {
        if (me == null) return cm(NOLOGIN, NL, null);
        Set<Object> ids = new LinkedHashSet<>();
        for (JSONObject o : sorted(myOrders(), "created"))
            if (paid(o)) for (Object l : o.getJSONArray("lines")) ids.add(((JSONObject) l).get("itemId"));
        List<JSONObject> l = products(new ArrayList<>(ids));
        return ok(obj("items", list(page(l), this::prodOut), "total", l.size()));
    }

    // ---------------------------------------------------------------- orders and cart

    Object orderInsert(boolean fromCart) {
        if (me == null) return errA(NOLOGIN, NL);
        JSONArray items = b.getJSONArray("orderItemList"), lines = new JSONArray();
        if (items == null || items.isEmpty()) return errA(400, "订单中没有商品");
        for (Object x : items) {
            JSONObject l = line((JSONObject) x);
            if (l == null) return errA(404, "商品不存在或已下架");
            lines.add(l);
        }
        int id = id();
        JSONObject o = obj("id", id, "orderNum", "M" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", id), "userId", uid(me),
                "status", 0, "payType", 0, "expressType", 0, "created", now(), "lines", lines, "orderItemList", lines(lines));
        t("orders").add(o);
        if (fromCart) for (Object l : lines) t("carts").removeIf(c -> ((JSONObject) c).getIntValue("userId") == uid(me)
                && ((JSONObject) c).getIntValue("itemId") == ((JSONObject) l).getIntValue("itemId"));
        return orderOut(o);
    }

    /** An order line or cart entry {itemId, num, specs} from an OrderItem-like request object. */
    JSONObject line(JSONObject x) {
        JSONObject it = x.getJSONObject("item");
        int pid = x.containsKey("itemSkuId") ? x.getIntValue("itemSkuId") : x.containsKey("itemId") ? x.getIntValue("itemId") : it != null ? it.getIntValue("id") : 0;
        JSONObject p = get("products", pid);
        if (p == null) return null;
        JSONArray specs = new JSONArray();
        JSONArray req = x.getJSONArray("itemSpecifications");
        if (req != null) for (Object s : req) if (spec(p, ((JSONObject) s).getIntValue("id")) != null) specs.add(((JSONObject) s).getIntValue("id"));
        return obj("itemId", pid, "num", Math.max(1, x.getIntValue("num")), "specs", specs);
    }

    JSONArray lines(JSONArray ls) {
        JSONArray out = new JSONArray();
        for (Object x : ls) {
            JSONObject l = (JSONObject) x, p = get("products", l.getIntValue("itemId"));
            JSONArray sp = new JSONArray();
            for (int s : ints(l.get("specs"), new ArrayList<>())) sp.add(spec(p, s));
            out.add(obj("item", prodOut(p), "num", l.getIntValue("num"), "price", p.getDoubleValue("price"), "itemSpecifications", sp));
        }
        return out;
    }

    JSONObject spec(JSONObject p, int id) {
        for (String k : new String[]{"colors", "sizes"}) for (Object s : jarr(p, k)) if (((JSONObject) s).getIntValue("id") == id) return (JSONObject) s;
        return null;
    }

    JSONObject orderOut(JSONObject o) {
        JSONObject r = pick(o, "id", "orderNum", "status", "payType", "expressType", "created", "logistics", "logisticsNo", "orderItemList", "transactionNo");
        double total = 0;
        for (Object x : o.getJSONArray("orderItemList")) total += ((JSONObject) x).getDoubleValue("price") * ((JSONObject) x).getIntValue("num");
        double freight = o.getIntValue("expressType") == 0 ? (total < 59 ? 10 : 0) : (total < 59 ? 15 : 10);
        r.putAll(obj("total", round2(total), "freight", freight, "payment", round2(total + freight)));
        return r;
    }

    List<JSONObject> myOrders() { return find("orders", o -> o.getIntValue("userId") == uid(me)); }

    JSONObject myOrder(int id) { return one("orders", o -> o.getIntValue("id") == id && o.getIntValue("userId") == uid(me)); }

    static boolean paid(JSONObject o) {
        int s = o.getIntValue("status");
        return s >= 2 && s <= 12 && s != 10;
    }

    Object orderUpdate() {
        if (me == null) return cm(NOLOGIN, NL, null);
        JSONObject u = b.getJSONObject("orders") == null ? new JSONObject() : b.getJSONObject("orders"), o = myOrder(u.getIntValue("id"));
        if (o == null) return cm(404, "订单不存在", null);
        if (o.getIntValue("status") != 0) return cm(400, "该订单不是待付款状态", null);
        o.putAll(obj("payType", u.getIntValue("payType"), "expressType", u.getIntValue("expressType")));
        if (o.getIntValue("payType") != 0) return cm(200, "OK", null);
        return ok(obj("prepay_id", "wx" + o.getString("orderNum"), "nonce_str", Long.toHexString(rnd.nextLong()), "timestamp", String.valueOf(now() / 1000)));
    }

    Object orderList() {
        if (me == null) return errA(NOLOGIN, NL);
        List<JSONObject> l = sorted(find("orders", o -> o.getIntValue("userId") == uid(me) && o.getIntValue("status") != 16), "created");
        return obj("listOrders", list(page(l), this::orderOut), "count", l.size());
    }

    Object orderById() {
        if (me == null) return errA(NOLOGIN, NL);
        JSONObject o = myOrder(b.getIntValue("ordersId"));
        return o == null ? errA(404, "订单不存在") : orderOut(o);
    }

    /** Moves an own order from status {@code from} (-1 = any) to {@code to}. */
    Object orderStatus(int from, int to, String refusal) {
        if (me == null) return errA(NOLOGIN, NL);
        JSONObject o = myOrder(b.getIntValue("ordersId"));
        if (o == null) return errA(404, "订单不存在");
        if (from >= 0 && o.getIntValue("status") != from) return errA(400, refusal);
        o.put("status", to);
        if (b.getString("transactionNo") != null) o.put("transactionNo", b.getString("transactionNo"));
        return okStatus();
    }

    /** Alipay's server telling of a paid order (out_trade_no = orderNum): an unpaid order becomes paid. */
    Object alipayNotify(Map<String, String> q) {
        JSONObject o = one("orders", x -> x.getString("orderNum").equals(q.get("out_trade_no")) && x.getIntValue("status") == 0);
        if (o != null && "TRADE_SUCCESS".equals(q.get("trade_status"))) o.putAll(obj("status", 2, "transactionNo", q.get("trade_no")));
        return o == null ? "fail" : "success";
    }

    Object cartList() {
        if (me == null) return errA(NOLOGIN, NL);
        return list(sorted(find("carts", c -> c.getIntValue("userId") == uid(me)), "created"), c -> {
            JSONObject o = lines(new JSONArray(Arrays.<Object>asList(c))).getJSONObject(0);
            o.putAll(obj("id", c.get("id"), "itemId", c.get("itemId")));
            return o;
        });
    }

    Object cartInsert() {
        if (me == null) return errA(NOLOGIN, NL);
        JSONObject l = line(b);
        if (l == null) return errA(404, "商品不存在或已下架");
        JSONObject c = one("carts", x -> x.getIntValue("userId") == uid(me) && x.getIntValue("itemId") == l.getIntValue("itemId") && x.get("specs").equals(l.get("specs")));
        if (c != null) c.put("num", c.getIntValue("num") + l.getIntValue("num"));
        else t("carts").add(l.fluentPutAll(obj("id", id(), "userId", uid(me), "created", now())));
        return okStatus();
    }

    Object cartNum() {
        JSONObject c = get("carts", b.getIntValue("id"));
        if (c == null) return errA(404, "购物车中没有该商品");
        if (b.getIntValue("num") < 1) return errA(400, "数量至少为 1");
        c.put("num", b.getIntValue("num"));
        return okStatus();
    }

    Object cartDelete() {
        JSONObject c = get("carts", b.getIntValue("id"));
        if (c == null) return errA(404, "购物车中没有该商品");
        t("carts").remove(c);
        return okStatus();
    }

    // ---------------------------------------------------------------- free trial

    JSONObject freeOut(JSONObject f) {
        JSONObject o = pick(f, "id", "itemId", "stage", "startDate", "endDate", "totalUser", "width", "high", "created");
        long n = now();
        int applied = f.getIntValue("applied") + find("applications", a -> a.getIntValue("fetchItemId") == f.getIntValue("id")).size();
        JSONObject mine = me == null ? null : application(f.getIntValue("id"));
        o.putAll(obj("item", prodOut(get("products", f.getIntValue("itemId"))), "picUrl", img(f.getString("pic")),
                "fetchState", n < f.getLongValue("startDate") ? 1 : n > f.getLongValue("endDate") ? 2 : 0,
                "activeNum", Math.min(applied, f.getIntValue("totalUser")), "total", find("topics", t -> t.getIntValue("fetchItemId") == f.getIntValue("id")).size(),
                "applyStatus", mine != null ? (review(f.getIntValue("id")) ? 2 : 1) : applied >= f.getIntValue("totalUser") ? 3 : 4));
        return o;
    }

    JSONObject application(int fid) { return one("applications", a -> a.getIntValue("userId") == uid(me) && a.getIntValue("fetchItemId") == fid); }

    boolean review(int fid) { return one("topics", t -> t.getIntValue("fetchItemId") == fid && t.getIntValue("userId") == uid(me)) != null; }

    Object freeList() {
        String stage = b.getString("stage");
        return ok(obj("freeFetchItemList", list(find("freeItems", f -> empty(stage) || stage.equals(f.getString("stage"))), this::freeOut)));
    }

    Object toApply() {
        JSONObject f = get("freeItems", b.getIntValue("id"));
        return f == null ? cm(404, "试用活动不存在", null) : ok(freeOut(f));
    }

    /** /free/user/newApply answers in clientMessage style, /free/user/apply in error/msg style. */
    Object apply(int fid, boolean cmStyle) {
        JSONObject f = get("freeItems", fid);
        String err = me == null ? NL : f == null ? "试用活动不存在" : null;
        if (err == null) {
            JSONObject o = freeOut(f);
            int st = o.getIntValue("fetchState"), as = o.getIntValue("applyStatus");
            err = st == 1 ? "试用尚未开始" : st == 2 ? "试用已结束" : as == 1 || as == 2 ? "您已申请过该试用" : as == 3 ? "名额已抢光"
                    : empty(addr(me).getString("receiverAddress")) ? "请先填写收货地址" : null;
        }
        if (err != null) {
            int code = me == null ? NOLOGIN : f == null ? 404 : 400;
            return cmStyle ? cm(code, err, null) : errA(code, err);
        }
        t("applications").add(obj("id", id(), "userId", uid(me), "fetchItemId", fid, "applyType", b.getIntValue("applyType"), "created", now()));
        return cmStyle ? cm(200, "申请成功", null) : okStatus();
    }

    Object myApply() {
        if (me == null) return errA(NOLOGIN, NL);
        List<JSONObject> l = sorted(find("applications", a -> a.getIntValue("userId") == uid(me)), "created");
        return ok(obj("freeFetchItemList", list(page(l), a -> freeOut(get("freeItems", a.getIntValue("fetchItemId"))).fluentPut("created", a.get("created"))), "total", l.size()));
    }

    // ---------------------------------------------------------------- forum

    JSONObject chOut(JSONObject c) { return pick(c, "id", "name", "subTitle", "channelPic", "type", "channelType"); }

    JSONObject topicOut(JSONObject t) {
        JSONObject o = pick(t, "id", "channelId", "title", "userId", "created", "replyDatetime", "visitCount", "sticky", "top", "hhot", "isAnonymous", "topicAddress", "joinCount");
        JSONObject ch = get("channels", t.getIntValue("channelId")), u = user(t.getInteger("userId"));
        int tid = t.getIntValue("id");
        JSONArray imgs = jarr(t, "imgUrls");
        o.putAll(obj("channelName", ch == null ? "" : ch.getString("name"), "user", userOut(u, false), "userLables", labels(u), "imgUrls", imgs,
                "imgNum", imgs.stream().filter(c -> !"text".equals(((JSONObject) c).getString("type"))).count(),
                "commentsCount", find("comments", c -> c.getIntValue("topicId") == tid).size(),
                "goodCount", find("praises", p -> p.getIntValue("topicId") == tid).size(),
                "favoriteTopic", me != null && one("favTopics", f -> f.getIntValue("topicId") == tid && f.getIntValue("userId") == uid(me)) != null,
                "praise", me != null && one("praises", p -> p.getIntValue("topicId") == tid && p.getIntValue("userId") == uid(me)) != null,
                "stop", false, "itemList", list(products(t.get("itemIds")), this::prodOut)));
        JSONObject n = t.getJSONObject("tonight");
        if (n != null) o.put("tonightSubject", obj("lineDate", today(n.get("line")), "startDate", today(n.get("start")),
                "endDate", today(n.get("end")), "groupId", n.getString("groupId")));
        return o;
    }

    JSONObject topicsA(List<JSONObject> l) { return obj("topics", list(page(l), this::topicOut), "total", l.size()); }

    List<JSONObject> byUser(long id) {
        return sorted(find("topics", t -> t.getLongValue("userId") == id && (t.getIntValue("isAnonymous") != 1 || me != null && uid(me) == id)), "created");
    }

    List<JSONObject> recommended() { return sorted(find("topics", t -> t.getBooleanValue("recommend")), "created"); }

    static boolean hasType(JSONObject t, String type) { return jarr(t, "imgUrls").stream().anyMatch(c -> type.equals(((JSONObject) c).getString("type"))); }

    JSONArray contents() {
        JSONObject c = b.getJSONObject("content");
        JSONArray a = c == null ? null : c.getJSONArray("contents");
        return a == null ? new JSONArray() : a;
    }

    static String text(JSONArray contents) {
        return contents.stream().map(c -> (JSONObject) c).filter(c -> "text".equals(c.getString("type")) && !empty(c.getString("content")))
                .map(c -> c.getString("content")).collect(Collectors.joining("\n"));
    }

    Object channels() {
        if (b.containsKey("userId")) return topicsA(byUser(b.getLongValue("userId")));
        return list(all("channels"), this::chOut);
    }

    Object topicList() {
        int ch = b.getIntValue("channelId");
        if (get("channels", ch) == null) return errA(404, "课堂不存在");
        JSONObject ord = b.getJSONObject("order");
        String key = ord != null && "replied".equals(ord.getString("order")) ? "replyDatetime" : "created";
        Comparator<JSONObject> c = Comparator.comparingLong(x -> -x.getLongValue(key));
        if (b.getBooleanValue("hhot")) c = Comparator.<JSONObject>comparingInt(x -> -x.getIntValue("hhot")).thenComparing(c);
        if (ord == null || b.getBooleanValue("sticky")) c = Comparator.<JSONObject>comparingInt(x -> -x.getIntValue("sticky")).thenComparing(c);
        List<JSONObject> l = find("topics", x -> x.getIntValue("channelId") == ch);
        l.sort(c);
        return topicsA(l);
    }

    Object topicDetail(boolean whole) {
        JSONObject t = get("topics", b.getIntValue("id"));
        if (t == null) return errA(404, "帖子不存在或已删除");
        t.put("visitCount", t.getIntValue("visitCount") + 1);
        JSONObject o = topicOut(t);
        if (whole) o.put("comments", list(comments(t.getIntValue("id"), 0), c -> commentOut(c, 3)));
        return o;
    }

    Object topicPost(boolean posted) {
        int ch = b.getIntValue("channelId");
        JSONObject c = get("channels", ch);
        JSONArray cs = contents();
        String text = text(cs), err = me == null ? NL : c == null || !c.getBooleanValue("post") ? "请选择课堂" : cs.isEmpty() ? "帖子内容不能为空" : null;
        if (err != null) return posted ? cm(me == null ? NOLOGIN : 400, err, null) : errA(me == null ? NOLOGIN : 400, err);
        String title = !empty(b.getString("title")) ? b.getString("title") : text.length() > 30 ? text.substring(0, 30) : text;
        JSONObject t = obj("id", id(), "channelId", ch, "userId", uid(me), "title", title, "imgUrls", cs, "created", now(), "replyDatetime", now(),
                "visitCount", 0, "joinCount", 0, "sticky", 0, "top", 0, "hhot", 0, "isAnonymous", b.getIntValue("isAnonymous"),
                "topicAddress", b.getString("topicAddress"), "itemIds", b.getJSONArray("itemIds"));
        if (get("freeItems", b.getIntValue("commentsCount")) != null) t.put("fetchItemId", b.getIntValue("commentsCount"));
        t("topics").add(t);
        if (!posted) return topicOut(t);
        return ok(obj("channelId", ch, "id", t.get("id"), "favoriteTopic", false, "imgNum", topicOut(t).get("imgNum"), "praise", false, "stop", false, "text", text));
    }

    List<JSONObject> comments(int tid, long uidFilter) {
        List<JSONObject> l = find("comments", c -> c.getIntValue("topicId") == tid && (uidFilter == 0 || c.getLongValue("userId") == uidFilter));
        l.sort(Comparator.comparingLong(c -> c.getLongValue("replyDatetime")));
        return l;
    }

    List<JSONObject> replies(int cid) {
        List<JSONObject> l = find("replies", r -> r.getIntValue("commentId") == cid);
        l.sort(Comparator.comparingLong(r -> r.getLongValue("replyDatetime")));
        return l;
    }

    JSONObject commentOut(JSONObject c, int nReplies) {
        List<JSONObject> rs = replies(c.getIntValue("id"));
        return pick(c, "id", "userId", "channelId", "topicId", "text", "replyDatetime", "imgUrls").fluentPutAll(obj("user", userOut(user(c.getInteger("userId")), false),
                "replies", list(rs.subList(0, Math.min(nReplies, rs.size())), this::replyOut), "replyCount", rs.size(),
                "goodCount", find("praises", p -> p.getIntValue("commentId") == c.getIntValue("id")).size()));
    }

    JSONObject replyOut(JSONObject r) {
        return pick(r, "id", "userId", "channelId", "topicId", "text", "replyDatetime", "toReplyId", "toUserId", "isAnonymous", "commentId")
                .fluentPutAll(obj("user", userOut(user(r.getInteger("userId")), false), "toUser", userOut(user(r.getInteger("toUserId")), false)));
    }

    Object commentList() {
        JSONObject t = get("topics", b.getIntValue("topicId"));
        if (t == null) return errA(404, "帖子不存在或已删除");
        List<JSONObject> l = comments(t.getIntValue("id"), b.getLongValue("userId"));
        int rs = b.getIntValue("replyPageSize") > 0 ? b.getIntValue("replyPageSize") : 3;
        return obj("replies", list(page(l), c -> commentOut(c, rs)), "total", l.size());
    }

    Object commentPost() {
        if (me == null) return errA(NOLOGIN, NL);
        JSONObject t = get("topics", b.getIntValue("topicId"));
        if (t == null) return errA(404, "帖子不存在或已删除");
        JSONArray cs = contents(), imgs = new JSONArray();
        for (Object x : cs) if ("img".equals(((JSONObject) x).getString("type"))) imgs.add(x);
        String text = text(cs);
        if (text.isEmpty() && imgs.isEmpty()) return errA(400, "评论内容不能为空");
        JSONObject c = obj("id", id(), "topicId", t.get("id"), "channelId", t.get("channelId"), "userId", uid(me), "toUserId", t.get("userId"),
                "text", text, "imgUrls", imgs, "replyDatetime", now());
        t("comments").add(c);
        t.put("replyDatetime", now());
        return commentOut(c, 3);
    }

    Object replyPost() {
        if (me == null) return errA(NOLOGIN, NL);
        int to = b.getIntValue("toReplyId");
        JSONObject c = get("comments", to), r0 = c == null ? get("replies", to) : null;
        if (r0 != null) c = get("comments", r0.getIntValue("commentId"));
        if (c == null) return errA(404, "评论不存在或已删除");
        String text = text(contents());
        if (text.isEmpty()) return errA(400, "回复内容不能为空");
        JSONObject r = obj("id", id(), "commentId", c.get("id"), "toReplyId", to, "topicId", c.get("topicId"), "channelId", c.get("channelId"), "userId", uid(me),
                "toUserId", (r0 != null ? r0 : c).get("userId"), "text", text, "isAnonymous", b.getIntValue("isAnonymous"), "replyDatetime", now());
        t("replies").add(r);
        JSONObject t = get("topics", c.getIntValue("topicId"));
        if (t != null) t.put("replyDatetime", now());
        return replyOut(r);
    }

    Object replyList() {
        if (get("comments", b.getIntValue("toCommentId")) == null) return errA(404, "评论不存在或已删除");
        List<JSONObject> l = replies(b.getIntValue("toCommentId"));
        return obj("replies", list(page(l), this::replyOut), "total", l.size());
    }

    Object commentDelete() {
        if (me == null) return errA(NOLOGIN, NL);
        JSONObject c = get("comments", b.getIntValue("id"));
        if (c == null) return errA(404, "评论不存在或已删除");
        JSONObject t = get("topics", c.getIntValue("topicId"));
        if (c.getIntValue("userId") != uid(me) && (t == null || t.getIntValue("userId") != uid(me))) return errA(403, "只能删除自己的评论");
        t("comments").remove(c);
        t("replies").removeIf(r -> ((JSONObject) r).getIntValue("commentId") == c.getIntValue("id"));
        return okStatus();
    }

    /** Praise (or, with "praise":false, take back the praise of) a topic or a comment. */
    Object praise(String key, int id, String table) {
        if (me == null) return errA(NOLOGIN, NL);
        if (get(table, id) == null) return errA(404, "内容不存在或已删除");
        t("praises").removeIf(p -> ((JSONObject) p).getIntValue(key) == id && ((JSONObject) p).getIntValue("userId") == uid(me));
        if (!b.containsKey("praise") || b.getBooleanValue("praise")) t("praises").add(obj("userId", uid(me), key, id));
        return okStatus();
    }

    Object favTopic(boolean add) {
        if (me == null) return errA(NOLOGIN, NL);
        int id = b.getIntValue("topicId");
        if (get("topics", id) == null) return errA(404, "帖子不存在或已删除");
        t("favTopics").removeIf(f -> ((JSONObject) f).getIntValue("topicId") == id && ((JSONObject) f).getIntValue("userId") == uid(me));
        if (add) t("favTopics").add(obj("userId", uid(me), "topicId", id, "created", now()));
        return okStatus();
    }

    Object favTopics() {
        if (me == null) return errA(NOLOGIN, NL);
        List<JSONObject> l = sorted(find("favTopics", f -> f.getIntValue("userId") == uid(me) && get("topics", f.getIntValue("topicId")) != null), "created");
        return obj("topics", list(page(l), f -> {
            JSONObject t = topicOut(get("topics", f.getIntValue("topicId")));
            return obj("topic", t, "channelName", t.get("channelName"), "created", f.get("created"));
        }), "total", l.size());
    }

    Object recommendList() {
        List<JSONObject> l = recommended();
        return obj("forumRecommendList", list(page(l), t -> {
            JSONObject o = topicOut(t);
            String pic = jarr(t, "imgUrls").stream().map(c -> (JSONObject) c).filter(c -> "img".equals(c.getString("type"))).map(c -> c.getString("content")).findFirst().orElse(null);
            return obj("id", t.get("id"), "topicId", t.get("id"), "channelId", t.get("channelId"), "title", t.get("title"), "picUrl", pic, "topic", o);
        }), "total", l.size());
    }

    Object trend() {
        String where = b.getString("topicAddress");
        boolean local = b.getIntValue("reqType") == 1;
        List<JSONObject> l = sorted(find("topics", t -> !local || (!empty(where) && where.equals(t.getString("topicAddress")))), "replyDatetime");
        return ok(topicsA(l));
    }

    Object attentionTopics() {
        if (me == null) return cm(NOLOGIN, NL, null);
        List<Integer> chs = ints(me.get("focus"), new ArrayList<>());
        return ok(topicsA(sorted(find("topics", t -> chs.contains(t.getIntValue("channelId"))), "created")));
    }

    Object reviews() {
        int item = b.getIntValue("itemId");
        return ok(topicsA(sorted(find("topics", t -> {
            JSONObject f = get("freeItems", t.getIntValue("fetchItemId"));
            return f != null && f.getIntValue("itemId") == item;
        }), "created")));
    }

    Object tonightTopic() {
        List<JSONObject> l = sorted(find("topics", t -> t.containsKey("tonight")), "created");
        return ok(l.isEmpty() ? null : topicOut(l.get(0)));
    }

    // ---------------------------------------------------------------- messages, version, feedback, logistics

    /** replyType 2: comments on my topics; 1: replies to me. Each is one message, read or not. */
    List<JSONObject> inbox(int type) {
        List<JSONObject> l = type == 2
                ? find("comments", c -> c.getIntValue("userId") != uid(me) && get("topics", c.getIntValue("topicId")) != null && get("topics", c.getIntValue("topicId")).getIntValue("userId") == uid(me))
                : find("replies", r -> r.getIntValue("toUserId") == uid(me) && r.getIntValue("userId") != uid(me));
        return sorted(l, "replyDatetime");
    }

    Object replyMessages() {
        if (me == null) return errA(NOLOGIN, NL);
        List<JSONObject> l = inbox(b.getIntValue("replyType") == 1 ? 1 : 2);
        return obj("replyMessages", list(page(l), m -> {
            JSONObject t = get("topics", m.getIntValue("topicId"));
            return obj("id", m.get("id"), "status", m.getBooleanValue("read") ? 1 : 0, "channelId", m.get("channelId"), "isAnonymous", m.getIntValue("isAnonymous"),
                    "created", m.get("replyDatetime"), "topicTitle", t == null ? "" : t.getString("title"), "replyUser", userOut(user(m.getInteger("userId")), false),
                    "reply", pick(m, "id", "text", "topicId", "channelId", "userId", "toUserId", "toReplyId", "replyDatetime").fluentPut("created", m.get("replyDatetime")));
        }), "total", l.size());
    }

    Object readReplies() {
        if (me == null) return errA(NOLOGIN, NL);
        List<Integer> ids = ints(arr, new ArrayList<>());
        for (int type : new int[]{1, 2}) for (JSONObject m : inbox(type)) if (ids.contains(m.getIntValue("id"))) m.put("read", true);
        return okStatus();
    }

    Object unread() {
        if (me == null) return errA(NOLOGIN, NL);
        int c = (int) inbox(2).stream().filter(m -> !m.getBooleanValue("read")).count(), r = (int) inbox(1).stream().filter(m -> !m.getBooleanValue("read")).count();
        return obj("commentNum", c, "replyNum", r, "replyType", c > 0 ? 2 : r > 0 ? 1 : 0,
                "submeterNum", find("applications", a -> a.getIntValue("userId") == uid(me) && !review(a.getIntValue("fetchItemId"))).size(),
                "systemMessageNum", mySystem().stream().filter(m -> !jarr(m, "readBy").contains(uid(me))).count(), "userId", uid(me));
    }

    List<JSONObject> mySystem() {
        return sorted(find("systemMessages", m -> m.getIntValue("userId") == 0 || me != null && m.getIntValue("userId") == uid(me)), "created");
    }

    Object systemMessages() {
        List<JSONObject> l = mySystem();
        return obj("systemMessages", list(page(l), m -> pick(m, "id", "title", "content", "created")
                .fluentPut("status", me != null && jarr(m, "readBy").contains(uid(me)) ? 1 : 0)), "total", l.size());
    }

    Object readSystem() {
        if (me == null) return errA(NOLOGIN, NL);
        List<Integer> ids = ints(arr, new ArrayList<>());
        for (JSONObject m : mySystem()) if (ids.contains(m.getIntValue("id")) && !jarr(m, "readBy").contains(uid(me))) jarr(m, "readBy").add(uid(me));
        return okStatus();
    }

    Object version() {
        String ch = b.getString("channelId");
        JSONObject v = one("versions", x -> x.getString("channelId").equals(ch));
        if (v == null) v = one("versions", x -> "*".equals(x.getString("channelId")));
        return obj("data", pick(v, "currentVersion", "auditVersion", "changelog"));
    }

    Object feedback() {
        if (empty(b.getString("feedback"))) return errA(400, "请填写反馈内容");
        t("feedback").add(obj("id", id(), "userId", me == null ? 0 : uid(me), "email", b.getString("email"), "mobile", b.getString("mobile"),
                "feedback", b.getString("feedback"), "feedbackType", b.getIntValue("feedbackType"), "topicId", b.getIntValue("topicId"),
                "channelId", b.getIntValue("channelId"), "badUserId", b.getLongValue("badUserId"), "created", now()));
        return okStatus();
    }

    Object logistics(Map<String, String> q) {
        String com = q.get("com"), no = q.containsKey("nu") ? q.get("nu") : q.get("no");
        JSONObject o = one("orders", x -> com != null && com.equals(x.getString("logistics")) && no != null && no.equals(x.getString("logisticsNo")));
        if (o == null) return obj("resultcode", "204", "reason", "没有查到该单号的物流信息");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<JSONObject> steps = new ArrayList<>(jarr(o, "steps").toJavaList(JSONObject.class));
        steps.sort(Comparator.comparingLong(s -> s.getLongValue("at"))); // oldest first, as the express API lists them
        String company = db.getJSONObject("companies").getString(com);
        return obj("resultcode", "200", "reason", "查询成功", "result", obj("com", com, "company", company == null ? com : company, "no", no,
                "status", o.getIntValue("status") >= 8 ? "1" : "0", "list", list(steps, s -> obj("datetime", f.format(new Date(s.getLongValue("at"))), "remark", s.get("remark")))));
    }

    JSONObject store(String name, byte[] data) {
        String key = id() + "-" + name.replaceAll("[^\\w.-]", "_");
        files.put(key, data);
        return obj("url", base + "/f/" + key, "name", name, "size", data.length);
    }

    // ---------------------------------------------------------------- shared helpers

    JSONObject prodOut(JSONObject p) {
        int id = p.getIntValue("id");
        String pic = p.getString("pic");
        int sold = 0;
        for (JSONObject o : find("orders", Api::paid))
            for (Object l : o.getJSONArray("lines")) if (((JSONObject) l).getIntValue("itemId") == id) sold += ((JSONObject) l).getIntValue("num");
        boolean fav = me != null && one("favItems", f -> f.getIntValue("itemId") == id && f.getIntValue("userId") == uid(me)) != null;
        return pick(p, "id", "title", "price", "marketPrice", "recommendLevel", "created", "catId").fluentPutAll(obj("sales", p.getIntValue("sales") + sold,
                "discount", round2(p.getDoubleValue("price") / p.getDoubleValue("marketPrice")), "picUrl", img(pic), "picThumUrl", img(pic + "-thumb"),
                "picOrderUrl", img(pic + "-order"), "imageSizes", new JSONArray(Arrays.<Object>asList(obj("width", 750, "high", 750))),
                "favoriteItem", fav, "isFavoriteItem", fav));
    }

    int root(JSONObject p) {
        JSONObject c = get("categories", p.getIntValue("catId"));
        return c == null || c.getIntValue("parentId") == 0 ? p.getIntValue("catId") : c.getIntValue("parentId");
    }

    JSONObject activeOut(JSONObject a) { return pick(a, "id", "type", "title", "picUrl", "width", "high", "activeItem"); }

    JSONObject itemsA(List<JSONObject> l) { return obj("items", list(page(l), this::prodOut), "total", l.size()); }

    List<JSONObject> products(Object ids) {
        List<JSONObject> l = new ArrayList<>();
        for (int id : ints(ids, new ArrayList<>())) if (get("products", id) != null) l.add(get("products", id));
        return l;
    }

    JSONObject userOut(JSONObject u, boolean self) {
        if (u == null) return obj("id", 0, "name", "已注销用户", "avatar", img("nobody"), "gender", 0);
        JSONObject o = pick(u, "id", "name", "avatar", "gender", "birthDay", "emotionState", "created");
        return self ? o.fluentPutAll(pick(u, "loginCode", "source", "config", "loginToken")) : o;
    }

    JSONObject newUser(String code, String pwd, String src, String name, String avatar, int gender, String config) {
        int id = id();
        JSONObject u = obj("id", id, "loginCode", code, "loginPassword", pwd, "source", src, "name", empty(name) ? "用户" + id : name,
                "avatar", empty(avatar) ? img("avatar-" + id) : avatar, "gender", gender, "birthDay", 0, "emotionState", 0, "config", config, "created", now());
        t("users").add(u);
        return u;
    }

    JSONObject selfUser(String mobile) { return one("users", u -> "self".equals(u.getString("source")) && u.getString("loginCode").equals(mobile)); }

    static JSONObject addr(JSONObject u) {
        JSONObject o = obj("receiverName", "", "receiverMobile", "", "receiverAddress", ""), a = u == null ? null : u.getJSONObject("address");
        return a == null ? o : o.fluentPutAll(a);
    }

    JSONArray labels(JSONObject u) {
        return u == null ? new JSONArray() : list(find("labels", l -> jarr(u, "labels").contains(l.getIntValue("id"))), l -> pick(l, "id", "lableName"));
    }

    JSONArray focus(JSONObject u) {
        List<Integer> ids = ints(u.get("focus"), new ArrayList<>());
        return list(find("channels", c -> ids.contains(c.getIntValue("id"))), this::chOut);
    }

    boolean follows(long from, long to) { return one("follows", f -> f.getLongValue("fromId") == from && f.getLongValue("toId") == to) != null; }

    JSONObject device(JSONObject req) {
        String did = req == null ? null : req.getString("deviceId");
        if (empty(did)) return new JSONObject();
        JSONObject d = one("devices", x -> did.equals(x.getString("deviceId")));
        if (d == null) t("devices").add(d = obj("id", id(), "deviceId", did, "type", 0, "userId", 0));
        for (String k : new String[]{"mobileOS", "token"}) if (req.getString(k) != null) d.put(k, req.getString(k));
        return d;
    }

    static JSONObject devOut(JSONObject d) { return pick(d, "id", "deviceId", "mobileOS", "type", "userId", "token"); }

    /** Opens a session for the user and binds the device (if any) to it, so /user/device can hand it back. */
    String open(JSONObject u, JSONObject d) {
        String s = UUID.randomUUID().toString().replace("-", "");
        sessions.put(s, uid(u));
        if (d.containsKey("id")) d.putAll(obj("userId", uid(u), "session", s));
        return s;
    }

    String img(String name) { return base + "/img/" + name + ".png"; }

    /** "HH:mm" today, or a number of hours from server start as the other seed times. */
    long today(Object hhmm) {
        if (hhmm instanceof Number) return started + (long) (((Number) hhmm).doubleValue() * 3600000L);
        return LocalDate.now().atTime(LocalTime.parse((String) hhmm)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    void times(Object o) {
        if (o instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
                Object v = e.getValue();
                if (TIMES.contains(e.getKey()) && v instanceof Number && Math.abs(((Number) v).doubleValue()) < 1e7)
                    e.setValue(started + (long) (((Number) v).doubleValue() * 3600000L));
                else times(v);
            }
        } else if (o instanceof JSONArray) for (Object x : (JSONArray) o) times(x);
    }

    JSONArray t(String n) {
        JSONArray a = db.getJSONArray(n);
        if (a == null) db.put(n, a = new JSONArray());
        return a;
    }

    List<JSONObject> all(String n) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : t(n)) l.add((JSONObject) o);
        return l;
    }

    List<JSONObject> find(String n, Predicate<JSONObject> p) { return all(n).stream().filter(p).collect(Collectors.toList()); }

    JSONObject one(String n, Predicate<JSONObject> p) {
        for (Object o : t(n)) if (p.test((JSONObject) o)) return (JSONObject) o;
        return null;
    }

    JSONObject get(String n, long id) { return one(n, o -> o.getLongValue("id") == id); }

    JSONObject user(Integer id) { return id == null ? null : get("users", id); }

    static int uid(JSONObject u) { return u.getIntValue("id"); }

    int id() { return ++seq; }

    static long now() { return System.currentTimeMillis(); }

    /** Newest first by the given time key. */
    static List<JSONObject> sorted(List<JSONObject> l, String key) {
        l.sort(Comparator.comparingLong(x -> -x.getLongValue(key)));
        return l;
    }

    JSONObject pageOf() {
        JSONObject p = b.getJSONObject("page");
        return p == null ? b : p;
    }

    <T> List<T> page(List<T> l) {
        int size = pageOf().getIntValue("pageSize") > 0 ? pageOf().getIntValue("pageSize") : 10, from = (Math.max(1, pageOf().getIntValue("pageNo")) - 1) * size;
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + size));
    }

    static JSONArray list(List<JSONObject> l, Function<JSONObject, JSONObject> f) {
        JSONArray a = new JSONArray();
        for (JSONObject o : l) a.add(f.apply(o));
        return a;
    }

    static JSONArray jarr(JSONObject o, String k) {
        JSONArray a = o.getJSONArray(k);
        if (a == null) o.put(k, a = new JSONArray());
        return a;
    }

    static List<Integer> ints(Object o, List<Integer> acc) {
        if (o instanceof List) for (Object x : (List<?>) o) ints(x, acc);
        else if (o instanceof Number) acc.add(((Number) o).intValue());
        else if (o instanceof String && ((String) o).matches("\\d+")) acc.add(Integer.parseInt((String) o));
        return acc;
    }

    static int num(String s) { return s.matches("\\d+") ? Integer.parseInt(s) : -1; }

    static double round2(double d) { return Math.round(d * 100) / 100.0; }

    static boolean empty(String s) { return s == null || s.isEmpty(); }

    static boolean eqi(String a, String b) { return a != null && a.equalsIgnoreCase(b); }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject pick(JSONObject s, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) if (s.get(k) != null) o.put(k, s.get(k));
        return o;
    }

    static JSONObject errA(int code, String msg) { return obj("error", String.valueOf(code), "msg", msg); }

    static JSONObject cm(int code, String msg, Object data) {
        JSONObject o = obj("clientMessage", obj("code", code, "msgContent", msg));
        if (data != null) o.put("data", data);
        return o;
    }

    static JSONObject ok(Object data) { return cm(200, "OK", data); }

    /** /focus/list and /lable/list read the message from "msgCount". */
    static JSONObject withCount(JSONObject r) {
        r.getJSONObject("clientMessage").put("msgCount", "OK");
        return r;
    }

    static JSONObject okStatus() { return obj("status", "success"); }
}
