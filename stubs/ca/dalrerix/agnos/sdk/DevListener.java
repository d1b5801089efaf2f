/*
 * Stand-in for the listener interface of the NFC engine library's SDK (outside code): the calls
 * Dev makes on the application that hosts it.
 */
package ca.dalrerix.agnos.sdk;

public interface DevListener {

    void initializeCompleted();

    void initializeFailed(String reason);

    void cardPresent();

    void cardRemoved();

    /** An engine event Dev does not handle itself. */
    void handleDevEvent(byte[] eventBlob);

    /** An engine request Dev does not handle itself; returns the response, or null. */
    byte[] handleDevRequest(byte[] requestBlob);
}
