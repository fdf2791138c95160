// Stand-in for the app's task library (package m3): a finished task and a continuation of one.
package m3

/** A finished task: `result` when it succeeded, else the `exception` it failed with. */
class i_2(private val result: Any?, private val exception: Exception?) {
    /** True when the task succeeded. */
    fun g(): Boolean = exception == null

    fun e(): Any? = result

    fun d(): Exception? = exception
}

/** Runs on a finished task and answers a value. */
interface a_2 {
    fun k(task: i_2): Any?
}
