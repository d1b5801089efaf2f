package com.s.task

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JobManagerTest {

    private val jobs = JobManager.create()

    /** Runs the main looper until [done] or 5 s have passed. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** A task waits its delay, runs its block off the main thread and hands the value back on it. */
    @Test
    fun taskRunsAfterItsDelayAndReportsOnTheMainThread() {
        val started = System.currentTimeMillis()
        var worker: Thread? = null
        var result: Int? = null
        var resultThread: Thread? = null
        jobs.getJob<Int>(50).execute({ worker = Thread.currentThread(); 42 }, { result = it; resultThread = Thread.currentThread() }, null)
        idleUntil { result != null }
        assertEquals(42, result)
        assertTrue(System.currentTimeMillis() - started >= 50)
        assertEquals(Looper.getMainLooper().thread, resultThread)
        assertFalse(worker == Looper.getMainLooper().thread)
    }

    @Test
    fun blockErrorReachesOnErrorOnceAndUnwrapped() {
        val errors = mutableListOf<Throwable>()
        var result: Any? = null
        jobs.getJob<Int>(0).execute({ throw IllegalStateException("card gone") }, { result = it }, { errors.add(it) })
        idleUntil { errors.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, errors.size)
        assertTrue(errors[0] is IllegalStateException)
        assertEquals(null, result)
    }

    @Test
    fun cancelDropsWaitingTasksAndLaterTasksStillRun() {
        var cancelledRan = false
        jobs.getJob<Unit>(200).execute({ cancelledRan = true }, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        jobs.cancel()
        var later: String? = null
        jobs.getJob<String>(0).execute({ "again" }, { later = it }, null)
        idleUntil { later != null }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("again", later)
        assertFalse(cancelledRan)
    }

    @Test
    fun cancellingOneTaskLeavesTheOthersRunning() {
        var timeoutRan = false
        var result: String? = null
        val timeout = jobs.getJob<Unit>(200)
        timeout.execute({ timeoutRan = true }, null, null)
        jobs.getJob<String>(100).execute({ "card read" }, { result = it }, null)
        shadowOf(Looper.getMainLooper()).idle()
        timeout.cancel()
        idleUntil { result != null }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("card read", result)
        assertFalse(timeoutRan)
    }
}
