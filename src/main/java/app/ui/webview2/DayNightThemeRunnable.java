/*
 * Sends the system's current day or night state to the page in the host's WebView. When run, it
 * reads the night bits of the activity's configuration and picks "night" or "day". It then calls
 * the page's setDayNightTheme function with that word and the host's nightMode value.
 */
package app.ui.webview2;

import android.app.Activity;
import android.content.res.Configuration;

// 向WebView注入JavaScript代码来设置网页的日夜主题
public final class DayNightThemeRunnable implements Runnable {
    public final DayNightBridge host;

    @Override
    public final void run() {
        Activity activity = host.activity;
        Configuration configuration = activity.getResources().getConfiguration();
        // Any night value other than UI_MODE_NIGHT_YES means day.
        boolean isDarkTheme = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

        String currentTheme;
        if (isDarkTheme) {
            // 当前为黑夜模式
            currentTheme = "night";
        } else {
            currentTheme = "day";
        }

        // nightMode is joined in as its string form, e.g. setDayNightTheme('night', true) for a
        // true value; WebView calls belong on the UI thread.
        host.webView.loadUrl(
                "javascript:setDayNightTheme('" + currentTheme + "', " + host.nightMode + ')'
        );
    }

    public DayNightThemeRunnable(DayNightBridge host) {
        this.host = host;
    }
}
