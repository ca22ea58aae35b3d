/*
 * Forwards create, resume, pause and destroy callbacks to one LifecycleListener, but only for
 * activities whose class names appear in a chosen list. getInstance lazily builds one shared
 * instance, and its constructor fetches the Application through ADSSPApplicationUtil. register
 * stores the name list and the listener, then attaches lifecycleCallbacks to that Application, and
 * unRegister detaches them. Nothing is forwarded until register has run, and a later register call
 * replaces both the list and the listener.
 */
package com.pelravik.mediationsdk.ad.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelravik.mediationsdk.util.ADSSPApplicationUtil;

import java.util.List;

public class LifecycleManager {
    public static LifecycleManager instance;

    public boolean initialized;
    public Application application;
    public LifecycleListener listener;
    public List<String> activityClassNames;
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity == null) {
                return;
            }
            // register sets activityClassNames before it attaches these callbacks, so the list is
            // in place by the time any callback runs; matching uses the fully qualified class name
            // of the activity.
            if (activityClassNames.contains(activity.getComponentName().getClassName()) && listener != null) {
                listener.onCreated(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity == null) {
                return;
            }
            if (activityClassNames.contains(activity.getComponentName().getClassName()) && listener != null) {
                listener.onResumed(activity);
            }

        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == null) {
                return;
            }
            if (activityClassNames.contains(activity.getComponentName().getClassName()) && listener != null) {
                listener.onPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == null) {
                return;
            }
            if (activityClassNames.contains(activity.getComponentName().getClassName()) && listener != null) {
                listener.onDestroyed(activity);
            }
        }
    };

    public LifecycleManager() {
        if (initialized) {
            return;
        }
        initialized = true;
        // If this yields null, register and unRegister do nothing and no lifecycle events are ever
        // forwarded.
        application = ADSSPApplicationUtil.getApplicationByReflect();

    }

    public static LifecycleManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (LifecycleManager.class) {
                if (instance == null) {
                    instance = new LifecycleManager();
                }
            }
        }
        return instance;
    }

    // 注册监听
    public void register(List<String> classNames, LifecycleListener lifecycleListener) {
        listener = lifecycleListener;
        activityClassNames = classNames;
        if (application != null) {
            // Removing the callbacks first keeps the same object from being attached twice when
            // register is called again, which would deliver every event twice.
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    // 解注册
    public void unRegister() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public interface LifecycleListener {
        void onCreated(Activity activity);

        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onDestroyed(Activity activity);
    }

}
