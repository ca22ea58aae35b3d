package mailserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the paid side of the app's REST service, written from the app's calls: the paid
 * services of a mailbox (1/getservice), its orders (1/getorderstatus, 1/viporderstatus), the F+
 * trial (its offer in 1/active_user, 1/join_experience) and the task centre (1/get_taskinfo, 1/add_signscore, 1/add_taskscore,
 * 1/get_scoreinfo, 1/get_couponinfo, 1/add_couponuserinfo, 1/get_couponuserinfo, 1/get_recominfo and the sign-in
 * reminder). Billing is not rebuilt: an order that the pay page makes stays unpaid, as no payment
 * reaches this server. Scores add up, a task counts up to its daily limit, a day is signed once and
 * a coupon is claimed once. RestMailServer hands it the paths of a signed-in mailbox.
 */
public final class PaidServices {

    static final int DONE = 200, ALREADY = 201, TRIAL_TAKEN = 12301;
    static final int TRIAL_DAYS = 7, SIGN_SCORE = 5;

    /** An order that the pay page made for a service of a mailbox. */
    public static final class Order {
        public final String id, email, sid, title, price;
        public final int period, periodUnit;
        final long created = System.currentTimeMillis();
        /** Whether it was paid; nothing here pays it. */
        public volatile boolean paid;

        Order(String email, String sid, String title, String price, int period, int periodUnit) {
            this.id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            this.email = email;
            this.sid = sid;
            this.title = title;
            this.price = price;
            this.period = period;
            this.periodUnit = periodUnit;
        }

        long endTime() {
            long day = 24L * 3600 * 1000;
            return created + period * (periodUnit == 3 ? 365 * day : periodUnit == 2 ? 30 * day : day);
        }
    }

    /** A task of the task centre: its action code, its set, points and daily (or, for a novice task, whole) limit. */
    static final class Task {
        final String action, set, name;
        final int points, max;

        Task(String action, String set, String name, int points, int max) {
            this.action = action;
            this.set = set;
            this.name = name;
            this.points = points;
            this.max = max;
        }
    }

    static final String DAILY = "日常任务", NOVICE = "新手任务";
    static final List<Task> TASKS = List.of(
            new Task("105", DAILY, "看视频赚积分", 10, 5), new Task("106", DAILY, "领优惠券", 2, 5),
            new Task("107", DAILY, "邀请好友赚积分", 2, 1), new Task("2", DAILY, "发信/读信", 2, 1),
            new Task("62", NOVICE, "编辑个人信息", 10, 1), new Task("82", NOVICE, "登录邮箱", 50, 1),
            new Task("108", NOVICE, "打开消息推送", 10, 1));

    /** The task centre state of one mailbox. */
    static final class Member {
        double score;
        final Set<String> signedDays = new LinkedHashSet<>();
        /** Done counts by action; daily tasks by "day|action". */
        final Map<String, Integer> done = new LinkedHashMap<>();
        final Map<String, String> claimed = new LinkedHashMap<>();
        long trialEnd;
        boolean remind;
    }

    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** The coupons on offer (id, name, value, picurl, url, and end_date where one ends) and the goods that scores buy (id, name, init_score, discount_score, small_pic). */
    public final List<Map<String, Object>> coupons = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> goods = new CopyOnWriteArrayList<>();
    private final Map<String, Member> members = new ConcurrentHashMap<>();
    /** The mailboxes that the service offers the F+ trial card to. */
    public final Set<String> trialOffers = ConcurrentHashMap.newKeySet();

    /** The pay page makes an order of [sid] for [email]; its id goes to the app with the payment. */
    public Order placeOrder(String email, String sid, String title, String price, int period, int periodUnit) {
        Order o = new Order(email, sid, title, price, period, periodUnit);
        orders.put(o.id, o);
        return o;
    }

    /** The score of [email] in the task centre. */
    public double score(String email) {
        return member(email).score;
    }

