/*
 * Receives an HttpRequest's outcome from HttpManager, which posts onComplete to the main looper
 * with the status, the result and the request's attach object; status -1 with a null result means
 * the call threw before any answer.
 */
package com.fenneLin.c;

/** Answers of an HttpRequest, delivered on the main thread. */
public interface HttpCallback {
    void onUpdate(int requestId, int status, int progress, Object result);

    /** result: the body as a String, or the saved file's path when the request had a save path. */
    void onComplete(int requestId, int status, Object result, Object attach);
}
