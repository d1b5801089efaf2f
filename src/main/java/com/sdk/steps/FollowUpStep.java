package com.sdk.steps;

import com.s.ee.FlowStep;

/**
 * The step com.s.cl.ConnectStep chains. Nothing in the code says what it does, so it has no body:
 * run, it fails as a step without one (FlowStep). Nothing runs ConnectStep.
 */
public final class FollowUpStep implements FlowStep {
}
