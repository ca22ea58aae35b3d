/*
 * The launcher activity is found through the package manager, built and made visible with
 * Robolectric, and the main looper is idled for a while. Every activity it starts is then built in
 * turn from the recorded intents, until no intent with a component is left. The last one is laid
 * out at 1080x1920 and its view tree is printed recursively. It is drawn into a PNG only when the
 * NATIVE graphics mode is set.
 */
package com.sina.mail.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app for a person: the Application from the manifest, then the launcher activity; prints
 * its view tree with the texts, and saves target/screenshots/launcher.png when run with
 * -Drobolectric.graphicsMode=NATIVE (x86_64; the native runtime has no Linux Arm library).
 * Run: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's id, which a phone answers and Robolectric leaves empty (the app's device id is made from it).
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c3b9d2f4e61");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // With no launcher entry found, get(0) below throws and the run ends.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        System.out.println("Application: " + app.getClass().getName() + ", launcher activities: " + found.size());
        // The launcher entry is an alias (DefaultEntry or VipEntry) of the start activity.
        String cls = found.get(0).activityInfo.targetActivity != null ? found.get(0).activityInfo.targetActivity : found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(cls);
        // The copy of the launcher intent is made explicit with the resolved class, and setup
        // drives the lifecycle through resume.
        Activity activity = Robolectric.buildActivity(activityClass, new Intent(main).setClassName(app, cls))
                .setup().visible().get();
        // Fifty rounds of idling with 10 ms sleeps, about half a second, let work that background
        // threads post to the main looper run before the started activities are read.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Activity shown = activity;
        Intent next = shadowOf(app).getNextStartedActivity();
        // An intent without a component ends the chain, and shown stays the last activity built.
        while (next != null && next.getComponent() != null) {
            System.out.println("started: " + next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            shown = Robolectric.buildActivity(c, next).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        View root = shown.getWindow().getDecorView();
        // There is no real window to size the decor view, so it is measured exactly at 1080 by
        // 1920 and laid out at the origin; the sizes that dump prints come from this.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("=== screen of " + shown.getClass().getName() + " (title: " + shown.getTitle() + ")");
        dump(root, "");
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/launcher.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                // PNG is lossless, so the quality of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("screenshot: " + out.getAbsolutePath() + " (" + out.length() + " bytes)");
        }
    }

    private static void dump(View v, String indent) {
        // TextViews add their text in quotes, INVISIBLE and GONE views are both marked hidden, and
        // each level of children is indented by two more spaces.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String shown = v.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + shown + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
