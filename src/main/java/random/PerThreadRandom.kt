/*
 * Draws values from whatever Random randomHolder returns on each access.
 */
package random

import java.util.Random

class PerThreadRandom : AbstractPlatformRandom() {

    @JvmField
    val randomHolder = RandomThreadLocal()

    override val impl: Random
        get() = randomHolder.get()
}
