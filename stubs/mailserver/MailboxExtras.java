package mailserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

/**
 * Stand-in for three bookkeeping calls of the app's REST service, written from the app's calls: each
 * mailbox's read-tracking quota (1/addition_quota, spent by a send with mail_track), the mail held
 * back while a mailbox's inbox is at its keep limit (shown through 1/getsetting's userspace and
 * keepNum, brought in by 1/restore_overspace) and the task centre's sign-in state of several
 * mailboxes at once (1/get_batchsigninfo). RestMailServer hands it the paths of a signed-in mailbox.
 */
public final class MailboxExtras {

    /** The tracked sends of a month of each mailbox, unless {@link #trackQuota} names another number. */
    public static final int MONTHLY_TRACK_QUOTA = 30;
    /** The space of a mailbox (bytes), as 1/getsetting tells it. */
    static final long SPACE = 5L << 30;

    /** Each mailbox's tracked sends a month (a server setting; {@link #MONTHLY_TRACK_QUOTA} when not named). */
    public final Map<String, Integer> trackQuota = new ConcurrentHashMap<>();
    /** The tracked sends of each mailbox: mid, mail_track_notice and netdisk_track, as sent. */
    public final Map<String, List<Map<String, Object>>> tracked = new ConcurrentHashMap<>();
    /** How many mails each mailbox's inbox keeps (a server setting; none named, no limit): mail past it is held back. */
    public final Map<String, Integer> keepNum = new ConcurrentHashMap<>();
    private final Map<String, List<RestMailServer.Message>> held = new ConcurrentHashMap<>();
    private final Map<String, Integer> spent = new ConcurrentHashMap<>();
    private final PaidServices paid;
    private final LongSupplier nextUid;

    MailboxExtras(PaidServices paid, LongSupplier nextUid) {
        this.paid = paid;
        this.nextUid = nextUid;
    }

    private static String month() {
        return new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new java.util.Date());
    }

    /** The tracked sends [email] has left this month. */
    public int trackQuotaLeft(String email) {
        return Math.max(0, trackQuota.getOrDefault(email, MONTHLY_TRACK_QUOTA) - spent.getOrDefault(email + "|" + month(), 0));
    }

    /** The mails held back from [email]'s inbox. */
    public List<RestMailServer.Message> held(String email) {
        return held.getOrDefault(email, List.of());
    }

    /** The refusal of a tracked send with none left: a code the app names no text for, so the server's own text reaches the user. */
    static final int TRACK_QUOTA_USED = 11580;

    /** A send of [a] (by [send]); with mail_track it spends one of the month's quota, refused when none is left. */
    Object send(RestMailServer.Account a, Map<String, List<String>> p, Supplier<Object> send) {
        if (!Boolean.parseBoolean(RestMailServer.one(p, "mail_track", "false"))) return send.get();
        if (trackQuotaLeft(a.email) < 1) throw new RestMailServer.Reply(TRACK_QUOTA_USED, "阅读追踪次数已用完");
        Object sent = send.get();
        spent.merge(a.email + "|" + month(), 1, Integer::sum);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("mid", ((Map<?, ?>) sent).get("mid"));
        t.put("mail_track_notice", Boolean.parseBoolean(RestMailServer.one(p, "mail_track_notice", "false")));
        t.put("netdisk_track", Boolean.parseBoolean(RestMailServer.one(p, "netdisk_track", "false")));
        tracked.computeIfAbsent(a.email, e -> new ArrayList<>()).add(t);
        return sent;
    }

    /** Whether [m], on its way to [dest]'s inbox, is held back there: the inbox keeps its limit, or mail is held already. */
    boolean holdBack(RestMailServer.Account dest, RestMailServer.Message m) {
        Integer keep = keepNum.get(dest.email);
        if (keep == null || dest.folder(RestMailServer.INBOX).messages().size() < keep && held(dest.email).isEmpty()) return false;
        held.computeIfAbsent(dest.email, e -> new ArrayList<>()).add(m);
        return true;
    }

    /** What 1/getsetting tells of [a]'s space, and, while mail is held back, its keep limit. */
    void putSettings(RestMailServer.Account a, Map<String, Object> settings) {
        long used = 0;
        for (RestMailServer.Folder f : a.folders.values()) for (RestMailServer.Message m : f.messages()) used += m.body.length();
        settings.put("userspace", SPACE);
        settings.put("usedSpace", used);
        settings.put("keepSize", SPACE);
        if (held(a.email).isEmpty()) settings.remove("keepNum");
        else settings.put("keepNum", keepNum.get(a.email));
    }

    /** The answer to [path] for signed-in [a], or null when it is none of these paths. */
    Object dispatch(RestMailServer.Account a, String path, Map<String, List<String>> p) {
        switch (path) {
            case "1/addition_quota": {
                Calendar end = Calendar.getInstance();
                end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
                Map<String, Object> track = new LinkedHashMap<>();
                track.put("quota", trackQuotaLeft(a.email));
                track.put("expire", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(end.getTime()));
                return Map.of("track", track);
            }
            case "1/restore_overspace": {
                // The held mails come into the inbox as new arrivals.
                List<RestMailServer.Message> back = held.remove(a.email);
                if (back != null) for (RestMailServer.Message m : back) {
                    long uid = nextUid.getAsLong();
                    a.folder(RestMailServer.INBOX).messages().add(m.copy(String.valueOf(uid), uid, m.to));
                }
                return new ArrayList<>();
            }
            case "1/get_batchsigninfo": {
                String emails = RestMailServer.one(p, "email", "");
                List<Object> data = new ArrayList<>();
                for (String e : emails.split(",")) {
                    if (!e.isEmpty()) data.add(Map.of("email", e, "isSign", paid.signedToday(e)));
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("data", data);
                d.put("email", a.email);
                d.put("emails", emails);
                d.put("name", a.email.substring(0, a.email.indexOf('@')));
                return d;
            }
        }
        return null;
    }
}
