/*
 * Fluent contract for putting together an outcome registry: each with method stores one part and
 * returns the builder, and build produces the registry.
 */
package com.s.outcome;

import com.jalraro.command.CommandRegistry;
import com.s.tlv.LimitRecords;
import com.s.tlv.OrderRecords;
import com.jalraro.command.UserInterfaceRequest;

public interface TransactionOptions {
    TransactionOptions withLimits(LimitRecords parameters);

    TransactionOptions withOrder(OrderRecords records);

    TransactionOptions withUserInterface(UserInterfaceRequest request);

    CommandRegistry build();
}
