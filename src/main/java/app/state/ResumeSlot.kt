/*
 * Coordinates one collector's wakeup through a single atomic field. The field holds null when the
 * slot is free, a parked marker when claimed, a resumed marker when a wake is pending, or the
 * suspended continuation itself. The holder claims the slot with tryPark. The collector calls
 * consumeCancel and then await, producers call wake, and clearWaiters frees the slot again.
 */
package app.state

import app.coroutines.Selector
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class ResumeSlot : Selector<StateHolder?>() {
    @Volatile
    private var _state: Any? = null
    override fun matches(holder: StateHolder?): Boolean = tryPark(holder)
    override fun split(holder: StateHolder?): Array<Continuation<Unit>?> = clearWaiters(holder)
    /**
     * Claims only a free slot, using a plain get-then-set, so it returns false whenever the state
     * is already non-null.
     */
    fun tryPark(holder: StateHolder?): Boolean {
        if (stateUpdater.get(this) != null)
            return false
        stateUpdater.set(this, SlotStates.parked())
        return true
    }

    suspend fun await() = suspendCancellableCoroutine<Unit> { cont ->
        if (!stateUpdater.compareAndSet(this@ResumeSlot, SlotStates.parked(), cont))
            cont.resume(Unit)
    }

    fun clearWaiters(holder: StateHolder?): Array<Continuation<Unit>?> {
        stateUpdater.set(this@ResumeSlot, null)
        return emptyArray()
    }

    fun wake() {
        while (true) {
            val current = stateUpdater.get(this@ResumeSlot)
            if (current == null || current == SlotStates.resumed())
                return
            if (current != SlotStates.parked()) {
                if (stateUpdater.compareAndSet(this@ResumeSlot, current, SlotStates.parked())) {
                    @Suppress("unchecked_cast")
                    (current as CancellableContinuation<Unit>).resume(Unit)
                    return
                }
                continue
            }
            if (stateUpdater.compareAndSet(this@ResumeSlot, current, SlotStates.resumed()))
                return
        }
    }

    fun consumeCancel(): Boolean {
        // The !! requires the slot to be claimed first; true means a wake arrived since the last
        // check.
        val previous = stateUpdater.getAndSet(this@ResumeSlot, SlotStates.parked())!!
        return previous == SlotStates.resumed()
    }

    companion object {
        val stateUpdater: AtomicReferenceFieldUpdater<ResumeSlot, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(ResumeSlot::class.java, Any::class.java, "_state")
    }
}
