package com.sdk.steps

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.s.ee.ValueProvider as ChildStepInfo
import com.s.ee.FlowStep
import com.s.ee.StepBuilder as StateListenerBuilder
import com.sdk.flow.StepContext
import com.s.provider.UptimeTimestamp
import com.s.s.GpoResponse
import com.sdk.reader.TagReader
import kotlin.ranges.IntRange

/**
 * Flow step that starts a child step reading the given tag, optionally limited to a range.
 */
class TagStep(
    private val tag: EmvTag,
    private val range: IntRange?
): FlowStep<UptimeTimestamp> {
    /**
     * Without a range, the reader is given null and no limit is passed on.
     */
    constructor(
        tag: EmvTag
    ): this(
        tag,
        null
    )

    override fun perform(stepContext: StepContext<*>) {
        with(stepContext) {
            // The stepContext state must be an UptimeTimestamp, or the cast throws
            // ClassCastException before any child is created.
            createChild(
                ChildStepInfo(
                    (state() as UptimeTimestamp).response
                ),
                StateListenerBuilder<GpoResponse>()
                    .then(
                        TagReader(
                            tag, range
                        ) as FlowStep<GpoResponse>
                    )
                    // This step only advances once the child TagReader completes (the engine goes
                    // on with the parent); there is no handler here for other outcomes.
                    .asStateListener()
            )
        }
    }

}
