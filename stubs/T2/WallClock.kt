// Stand-in for the app's time library (package T2): the wall-time clock.
package T2

import N2.a_2

class g_2(@Suppress("UNUSED_PARAMETER") type: Int) : a_2 {
    override fun c(): Long = System.currentTimeMillis()
}
