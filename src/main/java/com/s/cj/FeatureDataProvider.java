package com.s.cj;

import android.os.SystemClock;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.OptionalFeatureConfig;
import com.lorlatec.flow.FlowSession;
import com.lorlatec.flow.ValueProvider;

/**
 * Provides the optional feature data of the session's terminal configuration.
 */
public final class FeatureDataProvider implements ValueProvider {
    public static int counter = 0;
    public static int cachedTime = 0;

    // Refreshes the cached uptime only once every 7778364 calls.
    public static int nextToken() {
        int toDescendants = counter;
        int fractionRemainder = toDescendants % 7778364;

        counter++;

        return fractionRemainder != 0 ? cachedTime : (cachedTime = (int) SystemClock.uptimeMillis());
    }

    @Override
    public Object provide(FlowSession session) {
        OptionalFeatureConfig config = session.getContext().terminalConfig.optionalFeatures;
        return config == null ? new OptionalFeatureData() : new OptionalFeatureData(config);
    }
}