    private Member member(String email) {
        return members.computeIfAbsent(email, e -> new Member());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    /** Whether [email] signed in at the task centre today. */
    synchronized boolean signedToday(String email) {
        return member(email).signedDays.contains(today());
    }

    /** Whether [email] is offered the trial and could still join it (1/active_user names it then). */
    synchronized boolean trialOffered(String email) {
        return trialOffers.contains(email) && member(email).trialEnd == 0 && paidUntil(email, "fplus") <= System.currentTimeMillis();
    }

    /** The answer to [path] for signed-in [email], or null when it is no path of the paid services. */
    synchronized Object dispatch(String email, String path, Map<String, List<String>> p) {
        Member m = member(email);
        switch (path) {
            case "1/getservice":
                return service(email, m);
            case "1/getorderstatus":
            case "1/viporderstatus": {
                Order o = orders.get(RestMailServer.one(p, "order_id", ""));
                if (o == null || !o.email.equals(email)) throw new RestMailServer.Reply(RestMailServer.NOT_FOUND);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("title", o.title);
                d.put("price", o.price);
                d.put("endTime", o.paid ? time(o.endTime()) : "");
                d.put("finish", o.paid);
                d.put("period", o.period);
                d.put("periodUnit", o.periodUnit);
                return d;
            }
            case "1/join_experience": {
                // One trial a mailbox, and none for a mailbox that has F+ already.
                if (m.trialEnd != 0 || paidUntil(email, "fplus") > System.currentTimeMillis()) {
                    throw new RestMailServer.Reply(TRIAL_TAKEN, "您已领取过F+体验卡");
                }
                m.trialEnd = System.currentTimeMillis() + TRIAL_DAYS * 24L * 3600 * 1000;
                return service(email, m);
            }
            case "1/get_taskinfo":
                return taskInfo(email, m);
            case "1/get_scoreinfo":
                return Map.of("email", email, "signinfo", new ArrayList<>(m.signedDays), "signnum", m.signedDays.size());
            case "1/add_signscore": {
                boolean first = m.signedDays.add(today());
                if (first) m.score += SIGN_SCORE;
                Map<String, Object> d = head(email, m, first ? DONE : ALREADY);
                d.put("isSign", true);
                d.put("isvideo", false);
                d.put("signcons", first ? SIGN_SCORE : 0);
                return d;
            }
            case "1/add_taskscore": {
                String action = RestMailServer.one(p, "action", "");
                Task t = TASKS.stream().filter(x -> x.action.equals(action)).findFirst()
                        .orElseThrow(() -> new RestMailServer.Reply(RestMailServer.BAD_REQUEST));
                boolean counted = count(m, t);
                Map<String, Object> d = head(email, m, counted ? DONE : ALREADY);
                d.put("action", action);
                d.put("score", counted ? t.points : 0);
                d.put("signnum", m.done.getOrDefault(key(t), 0));
                return d;
            }
            case "1/get_couponinfo": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> c : coupons) {
                    Map<String, Object> x = new LinkedHashMap<>(c);
                    x.put("received", m.claimed.containsKey(String.valueOf(c.get("id"))));
                    list.add(x);
                }
                return Map.of("data", list, "email", email);
            }
            case "1/add_couponuserinfo": {
                String id = RestMailServer.one(p, "couponid", "");
                if (coupons.stream().noneMatch(c -> id.equals(String.valueOf(c.get("id"))))) {
                    throw new RestMailServer.Reply(RestMailServer.NOT_FOUND);
                }
                boolean first = !m.claimed.containsKey(id);
                if (first) m.claimed.put(id, time(System.currentTimeMillis()));
                // A claimed coupon counts for the coupon task while its daily limit allows.
                boolean scored = first && count(m, TASKS.get(1));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("code", first ? DONE : ALREADY);
                d.put("couponid", id);
                d.put("email", email);
                d.put("result", first ? "ok" : "claimed");
                d.put("score", scored ? TASKS.get(1).points : 0);
                d.put("scorecode", scored ? DONE : ALREADY);
                return d;
            }
            case "1/get_couponuserinfo": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> c : coupons) {
                    String day = m.claimed.get(String.valueOf(c.get("id")));
                    if (day == null) continue;
                    Map<String, Object> x = new LinkedHashMap<>(c);
                    x.put("get_date", day);
                    x.putIfAbsent("end_date", "");
                    list.add(x);
                }
                return Map.of("data", list, "email", email);
            }
            case "1/get_recominfo":
                return Map.of("data", new ArrayList<>(goods), "email", email);
            case "1/get_userreportstatus":
            case "1/change_userreportstatus": {
                if (p.containsKey("status")) m.remind = "1".equals(RestMailServer.one(p, "status", "0"));
                Map<String, Object> d = head(email, m, DONE);
                d.put("status", m.remind);
                return d;
            }
        }
        return null;
    }

    private static String key(Task t) {
        return DAILY.equals(t.set) ? today() + "|" + t.action : t.action;
    }

    /** Counts [t] once more, with its points, unless its limit is reached. */
    private static boolean count(Member m, Task t) {
        int n = m.done.getOrDefault(key(t), 0);
        if (n >= t.max) return false;
        m.done.put(key(t), n + 1);
        m.score += t.points;
        return true;
    }

    /** Until when [email] has paid [sid]; 0 when it never has. */
    private long paidUntil(String email, String sid) {
        long end = 0;
        for (Order o : orders.values()) {
            if (o.paid && o.email.equals(email) && o.sid.equals(sid)) end = Math.max(end, o.endTime());
        }
        return end;
    }

    private Map<String, Object> service(String email, Member m) {
        return Map.of("services", services(email, m));
    }

    /** Each service of [email]: whether it is in force (bought, or the F+ trial) and until when. */
    private List<Object> services(String email, Member m) {
        Set<String> ids = new LinkedHashSet<>(List.of("vip", "fplus", "noad", "mailRestore"));
        for (Order o : orders.values()) if (o.email.equals(email)) ids.add(o.sid);
        List<Object> services = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String id : ids) {
            long end = Math.max(paidUntil(email, id), "fplus".equals(id) ? m.trialEnd : 0);
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("id", id);
            x.put("title", id);
            x.put("set", end > now);
            x.put("endTime", end > now ? time(end) : "");
            services.add(x);
        }
        return services;
    }

    /** What the account's settings (1/getsetting) tell of its paid services and its F+ trial. */
    synchronized void putSettings(String email, Map<String, Object> settings) {
        Member m = member(email);
        settings.put("services", services(email, m));
        settings.put("fplusExperience", m.trialEnd > System.currentTimeMillis());
        settings.put("vipServiceId", "vip");
    }

    private Map<String, Object> head(String email, Member m, int code) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("code", code);
        d.put("email", email);
        d.put("name", email.substring(0, email.indexOf('@')));
        d.put("isVip", paidUntil(email, "vip") > System.currentTimeMillis());
        d.put("isf+", Math.max(paidUntil(email, "fplus"), m.trialEnd) > System.currentTimeMillis());
        return d;
    }

    private Map<String, Object> taskInfo(String email, Member m) {
        Map<String, Object> d = head(email, m, DONE);
        d.remove("code");
        d.put("isSign", m.signedDays.contains(today()));
        d.put("score", m.score);
        d.put("signnum", m.signedDays.size());
        d.put("weiboimage", "");
        List<Object> sets = new ArrayList<>();
        for (String set : List.of(DAILY, NOVICE)) {
            List<Object> tasks = new ArrayList<>();
            int finished = 0, all = 0;
            for (Task t : TASKS) {
                if (!t.set.equals(set)) continue;
                int n = m.done.getOrDefault(key(t), 0);
                all++;
                if (n >= t.max) finished++;
                Map<String, Object> x = new LinkedHashMap<>();
                x.put("action", t.action);
                x.put("button", "");
                x.put("desc", "");
                x.put("id", all);
                x.put("maxnum", t.max);
                x.put("name", t.name);
                x.put("pic", "");
                x.put("signnum", n);
                x.put("status", n >= t.max);
                tasks.add(x);
            }
            sets.add(Map.of("title", set, "tasknum", finished + "/" + all, "tasks", tasks));
        }
        d.put("taskset", sets);
        return d;
    }
}
