/*
 * Orders candidates by ascending priority() value; CandidateList uses it to sort its candidates
 * when it is built.
 */
package com.talrolio.mpos.sdk.cardreader.entrypoint.model

import kotlin.comparisons.compareValues

class CandidateComparator : Comparator<Candidate> {

    override fun compare(o1: Candidate, o2: Candidate) =
            compareValues(o1.priority(), o2.priority())

}
