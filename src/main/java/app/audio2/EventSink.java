/*
 * A callback pair that delivers either a received value or a rejection error.
 */
package app.audio2;

public interface EventSink {
    void onReceived(Object args);
    void onRejected(Object error);
}
