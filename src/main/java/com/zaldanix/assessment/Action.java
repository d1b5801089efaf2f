package com.zaldanix.assessment;

/**
 * What an assessment does when its check fails, such as setting a TVR bit.
 */
public interface Action {

    void perform();
}
