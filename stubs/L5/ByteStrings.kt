// Stand-in for the app's byte-string internals (package L5): path separators, hex digits and a
// shared path helper.
package L5

import K5.k

/** The path separators "/" and "\" as byte strings. */
object c_2 {
    @JvmField
    val a = k("/".toByteArray())

    @JvmField
    val b = k("\\".toByteArray())
}

object b_2 {
    /** The value of a hex digit (0-9, a-f, A-F). */
    @JvmStatic
    fun a(c: Char): Int = when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }
}

/** The shared path helper. */
class f_2 {
    companion object {
        @JvmField
        val e = f_2()
    }
}
