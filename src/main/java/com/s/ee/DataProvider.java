/*
 * Supplies the data a FlowExecution works on, given that execution.
 */
package com.s.ee;

import org.jetbrains.annotations.NotNull;

public interface DataProvider<Data> {
    Data provide(@NotNull FlowExecution<Data> execution);
}
