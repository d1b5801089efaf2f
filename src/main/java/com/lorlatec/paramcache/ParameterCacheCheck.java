/*
 * Flow step that decides whether cacheable parameters go into the parameter cache. Only when
 * caching is supported, enabled and the cache is unlocked does it build a key from the selected
 * application id, terminal configuration and kernel configuration. A matching key stores the
 * parameters and marks them cached, and a mismatch clears the cache. The flow then proceeds on
 * every path.
 */
package com.lorlatec.paramcache;

import com.talrolio.mpos.sdk.cardreader.entrypoint.model.Candidate;
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData;
import com.lorlatec.cache.CacheKey;
import com.lorlatec.cache.ParameterCache;
import com.lorlatec.engine.FlowContext;
import com.s.ee.FlowStep;
import com.lorlatec.flow.FlowCallback;

import org.jetbrains.annotations.NotNull;

public final class ParameterCacheCheck implements FlowStep {
    @Override
    public final void process(@NotNull FlowContext action) {
        // Reset first so a true value from an earlier run cannot survive when any condition below
        // fails.
        action.processingData().parametersCached = false;
        if (action.processingData().cachingSupported() && action.processingData().cachingEnabled) {
            ParameterCache cache = action.parameterCache();
            // A locked cache is neither written nor cleared, and parametersCached stays false.
            if (!cache.isLocked()) {
                ProcessingData data = action.processingData();
                Candidate candidate = data.getEntryPoint().getSelectedCandidate();
                // With no selected candidate the application id part of the key is null.
                CacheKey key = new CacheKey(
                        candidate != null ? candidate.applicationId() : null,
                        data.terminalConfiguration(),
                        data.kernelConfiguration()
                );
                if (cache.matches(key)) {
                    cache.store(data.cacheableParameters());
                    data.parametersCached = true;
                } else {
                    // A key mismatch empties the cache and stores nothing.
                    cache.clear();
                }
            }
        }
        // Reached whether or not caching ran, so the flow never stops at this step.
        action.proceed();
    }


    @Override
    public final void run(FlowCallback flowCallback, Object obj) {
        FlowStep.DefaultImpls.run(this, flowCallback, (FlowContext) obj);
    }

}
