// Stand-in for the Sax Mob splash ad SDK, which no registry serves: its landing-page browser screen,
// named as the app's custom browser; the placeholder ads have no landing page to open in it.
package cn.com.galvevio.sax.mob.common;

import android.app.Activity;

public class SaxMobBrowser extends Activity {
}
