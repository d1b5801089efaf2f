package com.zaldanix.assessment;

/**
 * One check of card or certificate data; the result is what the check found (a Boolean for the
 * pass/fail checks).
 */
public interface Assessment {

    Object performAssessment();
}
