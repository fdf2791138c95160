// Stand-in for the app's injection library (package G2): a provider of an object.
package G2

interface b_2 {
    fun get(): Any?
}
