/*
 * Receives either a collected signal string or a failure message from a SignalCollector.
 */
package signals;

public interface SignalCollectionListener {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String errorMessage);
}
