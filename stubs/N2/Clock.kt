// Stand-in for the app's time library (package N2): a clock.
package N2

interface a_2 {
    /** The time in milliseconds. */
    fun c(): Long
}
