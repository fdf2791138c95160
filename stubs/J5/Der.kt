// Stand-in for the app's DER codec library (package J5): a reader of one value's content bytes,
// a writer of them, and the adapter interface that decodes and encodes one kind of value.
package J5

import okio.Buffer
import okio.BufferedSink

/** Decodes one DER value's content from a reader and encodes one into a writer. */
interface h_2 {
    fun l(reader: q_2): Any?

    fun d(writer: r, value: Any?)
}

/** Reads the content of one value: the bytes of `b` up to the content's end `c`. */
class q_2(@JvmField val b: Buffer, @JvmField val c: Long) {
    private val size = b.size

    /** Bytes read so far. */
    fun a(): Long = size - b.size

    /** Bytes left before the content's end. */
    fun b(): Long = c - a()

    /** The rest of the content as UTF-8. */
    fun d(): String = b.readUtf8(b())

    /** One base-128 number: 7 bits a byte, the high bit set on every byte but the last. */
    fun e(): Long {
        var result = 0L
        while (true) {
            val byte = b.readByte().toInt()
            result = (result shl 7) or (byte and 0x7f).toLong()
            if (byte and 0x80 == 0) return result
        }
    }
}

/** Writes the content of one value into a sink. */
class r(private val sink: BufferedSink) {
    fun c(): BufferedSink = sink

    fun e(value: String) {
        sink.writeUtf8(value)
    }

    /** Writes one base-128 number, most significant group first. */
    fun f(value: Long) {
        var shift = (63 - java.lang.Long.numberOfLeadingZeros(value)) / 7 * 7
        while (shift > 0) {
            sink.writeByte(((value shr shift) and 0x7f).toInt() or 0x80)
            shift -= 7
        }
        sink.writeByte((value and 0x7f).toInt())
    }
}
