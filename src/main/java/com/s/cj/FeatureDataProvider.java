package com.s.cj;

import android.os.SystemClock;

import com.talrolio.mpos.sdk.cardreader.config.CombinationConfiguration;
import com.sdk.flow.FlowContext;
import com.s.ee.Provider2;

/**
 * Provides the optional feature data of the session's terminal configuration.
 */
public final class FeatureDataProvider implements Provider2 {
    public static int counter = 0;
    public static int cachedTime = 0;

    // Refreshes the cached uptime only once every 7778364 calls.
    public static int nextToken() {
        int count = counter;
        int remainder = count % 7778364;

        counter++;

        return remainder != 0 ? cachedTime : (cachedTime = (int) SystemClock.uptimeMillis());
    }

    @Override
    public Object provide(FlowContext session) {
        CombinationConfiguration config = session.getContext().terminalConfig.optionalFeatures;
        return config == null ? new OptionalFeatureData() : new OptionalFeatureData(config);
    }
}
