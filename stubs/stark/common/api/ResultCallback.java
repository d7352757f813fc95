// Stand-in for the maker's resource-API callback (not served; scrambled as mb.a_2 in the app's code).
package stark.common.api;

/**
 * Answer of a resource-API call, delivered on the main thread.
 */
public interface ResultCallback<T> {

    /**
     * @param isSuc true when the call succeeded
     * @param msg   the error message when it failed
     * @param data  the result, null when it failed
     */
    void onResult(boolean isSuc, String msg, T data);
}
