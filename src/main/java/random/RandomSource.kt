/*
 * Defines the integer random-number contract, with a shared range algorithm built on nextBits and
 * nextInt. The companion delegates every call to a platform-supplied default and serializes as a
 * marker that resolves back to that same companion.
 */
package random

import java.io.Serializable
import platform.PlatformSupport

abstract class RandomSource {
    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextInt(): Int
    abstract fun nextIntUntil(until: Int): Int
    open fun nextIntRange(from: Int, until: Int): Int {
        RandomUtils.checkRangeBounds(from, until)
        val diff = until - from
        // until - from can overflow. A positive diff, or exactly Int.MIN_VALUE, is handled by the
        // bit and modulo paths; any other overflowed value falls through to plain rejection
        // sampling.
        if (diff > 0 || diff == Int.MIN_VALUE) {
            // A power-of-two range can be filled directly from random bits
            if (diff and -diff == diff) {
                val bitCount = RandomUtils.log2(diff)
                return from + nextBits(bitCount)
            }

            while (true) {
                val rnd = nextInt().ushr(1)
                val mod = rnd % diff
                // The sum overflows negative only when rnd falls in the last partial block of size
                // diff, and rejecting those values keeps every residue equally likely.
                if (rnd - mod + (diff - 1) >= 0) {
                    return from + mod
                }
            }
        } else {
            while (true) {
                val rnd = nextInt()
                if (rnd in from until until) return rnd
            }
        }
    }

    companion object : RandomSource(), Serializable {
        @JvmField
        val defaultRandom: RandomSource = PlatformSupport.implementation.defaultRandom()

        @JvmStatic
        fun getDefault(): RandomSource {
            return defaultRandom
        }

        override fun nextBits(bitCount: Int): Int = getDefault().nextBits(bitCount)
        override fun nextInt(): Int = getDefault().nextInt()
        override fun nextIntUntil(until: Int): Int = getDefault().nextIntUntil(until)
        override fun nextIntRange(from: Int, until: Int): Int = getDefault().nextIntRange(from, until)

        /**
         * Deserializing yields the companion singleton through readResolve rather than a new
         * instance.
         */
        private fun writeReplace(): Any = SerializedDefault

        private object SerializedDefault : Serializable {
            private const val serialVersionUID: Long = 0L

            private fun readResolve(): Any = RandomSource
        }
    }
}
