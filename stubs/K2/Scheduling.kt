// Stand-in for the app's upload scheduler (package K2): its flags, one priority's schedule and
// the scheduler config.
package K2

import B2.d_2
import N2.a_2

/** Conditions an upload waits for. */
enum class e_2 { DEVICE_IDLE }

/** One priority's schedule: the delay, the longest delay allowed and the conditions to wait for. */
data class c_2(val delta: Long, val maxAllowedDelay: Long, val flags: Set<e_2>)

/** The scheduler config: the clock it reads and a schedule for each priority. */
class b_2(val clock: a_2, val values: Map<d_2, c_2>)
