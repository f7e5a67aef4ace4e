/*
 * Variant 0 calls z.c_2.O() and yields Unit; any other variant reports whether its numeric input
 * exceeds zero.
 */
package app.coroutine

class ReadyCheckCoroutine(
    private val variant: Int
) : suspend (Any?) -> Any? {
    override suspend fun invoke(value: Any?): Any? {
        return when (variant) {
            0 -> {
                z.c_2.O()
                Unit
            }
            else -> (value as Number).toInt() > 0
        }
    }
}
