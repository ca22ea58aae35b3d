package guard

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.PowerManager
import android.widget.Toast
import com.sina.mail.free.R

/**
 * Registered once the privacy protocol is accepted: when the app's last visible screen goes to the
 * background while the screen stays on (not by finishing it), the user is told that the app now
 * runs in the background, so another app's screen that takes its place is not taken for this one.
 */
object ActivityGuard : Application.ActivityLifecycleCallbacks {
    private var registered = false
    private var started = 0
    private val counted = HashSet<Int>()

    @JvmStatic
    fun register(app: Application) {
        if (registered) return
        registered = true
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        counted.add(System.identityHashCode(activity))
        started++
    }

    override fun onActivityStopped(activity: Activity) {
        if (!counted.remove(System.identityHashCode(activity))) return
        started--
        if (started > 0 || activity.isFinishing || activity.isChangingConfigurations) return
        val power = activity.getSystemService(PowerManager::class.java)
        if (power?.isInteractive == false) return
        val app = activity.applicationContext
        Toast.makeText(app, app.getString(R.string.activity_guard_background, app.getString(R.string.app_name)), Toast.LENGTH_SHORT).show()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
