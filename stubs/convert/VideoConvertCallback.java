// Stand-in for the video conversion library's callback (not served): results of a conversion,
// delivered on the main thread.
package convert;

public interface VideoConvertCallback {
    void onError(String errMsg);

    void onProgress(int progress);

    void onSuccess(String path);
}
