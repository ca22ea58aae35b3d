package com.sina.mail.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The first commit's R tables hold the original numeric resource ids; the build pins those names to
 * those numbers (tools/pin-ids.py). Looked up by the number, each resource that the build defines
 * must be the one of that name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdPinningTest {

    private static final Pattern FIELD =
            Pattern.compile("static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)");

    private static int checkTable(String table, String type) throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Path file = Paths.get("src/main/java", table);
        Matcher m = FIELD.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        int checked = 0;
        while (m.find()) {
            String name = m.group(1);
            int id = Integer.decode(m.group(2));
            if (res.getIdentifier(name, type, "com.sina.mail.free") == 0) {
                continue; // no resource of that name in the build yet
            }
            assertEquals(table + " " + name, name, res.getResourceEntryName(id));
            assertEquals(table + " " + name, type, res.getResourceTypeName(id));
            checked++;
        }
        return checked;
    }

    @Test
    public void numericIdsOfTheFirstCommitGiveTheResourceOfThatName() throws Exception {
        assertTrue(checkTable("com/sina/mail/R$id.java", "id") > 1000);
        assertTrue(checkTable("com/sina/mail/R$drawable.java", "drawable") > 0);
        assertTrue(checkTable("com/sina/mail/lib/filepicker/R$color.java", "color") > 0);
        assertTrue(checkTable("com/sina/mail/lib/filepicker/R$string.java", "string") > 0);
        assertTrue(checkTable("com/sina/mail/lib/push/R$string.java", "string") > 0);
        // the generated R carries the same numbers as the table (a string id written as text in the code)
        assertEquals(2131886099, com.sina.mail.free.R.string.abc_action_bar_home_description);
        assertEquals("abc_action_bar_home_description",
                RuntimeEnvironment.getApplication().getResources().getResourceEntryName(2131886099));
    }
}
