/*
 * Holds one current value and lets any number of collectors observe it, each through its own
 * ResumeSlot. Writers go through updateState, which swaps the value under the lock and then wakes
 * every slot. After each wake, collectors re-read the value and emit it only when it differs from
 * what they last emitted. Null is stored as Symbols.nullSymbol so that a null expectedState can
 * mean "no expectation".
 */
package app.state

import app.channels.BufferOverflow
import app.coroutines.AbstractSlotHolder
import app.coroutines.ProducerFlow
import app.coroutines.Symbols
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive

class StateHolder(initial: Any?) : AbstractSlotHolder<ResumeSlot>(), MutableStateValue, Flow, ProducerFlow {
    @Volatile
    private var _state: Any? = initial
    /**
     * Even when no wake pass is running and odd while one is in progress; each extra update made
     * during a pass adds 2.
     */
    var version: Int = 0

    override fun produce(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): Flow = SlotStates.produce(this, context, capacity, onBufferOverflow)

    override suspend fun collect(collector: FlowCollector) {
        val slot = allocateSlot()
        try {
            val job = kotlin.coroutines.coroutineContext[Job]
            var lastEmitted: Any? = null
            while (true) {
                val current = stateUpdater.get(this@StateHolder)
                job?.ensureActive()
                // lastEmitted starts null, so the first value is always emitted; a stored null is
                // the non-null symbol here, so it is still tracked.
                if (lastEmitted == null || lastEmitted != current) {
                    collector.emit(if (current === Symbols.nullSymbol) null else current)
                    lastEmitted = current
                }
                // A wake that arrived during emit leaves the slot resumed, so the loop re-reads
                // the value without suspending.
                if (!slot.consumeCancel()) {
                    slot.await()
                }
            }
        } finally {
            freeSlot(slot)
        }
    }

    override suspend fun emit(value: Any?) {
        this.value = value
    }

    /**
     * Creates a new [ResumeSlot] for a collector.
     *
     * @return A new instance of [ResumeSlot].
     */
    override fun createSlot() = ResumeSlot()

    /**
     * Creates a new array of null references for use with [ResumeSlot] instances.
     *
     * @param size The number of slots to allocate in the array.
     * @return An array of nullable [ResumeSlot] instances.
     */
    override fun newSlotArray(size: Int): Array<ResumeSlot?> = arrayOfNulls(size)
    override var value: Any?
        get() {
            val value = stateUpdater.get(this)
            return if (value === Symbols.nullSymbol) null else value
        }
        set(value) {
            updateState(null, if (value == null) Symbols.nullSymbol else value)
        }

    /**
     * Returns false only when expectedState is non-null and differs from the current state;
     * setting an equal value returns true without waking anyone.
     */
    fun updateState(expectedState: Any?, newState: Any?): Boolean {
        var (curSequence, slots) = synchronized(this) {
            val oldState = _state
            if (expectedState != null && oldState != expectedState) return false
            if (oldState == newState) return true
            _state = newState
            val curSequence = version
            // An odd version means another caller is already waking the slots; it will see the new state.
            if (curSequence and 1 != 0) {
                version = curSequence + 2
                return true
            }
            version = curSequence + 1
            (curSequence + 1) to getSlots()
        }
        // Wakes the slots outside the lock, then checks whether the version moved. Example:
        // version 0 becomes 1 here, and a concurrent update bumps it to 3. The recheck sees 3
        // rather than 1, so it wakes the fresh slots again, then finds 3 unchanged and ends at the
        // even value 4.
        while (true) {
            slots?.forEach { it?.wake() }
            val slots0 = synchronized(this) {
                val sequence = version
                if (sequence == curSequence) {
                    version = curSequence + 1
                    return true
                }
                curSequence = sequence
                getSlots()
            }
            slots = slots0
        }
    }

    companion object {
        val stateUpdater: AtomicReferenceFieldUpdater<StateHolder, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                StateHolder::class.java,
                Any::class.java,
                "_state"
            )
    }
}
