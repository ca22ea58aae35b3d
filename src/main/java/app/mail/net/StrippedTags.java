/*
 * Holds a set of 20 lower-case HTML element names, filled once in a static initializer. HashSet
 * lookups are case-sensitive, so callers must lower-case a tag name before checking contains.
 */
package app.mail.net;

import java.util.HashSet;
import java.util.Set;

public class StrippedTags {

    public static Set<String> tagNames = new HashSet<>();

    static {
        tagNames.add("head");
        tagNames.add("svg");
        tagNames.add("applet");
        tagNames.add("comment");
        tagNames.add("isindex");
        tagNames.add("object");
        tagNames.add("script");
        tagNames.add("select");
        tagNames.add("style");
        tagNames.add("title");
        tagNames.add("xmp");
        tagNames.add("iframe");
        tagNames.add("frame");
        tagNames.add("frameset");

        tagNames.add("base");
        tagNames.add("embed");
        tagNames.add("meta");

        tagNames.add("link");

        tagNames.add("input");
        tagNames.add("keygen");
    }

}
