/*
 * Runs four of the adapter's roles and prints what each gives: a typeface for weight 700 in style
 * 1, an object identifier written as content bytes and read back from the same buffer, a Base64
 * decode, and each priority's schedule from the scheduler config.
 */
package app.support

import okio.Buffer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Shows a few of MultiTypeAdapter's jobs as an app calls them: `mvn -q test -Dtest=Example`. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val face = MultiTypeAdapter(0).e(I0.k(700), 1)
        println("Typeface weight 700, style 1: bold=${face.isBold} italic=${face.isItalic}")

        val oid = MultiTypeAdapter(17)
        val buffer = Buffer()
        oid.d(J5.r(buffer), "1.2.840.113549")
        println("Object identifier 1.2.840.113549 as DER content: ${buffer.snapshot().hex()}")
        // The reader's end is the buffer's whole size, so it decodes exactly the bytes just
        // written.
        println("... and read back: ${oid.l(J5.q_2(buffer, buffer.size))}")

        println("decodeBase64(\"aGVsbG8gd29ybGQ=\"): ${MultiTypeAdapter.decodeBase64("aGVsbG8gd29ybGQ=")?.s()}")

        val config = MultiTypeAdapter(0).get() as K2.b_2
        config.values.forEach { (priority, schedule) -> println("Schedule for $priority: $schedule") }
    }
}
