/*
 * Receives a request's outcome: either data with a code, or two error codes with text.
 */
package unnamed;

/**
 * 服务端请求的回调（主线程）
 */
public interface ResponseCallback<T> {

    void onError(int thirdPartyErrorCode, int errorCode, String message);

    void onSuccess(int code, T data);
}
