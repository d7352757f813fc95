// Stand-in for the maker's resource-API callback (not served).
package stark.common.api;

/** Answer of a resource-API call, on the main thread: data is null and msg the error when isSuc is false. */
public interface ResultCallback<T> {
    void onResult(boolean isSuc, String msg, T data);
}
