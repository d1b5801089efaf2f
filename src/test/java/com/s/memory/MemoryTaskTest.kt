package com.s.memory

import com.s.ee.KernelSessions
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemoryTaskTest {

    @After
    fun resetSamples() {
        MemoryTask.allocationCount = 0
        MemoryTask.cachedMemory = 0
    }

    /** Runs the memory task with the cached sample given (the counter past its refresh); gives the samples taken. */
    private fun samples(cached: Int): Int {
        MemoryTask.allocationCount = 1
        MemoryTask.cachedMemory = cached
        val sessions = KernelSessions()
        assertTrue("the kernel goes on after the memory checks", sessions.run(MemoryTask(), ProcessingData()))
        assertTrue(sessions.outcomes.isEmpty())
        return MemoryTask.allocationCount - 1
    }

    /** Entry, body and exit checks run in turn: a sample at the entry and one at the exit. */
    @Test
    fun theMemoryChecksSampleAtEntryAndExit() {
        assertEquals(2, samples(64 shl 20))
    }

    /** A sample that wrapped past the int range ends the checks before the exit; the kernel goes on. */
    @Test
    fun aWrappedSampleEndsTheChecks() {
        assertEquals(1, samples(-1))
    }
}
