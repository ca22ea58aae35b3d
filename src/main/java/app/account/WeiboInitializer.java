/*
 * Starts initialization of the Weibo SDK as an asynchronous task run by the inherited handler,
 * through a lazily created shared instance.
 */
package app.account;

import com.sina.mail.model.asyncTransaction.http.InitWeiboSdkAt;

import app.task.BaseTask;
import app.task.TaskKey;

/**
 * Class for initialize weibo sdk
 */
public class WeiboInitializer extends AsyncTransactionHandler {

    public static WeiboInitializer instance;

    // static method to create the singleton
    public static WeiboInitializer getInstance() {
        if (instance == null) {
            synchronized (WeiboInitializer.class) {
                if (instance == null) {
                    instance = new WeiboInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new task under category "initWeibo" with an empty second key part; this
     * class adds no completion handling of its own.
     */
    public void initWeiboSdk() {
        TaskKey key = new TaskKey("initWeibo", "");
        BaseTask task = new InitWeiboSdkAt(key, this);
        execute2(task);
    }

}
