// Stand-in for the app's font library (package I0): a font weight, a font family and the
// interface that resolves them to a Typeface.
package I0

import android.graphics.Typeface

/** A font weight; `a` is its value (100 to 1000). */
data class k(val a: Int) {
    companion object {
        /** The normal weight. */
        @JvmField
        val d = k(400)
    }
}

/** A generic font family ("serif", "monospace" ...), handed to the resolver by its name. */
class m_2(val name: String)

/** Resolves a weight and a style (0 upright, 1 italic), with or without a family, to a Typeface. */
interface p_2 {
    fun e(fontWeight: k, fontStyle: Int): Typeface

    fun a(family: m_2, fontWeight: k, fontStyle: Int): Typeface
}
