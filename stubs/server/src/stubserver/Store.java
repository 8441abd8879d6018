// A stand-in for the app's backend, which can't be had: the in-memory state and the rules of
// the server contract (shared API.md). Every JSON call may throw: Android's org.json has a checked JSONException.
package stubserver;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;

import org.json.JSONArray;
import org.json.JSONObject;

class Store {
    /** An answer with an error code and a Chinese message. */
    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
        Fail(String msg) { this("1", msg); }
    }

    static class User {
        String id, phone, password, token = "", name = "", email = "", headUrl = "", location = "", remark = "";
        double scoreSum; int scoreCnt;
    }
    /** One worker's sign-up on one order, with both sides' ratings. */
    static class Join {
        String workerId, workerScore = "", workerComment = "", employerScore = "", employerComment = "";
        int count; boolean chosen; long workerTs, employerTs;
    }
    static class Order {
        String id, employerId, status = "0", cash = "", acceptance = "", appearance = "", comment = "", score = "";
        boolean accepted; long ts;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, Join> joins = new LinkedHashMap<>();
    }
    static class Msg { String id, userId, orderId, title, content; boolean read; long ts; }

    static final String[] ORDER_KEYS = {"remark", "estimate_time", "images_url", "join_deadline_timestamp",
            "latitude", "location", "longitude", "name", "phone", "square_metre", "square_metre_price",
            "start_timestamp", "worker_count", "worker_type"};

    private final String base;
    private final Map<String, JSONObject> workers = new LinkedHashMap<>();
    private final Map<String, String> pages = new LinkedHashMap<>();
    private final JSONObject version;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final Map<String, String> lastCode = new HashMap<>();
    private final Map<String, Long> codeExpiry = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JSONObject> charges = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    Store(String base, JSONObject seed) throws Exception {
        this.base = base;
        JSONArray ws = seed.optJSONArray("workers");
        for (int i = 0; ws != null && i < ws.length(); i++) {
            JSONObject w = ws.getJSONObject(i);
            workers.put(w.optString("id"), w);
        }
        JSONObject ps = seed.optJSONObject("pages");
        for (Iterator<String> it = ps == null ? null : ps.keys(); it != null && it.hasNext(); ) {
            String type = it.next();
            pages.put(type, ps.optString(type));
        }
        JSONObject v = seed.optJSONObject("version");
        version = v == null ? new JSONObject() : v;
    }

    // ---- read-backs used by the HTTP layer ----
    synchronized String smsCode(String phone) { return lastCode.get(phone); }
    synchronized String page(String type) { return pages.get(type); }
    synchronized byte[] file(String name) { return files.get(name); }

    synchronized JSONObject call(String path, JSONObject r) throws Exception {
        switch (path) {
            case "employer/send_code": return sendCode(r);
            case "employer/register": return register(r);
            case "employer/login": return login(r);
            case "employer/reset_password": return resetPassword(r);
            case "employer/info": return userJson(auth(r));
            case "employer/update_info": return updateInfo(r);
            case "common/server_time": return new JSONObject().put("timestamp", String.valueOf(now()));
            case "common/urls": return urls();
            case "common/version": return version(r);
            case "employer/order": return order(r);
            case "employer/order_list": return orderList(r);
            case "employer/order_info": return orderInfo(r);
            case "employer/order_workers": return orderWorkers(r);
            case "employer/worker_info": return workerInfo(r);
            case "employer/worker_comments": return workerComments(r);
            case "employer/employer_comments": return employerComments(r);
            case "employer/select_workers": return chooseWorkers(r, true);
            case "employer/cancel_workers": return chooseWorkers(r, false);
            case "employer/cancel_order": return move(r, "0", "4", "只有报名中的订单可以取消");
            case "employer/start_order": return startOrder(r);
            case "employer/end_order": return endOrder(r);
            case "employer/comment_order": return commentOrder(r);
            case "employer/confirm_order": return confirmOrder(r);
            case "employer/comment_workers": return commentWorkers(r);
            case "employer/msgs": return msgList(r);
            case "employer/read_msg": return readMsg(r);
            case "employer/pay": return pay(r);
            case "worker/join": return workerJoin(r);
            case "worker/comment_employer": return commentEmployer(r);
            default: throw new Fail("404", "接口不存在");
        }
    }

    // ---- accounts ----
    private JSONObject sendCode(JSONObject r) throws Exception {
        String phone = need(r, "phone", "请输入手机号");
        String regist = str(r, "regist");
        boolean known = byPhone(phone) != null;
        if ("1".equals(regist) && known) throw new Fail("该手机号已注册");
        if ("0".equals(regist) && !known) throw new Fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        lastCode.put(phone, code);
        codeExpiry.put(phone, now() + 600);
        // The code is only printed to standard output and kept for smsCode to read back. No text
        // message goes to the phone, while the real send_code has to deliver it for a user to type
        // it in.
        System.out.println("SMS " + phone + " " + code);
        return new JSONObject();
    }

    private void useCode(String phone, String code) {
        Long exp = codeExpiry.get(phone);
        if (exp == null || code.isEmpty() || !code.equals(lastCode.get(phone))) throw new Fail("验证码错误");
        if (exp < now()) throw new Fail("验证码已过期，请重新获取");
        codeExpiry.remove(phone);
    }

    private JSONObject register(JSONObject r) throws Exception {
        String phone = need(r, "phone", "请输入手机号");
        String password = need(r, "password", "请输入密码");
        if (byPhone(phone) != null) throw new Fail("该手机号已注册");
        useCode(phone, str(r, "verification_code"));
        User u = new User();
        u.id = newId();
        u.phone = phone;
        u.password = password;
        u.name = str(r, "name").isEmpty() ? phone : str(r, "name");
        u.headUrl = str(r, "head_url");
        u.token = newToken();
        users.put(u.id, u);
        return userJson(u);
    }

    private JSONObject login(JSONObject r) throws Exception {
        User u = byPhone(need(r, "phone", "请输入手机号"));
        if (u == null) throw new Fail("该手机号未注册");
        if (!u.password.equals(str(r, "password"))) throw new Fail("密码错误");
        u.token = newToken();
        return userJson(u);
    }

    private JSONObject resetPassword(JSONObject r) throws Exception {
        String phone = need(r, "phone", "请输入手机号");
        User u = byPhone(phone);
        if (u == null) throw new Fail("该手机号未注册");
        String password = need(r, "password", "请输入密码");
        useCode(phone, str(r, "verification_code"));
        u.password = password;
        return new JSONObject();
    }

    private JSONObject updateInfo(JSONObject r) throws Exception {
        User u = auth(r);
        String phone = str(r, "phone");
        User other = phone.isEmpty() ? null : byPhone(phone);
        if (other != null && other != u) throw new Fail("该手机号已被使用");
        if (!phone.isEmpty()) u.phone = phone;
        if (!str(r, "name").isEmpty()) u.name = str(r, "name");
        if (!str(r, "location").isEmpty()) u.location = str(r, "location");
        if (!str(r, "remark").isEmpty()) u.remark = str(r, "remark");
        if (!str(r, "head_url").isEmpty()) u.headUrl = str(r, "head_url");
        return new JSONObject();
    }

    /** Stores an upload (auth checked here) and answers its URL. */
    synchronized JSONObject upload(JSONObject r, byte[] bytes, String fileName) throws Exception {
        auth(r);
        if (bytes == null || bytes.length == 0) throw new Fail("请选择文件");
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "") : "";
        String name = "f" + newId() + ext;
        files.put(name, bytes);
        return new JSONObject().put("url", base + "/files/" + name);
    }

    // ---- common ----
    private JSONObject urls() throws Exception {
        JSONArray all = new JSONArray();
        for (String type : pages.keySet()) all.put(new JSONObject().put("url", base + "/page/" + type).put("type", type));
        return new JSONObject().put("url_all", all);
    }

    private JSONObject version(JSONObject r) throws Exception {
        int latest = version.optInt("version");
        String url = version.optString("url");
        return new JSONObject().put("new_version", latest > number(str(r, "version"), 0))
                .put("url", url.startsWith("/") ? base + url : url)
                .put("description", version.optString("description"))
                .put("iforce", version.optString("iforce", "0"))
                .put("timestamp", version.optString("timestamp"))
                .put("version", latest);
    }

    // ---- orders ----
    private JSONObject order(JSONObject r) throws Exception {
        User u = auth(r);
        if (str(r, "location").isEmpty()) throw new Fail("请选择位置信息");
        if (number(str(r, "worker_count"), 0) < 1) throw new Fail("请填写需要的工人数量");
        Order o = new Order();
        o.id = newId();
        o.employerId = u.id;
        o.ts = now();
        for (String k : ORDER_KEYS) o.fields.put(k, str(r, k));
        orders.put(o.id, o);
        return new JSONObject().put("order_id", o.id);
    }

    private JSONObject orderList(JSONObject r) throws Exception {
        User u = auth(r);
        String status = str(r, "status");
        List<JSONObject> all = new ArrayList<>();
        for (Order o : orders.values()) {
            boolean match = status.isEmpty() || "-1".equals(status) || status.equals(o.status)
                    || ("2".equals(status) && "234".contains(o.status));
            if (o.employerId.equals(u.id) && match) all.add(0, orderJson(o));
        }
        return new JSONObject().put("total_count", all.size()).put("order_list", page(all, r));
    }

    private JSONObject orderInfo(JSONObject r) throws Exception {
        Order o = own(r);
        JSONObject j = orderJson(o).put("cash", o.cash).put("acceptance_images_url", o.acceptance)
                .put("appearance_images_url", o.appearance).put("comment", o.comment).put("score", o.score);
        JSONArray list = new JSONArray();
        int waiting = 0;
        for (Join jn : o.joins.values()) {
            if (!jn.chosen) { waiting++; continue; }
            JSONObject w = workers.get(jn.workerId);
            list.put(new JSONObject().put("id", jn.workerId).put("name", w.optString("name"))
                    .put("head_url", w.optString("head_url")).put("count", String.valueOf(jn.count))
                    .put("remark", w.optString("remark")).put("score", w.optString("score"))
                    .put("comment", jn.workerComment).put("worker_score", jn.workerScore));
        }
        return j.put("select_worker_count", String.valueOf(list.length()))
                .put("waiting_worker_count", String.valueOf(waiting)).put("worker_list", list);
    }

    private JSONObject orderWorkers(JSONObject r) throws Exception {
        Order o = own(r);
        String type = str(r, "type");
        if (!"0".equals(type) && !"1".equals(type)) throw new Fail("类型错误");
        List<JSONObject> all = new ArrayList<>();
        for (Join j : o.joins.values())
            if (j.chosen == "0".equals(type)) all.add(workerJson(j.workerId, o.employerId, j));
        return new JSONObject().put("total_count", all.size()).put("worker_list", page(all, r));
    }

    private JSONObject workerInfo(JSONObject r) throws Exception {
        User u = auth(r);
        return workerJson(worker(str(r, "worker_id")).optString("id"), u.id, null);
    }

    /** What employers said of a worker. */
    private JSONObject workerComments(JSONObject r) throws Exception {
        auth(r);
        String wid = worker(str(r, "worker_id")).optString("id");
        List<Object[]> found = new ArrayList<>();
        for (Order o : orders.values()) {
            Join j = o.joins.get(wid);
            if (j != null && !j.workerScore.isEmpty()) found.add(new Object[]{j.workerTs, o, j});
        }
        found.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<JSONObject> all = new ArrayList<>();
        for (Object[] f : found) {
            Order o = (Order) f[1]; Join j = (Join) f[2]; User e = users.get(o.employerId);
            all.add(new JSONObject().put("employer_comment", j.employerComment).put("comment", j.workerComment)
                    .put("worker_comment", j.workerComment).put("employer_head_url", e.headUrl)
                    .put("employer_name", e.name).put("score", j.workerScore).put("worker_score", j.workerScore)
                    .put("comment_req_timestamp", String.valueOf(j.workerTs)));
        }
        return new JSONObject().put("total_cnt", all.size()).put("comments", page(all, r));
    }

    /** What workers said of an employer. */
    private JSONObject employerComments(JSONObject r) throws Exception {
        User u = auth(r);
        String eid = str(r, "employer_id").isEmpty() ? u.id : str(r, "employer_id");
        if (!users.containsKey(eid)) throw new Fail("用户不存在");
        List<Object[]> found = new ArrayList<>();
        for (Order o : orders.values())
            for (Join j : o.joins.values())
                if (o.employerId.equals(eid) && !j.employerScore.isEmpty()) found.add(new Object[]{j.employerTs, j});
        found.sort((a, b) -> Long.compare((Long) b[0], (Long) a[0]));
        List<JSONObject> all = new ArrayList<>();
        for (Object[] f : found) {
            Join j = (Join) f[1]; JSONObject w = workers.get(j.workerId);
            all.add(new JSONObject().put("employer_comment", j.employerComment).put("worker_comment", j.workerComment)
                    .put("head_url", w.optString("head_url")).put("name", w.optString("name"))
                    .put("score", j.employerScore).put("employer_score", j.employerScore)
                    .put("comment_req_timestamp", String.valueOf(j.workerTs > 0 ? j.workerTs : j.employerTs))
                    .put("employer_comment_req_timestamp", String.valueOf(j.employerTs)));
        }
        return new JSONObject().put("total_cnt", all.size()).put("comments", page(all, r));
    }

    private JSONObject chooseWorkers(JSONObject r, boolean choose) throws Exception {
        Order o = own(r);
        if (!"0".equals(o.status)) throw new Fail("订单不在报名中，不能" + (choose ? "选择" : "取消") + "工人");
        List<String> ids = ids(r, "worker_list");
        if (ids.isEmpty()) throw new Fail("请选择工人");
        for (String id : ids) {
            Join j = o.joins.get(id);
            if (j == null) throw new Fail("该工人未报名此订单");
            if (!choose && !j.chosen) throw new Fail("该工人未被选定");
        }
        for (String id : ids) {
            Join j = o.joins.get(id);
            if (j.chosen == choose) continue;
            j.chosen = choose;
            String name = workers.get(id).optString("name");
            if (choose) message(o, "已选定工人", "您已选定工人" + name + "（" + j.count + "人）参与订单「" + o.fields.get("location") + "」");
            else message(o, "已取消选定工人", "您已取消选定工人" + name + "，订单「" + o.fields.get("location") + "」");
        }
        return new JSONObject();
    }

    private JSONObject move(JSONObject r, String from, String to, String wrong) throws Exception {
        Order o = own(r);
        if (!from.equals(o.status)) throw new Fail(wrong);
        o.status = to;
        return new JSONObject();
    }

    private JSONObject startOrder(JSONObject r) throws Exception {
        Order o = own(r);
        if (!"0".equals(o.status)) throw new Fail("只有报名中的订单可以开工");
        if (chosen(o).isEmpty()) throw new Fail("请先选定工人");
        o.status = "1";
        message(o, "订单已开工", "您的订单「" + o.fields.get("location") + "」已开工，共" + chosen(o).size() + "位工人");
        return new JSONObject();
    }

    private JSONObject endOrder(JSONObject r) throws Exception {
        Order o = own(r);
        if (!"1".equals(o.status)) throw new Fail("只有服务中的订单可以结束");
        for (String id : ids(r, "worker_list"))
            if (o.joins.get(id) == null || !o.joins.get(id).chosen) throw new Fail("该工人未参与此订单");
        String cash = str(r, "cash");
        if (number(cash, -1) < 0) throw new Fail("金额错误");
        o.cash = cash;
        o.status = "2";
        message(o, "订单已完工", "您的订单「" + o.fields.get("location") + "」已完工，费用" + cash + "，请验收");
        return new JSONObject();
    }

    private JSONObject commentOrder(JSONObject r) throws Exception {
        Order o = own(r);
        if (!"2".equals(o.status)) throw new Fail("订单不在待验收状态");
        o.score = str(r, "score");
        o.acceptance = str(r, "acceptance_images_url");
        o.appearance = str(r, "appearance_images_url");
        o.comment = str(r, "comment");
        o.accepted = true;
        return new JSONObject();
    }

    private JSONObject confirmOrder(JSONObject r) throws Exception {
        Order o = own(r);
        if (!"2".equals(o.status)) throw new Fail("订单不在待验收状态");
        if (!o.accepted) throw new Fail("请先提交验收结果");
        o.status = "3";
        for (String id : chosen(o)) {
            JSONObject w = workers.get(id);
            w.put("order_cnt", w.optInt("order_cnt") + 1).put("succ_order_cnt", w.optInt("succ_order_cnt") + 1);
        }
        return new JSONObject();
    }

    private JSONObject commentWorkers(JSONObject r) throws Exception {
        Order o = own(r);
        if (!"3".equals(o.status)) throw new Fail("订单未完成，不能评价");
        JSONArray list = list(r, "comment_list");
        if (list.length() == 0) throw new Fail("请填写评价");
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.optJSONObject(i);
            Join j = c == null ? null : o.joins.get(str(c, "id"));
            if (j == null || !j.chosen) throw new Fail("该工人未参与此订单");
            if (!j.workerScore.isEmpty()) throw new Fail("已评价过该工人");
            checkScore(str(c, "score"));
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.optJSONObject(i);
            Join j = o.joins.get(str(c, "id"));
            j.workerScore = str(c, "score");
            j.workerComment = str(c, "comment");
            j.workerTs = now();
            JSONObject w = workers.get(j.workerId);
            int cnt = w.optInt("score_cnt");
            double avg = (number(w.optString("score"), 0) * cnt + number(j.workerScore, 0)) / (cnt + 1);
            w.put("score", fmt(avg)).put("score_cnt", cnt + 1);
        }
        return new JSONObject();
    }

    // ---- messages, payment ----
    private JSONObject msgList(JSONObject r) throws Exception {
        User u = auth(r);
        List<JSONObject> all = new ArrayList<>();
        int unread = 0;
        for (Msg m : msgs) {
            if (!m.userId.equals(u.id)) continue;
            if (!m.read) unread++;
            all.add(0, new JSONObject().put("id", m.id).put("order_id", m.orderId).put("title", m.title)
                    .put("content", m.content).put("read", m.read ? "1" : "0").put("timestamp", String.valueOf(m.ts)));
        }
        return new JSONObject().put("total_cnt", all.size()).put("unread_cnt", unread).put("msgs", page(all, r));
    }

    private JSONObject readMsg(JSONObject r) throws Exception {
        User u = auth(r);
        for (Msg m : msgs)
            if (m.id.equals(str(r, "msg_id")) && m.userId.equals(u.id)) { m.read = true; return new JSONObject(); }
        throw new Fail("消息不存在");
    }

    private JSONObject pay(JSONObject r) throws Exception {
        Order o = own(r);
        if ("4".equals(o.status)) throw new Fail("订单已取消");
        double cash = number(str(r, "cash"), 0);
        if (cash <= 0) throw new Fail("金额错误");
        String channel = str(r, "channel");
        if (!"wx".equals(channel) && !"alipay".equals(channel)) throw new Fail("不支持的支付方式");
        String n = newId();
        JSONObject charge = new JSONObject().put("id", "ch_" + n).put("order_no", o.id + "_" + n)
                .put("amount", cash == Math.floor(cash) ? (Object) (long) cash : (Object) cash)
                .put("channel", channel).put("paid", false);
        // The charge is only kept in memory and answered with paid false. Nothing reaches the wx
        // or alipay channel, so no payment ever takes place, unlike a real server's charge, which
        // a payment channel must be able to complete.
        charges.add(charge);
        return new JSONObject().put("charge", charge);
    }

    // ---- worker side (stands in for the workers' own app) ----
    private JSONObject workerJoin(JSONObject r) throws Exception {
        Order o = orders.get(str(r, "order_id"));
        if (o == null) throw new Fail("订单不存在");
        JSONObject w = worker(str(r, "worker_id"));
        if (!"0".equals(o.status)) throw new Fail("订单已停止报名");
        if (o.joins.containsKey(w.optString("id"))) throw new Fail("您已报名该订单");
        Join j = new Join();
        j.workerId = w.optString("id");
        j.count = Math.max(1, (int) number(str(r, "count"), 1));
        o.joins.put(j.workerId, j);
        message(o, "新工人报名", "工人" + w.optString("name") + "报名了您的订单「" + o.fields.get("location") + "」，可带" + j.count + "人");
        return new JSONObject();
    }

    private JSONObject commentEmployer(JSONObject r) throws Exception {
        Order o = orders.get(str(r, "order_id"));
        if (o == null) throw new Fail("订单不存在");
        Join j = o.joins.get(worker(str(r, "worker_id")).optString("id"));
        if (j == null || !j.chosen) throw new Fail("您未参与此订单");
        if (!"2".equals(o.status) && !"3".equals(o.status)) throw new Fail("订单未完工，不能评价");
        if (!j.employerScore.isEmpty()) throw new Fail("已评价过该雇主");
        checkScore(str(r, "score"));
        j.employerScore = str(r, "score");
        j.employerComment = str(r, "comment");
        j.employerTs = now();
        User e = users.get(o.employerId);
        e.scoreSum += number(j.employerScore, 0);
        e.scoreCnt++;
        return new JSONObject();
    }

    // ---- helpers ----
    private User auth(JSONObject r) {
        User u = users.get(str(r, "uid"));
        if (u != null && !u.token.isEmpty()) {
            long t = now() - now() % 10;
            for (long w : new long[]{t, t - 10})
                if (md5(u.id + "&" + u.token + "&" + w).equalsIgnoreCase(str(r, "sign"))) return u;
        }
        throw new Fail("401", "请先登录");
    }

    private Order own(JSONObject r) {
        User u = auth(r);
        Order o = orders.get(str(r, "order_id"));
        if (o == null) throw new Fail("订单不存在");
        if (!o.employerId.equals(u.id)) throw new Fail("这不是您的订单");
        return o;
    }

    private JSONObject worker(String id) {
        JSONObject w = workers.get(id);
        if (w == null) throw new Fail("工人不存在");
        return w;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    private List<String> chosen(Order o) {
        List<String> ids = new ArrayList<>();
        for (Join j : o.joins.values()) if (j.chosen) ids.add(j.workerId);
        return ids;
    }

    private JSONObject userJson(User u) throws Exception {
        int succ = 0;
        Set<String> served = new HashSet<>();
        for (Order o : orders.values())
            if (o.employerId.equals(u.id) && "3".equals(o.status)) { succ++; served.addAll(chosen(o)); }
        return new JSONObject().put("id", u.id).put("token", u.token).put("name", u.name).put("phone", u.phone)
                .put("email", u.email).put("head_url", u.headUrl).put("location", u.location).put("remark", u.remark)
                .put("score", fmt(u.scoreCnt == 0 ? 0 : u.scoreSum / u.scoreCnt)).put("score_cnt", String.valueOf(u.scoreCnt))
                .put("succ_order_cnt", String.valueOf(succ)).put("succ_order_worker_cnt", String.valueOf(served.size()));
    }

    private JSONObject orderJson(Order o) throws Exception {
        JSONObject j = new JSONObject();
        for (Map.Entry<String, String> e : o.fields.entrySet()) j.put(e.getKey(), e.getValue());
        return j.put("order_id", o.id).put("order_status", o.status).put("timestamp", String.valueOf(o.ts))
                .put("request_worker_count", String.valueOf(o.joins.size()));
    }

    /** A worker as WorkBean.parse reads it; join (may be null) gives the per-order fields. */
    private JSONObject workerJson(String id, String employerId, Join join) throws Exception {
        JSONObject w = workers.get(id), out = new JSONObject();
        for (Iterator<String> it = w.keys(); it.hasNext(); ) { String k = it.next(); out.put(k, w.opt(k)); }
        int related = 0;
        for (Order o : orders.values())
            if (o.employerId.equals(employerId) && "123".contains(o.status) && o.joins.containsKey(id) && o.joins.get(id).chosen) related++;
        return out.put("relate_order_cnt", related).put("count", join == null ? 0 : join.count)
                .put("worker_score", join == null ? "" : join.workerScore).put("worker_comment", join == null ? "" : join.workerComment)
                .put("employer_score", join == null ? "" : join.employerScore).put("employer_comment", join == null ? "" : join.employerComment);
    }

    private void message(Order o, String title, String content) {
        Msg m = new Msg();
        m.id = newId(); m.userId = o.employerId; m.orderId = o.id; m.title = title; m.content = content; m.ts = now();
        msgs.add(m);
    }

    private static void checkScore(String s) {
        double v = number(s, 0);
        if (v < 1 || v > 5) throw new Fail("评分须为1到5分");
    }

    private static JSONArray page(List<JSONObject> all, JSONObject r) {
        int start = Math.max(0, (int) number(str(r, "start"), 0));
        int length = (int) number(str(r, "length"), 10);
        JSONArray out = new JSONArray();
        for (int i = start; i < all.size() && i < start + Math.max(0, length); i++) out.put(all.get(i));
        return out;
    }

    /** A list argument: a JSON array, or a string holding one. */
    private static JSONArray list(JSONObject r, String key) throws Exception {
        Object v = r.opt(key);
        if (v instanceof JSONArray) return (JSONArray) v;
        if (v instanceof String && ((String) v).trim().startsWith("[")) return new JSONArray((String) v);
        return new JSONArray();
    }

    /** The ids of a list of {id} objects (plain id strings are taken too). */
    private static List<String> ids(JSONObject r, String key) throws Exception {
        JSONArray a = list(r, key);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) ids.add(a.optJSONObject(i) != null ? str(a.optJSONObject(i), "id") : a.optString(i));
        return ids;
    }

    /** A field as text: ints and strings alike; missing or null is "". */
    static String str(JSONObject r, String key) {
        Object v = r.opt(key);
        return v == null || v == JSONObject.NULL ? "" : v.toString().trim();
    }

    private static String need(JSONObject r, String key, String msg) {
        if (str(r, key).isEmpty()) throw new Fail(msg);
        return str(r, key);
    }

    /** A number from text; def for anything that isn't one. */
    static double number(String s, double def) {
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? def : d;
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String fmt(double d) { return String.format(Locale.ROOT, "%.1f", d); }
    static long now() { return System.currentTimeMillis() / 1000; }
    private String newId() { return String.valueOf(nextId++); }
    private String newToken() { return md5(UUID.randomUUID() + ":" + random.nextLong()); }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
