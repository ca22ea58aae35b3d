/*
 * Callback interface for an AsyncOperation: one method on completion, one on error that returns a
 * boolean.
 */
package com.sina.lib.common.async;

public interface ATListener {
    /**
     * AsyncTransaction执行结束
     */
    void onATComplete(AsyncOperation op);

    /**
     * AsyncTransaction执行出错
     */
    boolean onATFault(AsyncOperation op, Exception error);
}
