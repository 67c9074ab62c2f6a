// Stand-in for the ffmpeg wrapper library's command callback. All calls come on the main thread.
package unnamed;

public interface CommandListener {
    /** ffmpeg ended with exit code 0. */
    void onSuccess();

    /** ffmpeg could not be started or ended with an error. */
    void onFailure();

    /** Percent done when the duration is known, else the seconds of media written so far. */
    void onProgress(float progress);
}
