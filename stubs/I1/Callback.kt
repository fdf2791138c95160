// Stand-in for the app's library in package I1: a callback.
package I1

interface a_2 {
    fun h(i: Int, o: Any?)

    fun f()
}
