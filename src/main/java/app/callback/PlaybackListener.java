/*
 * Callback contract with five methods, where onProgress alone carries data: an int progress and
 * two flags.
 */
package app.callback;

public interface PlaybackListener {

    void onStart();

    void onProgress(int progress, boolean fromUser, boolean visible);

    void onStop();

    void onCancel();

    void onPrepare();

}
