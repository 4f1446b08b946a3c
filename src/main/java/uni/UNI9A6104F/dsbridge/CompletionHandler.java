/*
 * Callback contract for returning a result, signalling completion, or reporting progress values.
 */
package uni.UNI9A6104F.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
    void complete();
    void setProgressData(T value);
}
