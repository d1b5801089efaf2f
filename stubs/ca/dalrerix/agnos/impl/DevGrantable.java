/*
 * Stand-in for the NFC engine library's licence callback (outside code): what DevGranter answers.
 */
package ca.dalrerix.agnos.impl;

public interface DevGrantable {

    void onGrant();

    void onDeny();
}
