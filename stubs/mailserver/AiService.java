package mailserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the AI writing assistant of the app's REST service (1/ai, 1/ai_result, 1/ai_quota,
 * 1/ai_report), written from the app's calls. The language model behind it is not rebuilt: this is a
 * plain stand-in whose text is made from what each request carries (its scene and the topic, text,
 * question or mail sent, a mail named by its id read from the mailbox), so that the sender's own input
 * comes back arranged for the scene. The bookkeeping is real: each mailbox has a quota of requests
 * ({@link #quota}, a server setting; {@link #dailyQuota} is what a mailbox starts with), 1/ai spends one
 * and starts a task, 1/ai_result refuses a task with 14032 ("not ready, ask again") on its first ask
 * and gives its text after, 1/ai_quota tells what is left and 1/ai_report keeps the report.
 */
public final class AiService {

    static final int NOT_READY = 14032;
    /** How often and how far apart (ms) the app asks for a task's text. */
    static final int POLLING_TIMES = 10, POLLING_INTERVAL = 300;

    /** What a mailbox may ask for before its quota is set otherwise. */
    public volatile int dailyQuota = 20;
    /** The requests each mailbox has left. */
    public final Map<String, Integer> quota = new ConcurrentHashMap<>();
    /** The reports of results (1/ai_report): from, id, type, comment, matched_example, each as sent. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

    private static final class Task {
        final String email, text;
        int asked;

        Task(String email, String text) {
            this.email = email;
            this.text = text;
        }
    }

    private final Map<String, Task> tasks = new ConcurrentHashMap<>();

    synchronized Object dispatch(RestMailServer.Account a, String path, Map<String, List<String>> p) {
        if (a == null) throw new RestMailServer.Reply(RestMailServer.EMAIL_NOT_EXIST);
        int left = quota.computeIfAbsent(a.email, e -> dailyQuota);
        switch (path) {
            case "1/ai_quota":
                return Map.of("quota", left);
            case "1/ai": {
                if (left <= 0) throw new RestMailServer.Reply(RestMailServer.BAD_REQUEST, "今日AI额度已用完");
                String text = write(a, Integer.parseInt(RestMailServer.one(p, "scene", "0")), p);
                quota.put(a.email, left - 1);
                String id = UUID.randomUUID().toString();
                tasks.put(id, new Task(a.email, text));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", id);
                d.put("polling_times", POLLING_TIMES);
                d.put("polling_interval", POLLING_INTERVAL);
                return d;
            }
            case "1/ai_result": {
                Task t = tasks.get(RestMailServer.one(p, "id", ""));
                if (t == null || !t.email.equals(a.email)) throw new RestMailServer.Reply(RestMailServer.NOT_FOUND);
                if (t.asked++ == 0) throw new RestMailServer.Reply(NOT_READY);
                return Map.of("content", t.text);
            }
            case "1/ai_report": {
                if (!tasks.containsKey(RestMailServer.one(p, "id", ""))) throw new RestMailServer.Reply(RestMailServer.NOT_FOUND);
                Map<String, String> r = new LinkedHashMap<>();
                for (String k : new String[] {"from", "id", "type", "comment", "matched_example"}) r.put(k, RestMailServer.one(p, k, ""));
                reports.add(r);
                return new LinkedHashMap<>();
            }
        }
        return null;
    }

    /** The text of [scene] (the card's scenes: 1 subject, 2/16 new mail, 3/17 rewrite, 4-12 edits, 13-15 replies). */
    private static String write(RestMailServer.Account a, int scene, Map<String, List<String>> p) {
        String mail = plain(RestMailServer.one(p, "mail", ""));
        String question = RestMailServer.one(p, "question", "");
        String answer = plain(RestMailServer.one(p, "answer", ""));
        String quoted = plain(RestMailServer.one(p, "quoted_mail", ""));
        String name = a.email.substring(0, a.email.indexOf('@'));
        // a reply's question names the mail read (its id), else it is compose's quote of it: its
        // header (----- 原始邮件 -----, then 发件人, 收件人, 主题 and 日期, a line each), then the mail
        RestMailServer.Message read = null;
        for (RestMailServer.Folder f : a.folders.values()) for (RestMailServer.Message m : f.messages) if (m.mid.equals(question.trim())) read = m;
        Matcher quote = Pattern.compile("(?s)-----.*?主题：[ \\t]*([^\\n]*).*?日期：[^\\n]*(.*)").matcher(plain(question));
        boolean fromQuote = read == null && quote.find();
        String about = read != null ? read.subject : fromQuote ? quote.group(1).trim() : "";
        String first = read != null ? firstSentence(plain(read.body)) : fromQuote ? firstSentence(quote.group(2)) : "";
        String said = first.isEmpty() ? "" : "您提到：“" + first + "”。";
        // without a subject the text names none
        String letterAbout = about.isEmpty() ? "感谢您的来信。" : "感谢您关于“" + about + "”的来信。";
        List<String> points = sentences(scene == 2 || scene == 16 || scene == 15 ? answer : mail);
        switch (scene) {
            case 1:
                return firstSentence(mail);
            case 2:
            case 16:
            case 15:
                if (points.isEmpty()) throw new RestMailServer.Reply(RestMailServer.BAD_REQUEST, "请输入邮件的主题或要点");
                String topic = scene == 15 ? about : quoted;
                return letter("您好！", (topic.isEmpty() ? "" : "关于“" + topic + "”：") + String.join("", points), name);
            case 3:
            case 17:
                return letter("您好！", String.join("\n", points), name);
            case 4:
                return points.isEmpty() ? "" : String.join("", points.subList(0, (points.size() + 1) / 2));
            case 5:
                return String.join("", points);
            case 6: {
                StringBuilder b = new StringBuilder(String.join("", points)).append("\n\n要点：");
                for (int i = 0; i < points.size(); i++) b.append('\n').append(i + 1).append(". ").append(points.get(i));
                return b.toString();
            }
            case 7:
                return letter("尊敬的先生/女士：", String.join("", points), name);
            case 8:
                return "嗨，" + String.join("", points);
            case 9:
                return letter("你好呀！", String.join("", points), name);
            case 10:
                return letter("致收件人：", String.join("", points) + "\n特此函告。", name);
            case 11:
                return "【中文】" + String.join("", points);
            case 12:
                return "[English] " + String.join(" ", points);
            case 13:
                return letter("您好！", letterAbout + said + "非常感谢。", name);
            case 14:
                return letter("您好！", letterAbout + said + "很抱歉这次无法答应，敬请谅解。", name);
        }
        throw new RestMailServer.Reply(RestMailServer.BAD_REQUEST);
    }

    private static String letter(String greeting, String body, String name) {
        return greeting + "\n" + body + "\n此致\n敬礼\n" + name;
    }

    /** Text without the tags and entities of a mail's HTML. */
    private static String plain(String html) {
        return html.replaceAll("(?i)<br\\s*/?>|</p>|</div>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
    }

    /** The text's sentences, each ending with its stop (a full stop is given to one that has none). */
    private static List<String> sentences(String text) {
        List<String> l = new ArrayList<>();
        for (String s : text.split("(?<=[。！？!?.;；])|\\n+")) {
            s = s.trim();
            if (s.isEmpty()) continue;
            l.add(s.matches(".*[。！？!?.;；]$") ? s : s + "。");
        }
        return l;
    }

    private static String firstSentence(String text) {
        List<String> l = sentences(text);
        return l.isEmpty() ? "" : l.get(0).replaceAll("[。！？!?.;；]$", "");
    }
}
