package com.s.kr

import android.animation.ValueAnimator

/** A view that runs at most one animation at a time. */
interface AnimatorHolder {
    fun getCurrentAnimator(): ValueAnimator?

    fun setCurrentAnimator(animator: ValueAnimator?)

    /** Cancels the running animation, if any, and forgets it. */
    fun cancelAnimator() {
        getCurrentAnimator()?.cancel()
        setCurrentAnimator(null)
    }
}
