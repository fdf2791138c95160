// Stand-in for the app's event transport (package E2): an executor that hands each task on.
package E2

import java.util.concurrent.Executor

class q_2(private val executor: Executor) : Executor {
    override fun execute(command: Runnable) {
        executor.execute(command)
    }
}
