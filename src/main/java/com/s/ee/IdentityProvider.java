/*
 * Provides the execution itself as the data, returned unchanged.
 */
package com.s.ee;

public final class IdentityProvider implements DataProvider {

    @Override
    public final Object provide(FlowExecution execution) {
        return execution;
    }
}
