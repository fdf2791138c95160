// Stand-in for the app's classes in package t that MultiTypeAdapter() only creates or touches.
package t

class s_2(@Suppress("UNUSED_PARAMETER") size: Int)

class G_2

class N_2 {
    companion object {
        @JvmField
        val a = N_2()
    }
}
