package com.zaldanix.assessment;

/**
 * A question an assessment asks of the session, such as whether the card is domestic.
 */
public interface Condition {

    boolean holds();
}
