// Stand-in for the app's byte library (package K5): an immutable byte string and a file path. okio
// does the searching.
package K5

import okio.ByteString.Companion.toByteString

/** An immutable byte string over `data`; `c` keeps its UTF-8 text once known. */
class k(private val data: ByteArray) {
    @JvmField
    var c: String? = null

    /** The size in bytes. */
    fun d(): Int = data.size

    /** The bytes as UTF-8 text. */
    fun s(): String = c ?: String(data, Charsets.UTF_8).also { c = it }

    companion object {
        /** The empty byte string. */
        @JvmField
        val d = k(ByteArray(0))

        /** The last index of `t` in `s`, or -1. */
        @JvmStatic
        fun k(s: k, t: k): Int = s.data.toByteString().lastIndexOf(t.data)

        /** The bytes of `s` from `begin` to `end`; bit 2 of `mask` means up to the end of `s`. */
        @JvmStatic
        fun p(s: k, begin: Int, end: Int, mask: Int): k =
            k(s.data.copyOfRange(begin, if (mask and 2 != 0) s.data.size else end))
    }
}

/** A file path held as bytes in `a`. */
class y_2(@JvmField val a: k) {
    /** The drive letter of a Windows path such as "C:" or "C:\x", or null. */
    fun f(): Char? {
        val text = a.s()
        return if (text.length >= 2 && text[1] == ':' && text[0].isLetter()) text[0] else null
    }
}

/** The shared Base64 helper. */
class a_2 {
    companion object {
        @JvmField
        val a = a_2()
    }
}
