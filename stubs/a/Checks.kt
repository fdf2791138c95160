// Stand-in for the app's argument checks (package a).
package a

object a_2 {
    /** Throws unless `offset` and `count` are not negative and fit in `size`. */
    @JvmStatic
    fun i(size: Int, offset: Int, count: Int) {
        if (offset < 0 || count < 0 || offset.toLong() + count > size) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset count=$count")
        }
    }
}
