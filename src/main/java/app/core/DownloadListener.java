/*
 * Callbacks for download lifecycle events; progress and resume carry byte counts.
 */
package app.core;

public interface DownloadListener {
    void onStart();

    void onPause();

    void onProgress(long bytes);

    void onResume(long bytes);

    void onComplete();

    void onCancel();
}
