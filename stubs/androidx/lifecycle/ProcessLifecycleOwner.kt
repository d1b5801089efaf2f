// Stand-in for androidx.lifecycle:lifecycle-process (an AAR, which Maven puts on no class path):
// the lifecycle owner of the whole process, created once and moved to CREATED, as the library's
// start-up does before any activity shows.
package androidx.lifecycle

class ProcessLifecycleOwner private constructor() : LifecycleOwner {
    private val registry = ProcessLifecycle()

    override val lifecycle: Lifecycle
        get() = registry

    private class ProcessLifecycle : Lifecycle() {
        private val observers = mutableListOf<LifecycleObserver>()

        override var currentState: State = State.CREATED

        override fun addObserver(observer: LifecycleObserver) {
            observers += observer
        }

        override fun removeObserver(observer: LifecycleObserver) {
            observers -= observer
        }
    }

    companion object {
        private val instance = ProcessLifecycleOwner()

        @JvmStatic
        fun get(): LifecycleOwner = instance
    }
}
