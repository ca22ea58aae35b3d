package mailserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mailserver.RestMailServer.Account;
import mailserver.RestMailServer.Folder;
import mailserver.RestMailServer.Message;
import mailserver.RestMailServer.Reply;

/**
 * Stand-in for the part of the app's REST service that edits what a mailbox keeps, written from the
 * app's calls: a user folder renamed (1/renamefolder; a name another folder has is refused 11511) or
 * deleted with its mails (1/deletefolder; the standard folders stay), the tags of mails (1/tagmessages:
 * a tag is a user folder, sent in each summary's "tags"), and the recall of a sent mail
 * (1/withdraw_status, 1/withdraw): while no recipient here has read a delivered copy, the copies are
 * taken out of the recipients' mailboxes; a mail to other servers, or one already read, stays.
 * RestMailServer hands it these paths of a signed-in mailbox.
 */
final class MailboxEdits {

    static final int NAME_USED = 11511;
    /** A recipient's copy: unread, read, taken back. */
    static final int UNREAD = 0, READ = 1, RECALLED = 2;
    /** The summary of a recall: none yet, or the mail taken back from every recipient. */
    static final int NOT_RECALLED = 0, ALL_RECALLED = 10;
    /** Tag colours, six hex digits of the background then six of the text, one for each user folder in turn. */
    private static final String[] COLORS = {"dbe8ff1a4fb0", "ffe3d6a8431b", "dcf5e0216b34", "f1e0ff6a2a9c", "fff3c4806000"};

    private final Collection<Account> accounts;
    /** The sent mails recalled, with where they stood with each recipient then. */
    private final Map<Message, List<Map<String, Object>>> recalled = new IdentityHashMap<>();

    MailboxEdits(Collection<Account> accounts) {
        this.accounts = accounts;
    }

    Object dispatch(Account a, String path, Map<String, List<String>> p) {
        switch (path) {
            case "1/renamefolder": {
                Folder f = userFolder(a, p);
                String name = RestMailServer.one(p, "name", "").trim();
                if (name.isEmpty()) throw new Reply(RestMailServer.BAD_REQUEST);
                for (Folder other : a.folders.values()) {
                    if (other != f && other.name.equalsIgnoreCase(name)) throw new Reply(NAME_USED, "该名称已存在");
                }
                f.name = name;
                return new ArrayList<>();
            }
            case "1/deletefolder": {
                // The folder goes with its mails, and no mail keeps it as a tag.
                Folder f = userFolder(a, p);
                a.folders.remove(f.fid);
                for (Folder other : a.folders.values()) for (Message m : other.messages) m.tags.remove(f);
                for (Message m : a.deleted) m.tags.remove(f);
                return new ArrayList<>();
            }
            case "1/tagmessages": {
                Folder f = RestMailServer.folder(a, p);
                List<Folder> add = tagFolders(a, RestMailServer.all(p, "add[]", "add"));
                List<Folder> remove = tagFolders(a, RestMailServer.all(p, "remove[]", "remove"));
                for (String mid : RestMailServer.all(p, "mids[]", "mids")) {
                    Message m = RestMailServer.find(f, mid);
                    m.tags.removeAll(remove);
                    for (Folder t : add) if (!m.tags.contains(t)) m.tags.add(t);
                }
                return new ArrayList<>();
            }
            case "1/withdraw_status": {
                Message m = sent(a, p);
                List<Map<String, Object>> status = recalled.getOrDefault(m, copies(m));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("status", status);
                d.put("summary", recalled.containsKey(m) ? ALL_RECALLED : NOT_RECALLED);
                d.put("revocable", revocable(m, status));
                return d;
            }
            case "1/withdraw": {
                Message m = sent(a, p);
                List<Map<String, Object>> status = copies(m);
                if (!revocable(m, status)) throw new Reply(RestMailServer.BAD_REQUEST, "该邮件已无法撤回");
                for (Account r : accounts) {
                    for (Folder f : r.folders.values()) f.messages.removeIf(c -> c.sent == m);
                    r.deleted.removeIf(c -> c.sent == m);
                }
                for (Map<String, Object> s : status) s.put("status", RECALLED);
                recalled.put(m, status);
                return new ArrayList<>();
            }
        }
        return null;
    }

    /** The tags of [m] as a summary gives them: each user folder's id, name and colour. */
    static List<Object> tags(Message m) {
        List<Object> l = new ArrayList<>();
        for (Folder f : m.tags) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("fid", f.fid);
            t.put("fname", f.name);
            t.put("color", color(f));
            t.put("enable", true);
            l.add(t);
        }
        return l;
    }

    /** A user folder's tag colour; the standard folders have none. */
    static String color(Folder f) {
        return f.sys ? "" : COLORS[f.fid % COLORS.length];
    }

    private static Folder userFolder(Account a, Map<String, List<String>> p) {
        Folder f = RestMailServer.folder(a, p);
        if (f.sys) throw new Reply(RestMailServer.BAD_REQUEST);
        return f;
    }

    private static List<Folder> tagFolders(Account a, List<String> fids) {
        List<Folder> l = new ArrayList<>();
        for (String fid : fids) {
            Folder f = a.folder(Integer.parseInt(fid));
            if (f == null || f.sys) throw new Reply(RestMailServer.NOT_FOUND);
            l.add(f);
        }
        return l;
    }

    /** The mail of the mid in [a]'s Sent folder. */
    private static Message sent(Account a, Map<String, List<String>> p) {
        return RestMailServer.find(a.folder(RestMailServer.SENT), RestMailServer.one(p, "mid", ""));
    }

    /** Where [m] stands with each recipient that got a copy here: the recipient's address and whether it was read. */
    private List<Map<String, Object>> copies(Message m) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Account r : accounts) {
            List<Message> all = new ArrayList<>(r.deleted);
            for (Folder f : r.folders.values()) all.addAll(f.messages);
            for (Message c : all) {
                if (c.sent == m) l.add(new LinkedHashMap<>(Map.of("email", r.email, "status", c.read ? READ : UNREAD)));
            }
        }
        return l;
    }

    /** A mail can be recalled once, while each of its recipients has an unread copy here. */
    private boolean revocable(Message m, List<Map<String, Object>> status) {
        List<String> rcpts = new ArrayList<>(m.to);
        rcpts.addAll(m.cc);
        return !recalled.containsKey(m) && !status.isEmpty() && status.stream().allMatch(s -> s.get("status").equals(UNREAD))
                && rcpts.stream().allMatch(e -> status.stream().anyMatch(s -> s.get("email").equals(e)));
    }
}
