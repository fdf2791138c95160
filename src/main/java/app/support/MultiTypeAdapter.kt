/*
 * Reads and writes primitive values through the reader and writer it is given: booleans,
 * big-endian signed integers, dotted object identifiers and strings. It also builds typefaces,
 * preference summaries, executor or scheduling configuration, task results and crypto engines. The
 * `type` fixed at construction picks the branch that every overridden method takes, and unlisted
 * codes fall to each method's default branch. Beyond `type`, instances hold no state. The
 * companion object offers stateless helpers: a path suffix test, piecewise linear interpolation,
 * typeface creation, and base64, hex and UTF-8 conversion into `K5.k` byte strings.
 */
package app.support

import I0.p_2

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log

import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.R

import com.google.crypto.tink.subtle.EngineWrapper

import java.io.IOException
import java.net.ProtocolException
import java.security.KeyFactory
import java.security.Provider
import java.security.Signature
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executors

import javax.crypto.Cipher
import javax.crypto.Mac

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

import okio.Buffer

import t.G_2
import t.N_2
import t.s_2

/**
 * A single adapter class that serves many interfaces; `type` picks which behaviour the shared
 * methods (`l`, `d`, `get`, `k`, `getInstance`) follow.
 */
class MultiTypeAdapter constructor(ignored: Any?, @JvmField val type: Int) : EngineWrapper<Any>, javax.inject.Provider<Any?>, p_2, I1.a_2, J1.e_2, J5.h_2, N2.a_2, m3.a_2 {

    /**
     * Passes null for the ignored first argument, so only `type` matters.
     */
    constructor(type: Int) : this(null, type)

    /**
     * With no family, this returns `Typeface.DEFAULT` unchanged only when the style is 0 and the
     * weight equals `I0.k.d`; otherwise the default typeface gets the requested weight.
     */
    override fun e(fontWeight: I0.k, fontStyle: Int): Typeface {
        return createTypeface(null, fontWeight, fontStyle)
    }

    override fun a(
        family: I0.m_2,
        fontWeight: I0.k,
        fontStyle: Int
    ): Typeface {
        // The family's `name` is resolved with `Typeface.create` before the weight and italic flag
        // are applied.
        return createTypeface(family.name, fontWeight, fontStyle)
    }

    /**
     * Both callbacks are no-ops for every type.
     */
    override fun h(i: Int, o: Any?) {}
    override fun f() {}

    // Type codes: 14 boolean, 16 integer as long, 17 object identifier, anything else a UTF-8 string.
    override fun l(reader: J5.q_2): Any? {
        return when (type) {
            // Codes 15 and 18 behave exactly like the fallback branch and read through
            // `reader.d()`.
            15, 18 -> reader.d()
            14 -> {
                // The boolean must occupy exactly one byte, and any non-zero byte reads as true,
                // so 0x01 and 0xff both give true.
                if (reader.b() != 1L) throw ProtocolException("unexpected length: " + reader.b() + " at " + reader)
                reader.b.readByte() != 0.toByte()
            }
            16 -> {
                val source = reader.b
                val length = reader.b()
                // Lengths 1 through 8 are accepted, because a Long holds at most eight bytes.
                if (1L > length || length >= 9L) {
                    throw ProtocolException("unexpected length: " + reader.b() + " at " + reader)
                }
                // The first byte keeps its sign, the following ones are unsigned.
                var result: Long = source.readByte().toLong()
                // The loop consumes bytes until `reader.a()` reaches `reader.c`. For the bytes FF
                // 00, it starts at -1 and gives (-1 shl 8) + 0 = -256.
                while (reader.a() < reader.c) {
                    result = (result shl 8) + (source.readByte().toInt() and 0xff)
                }
                result
            }
            17 -> {
                val buffer = Buffer()
                val firstSubidentifier = reader.e()
                // The first subidentifier packs two arcs: below 40 gives arc 0, below 80 gives arc
                // 1, and anything else gives arc 2 with the remainder, so 85 becomes "2.5".
                when (firstSubidentifier) {
                    in 0L..39L -> {
                        buffer.writeDecimalLong(0L)
                        buffer.writeByte('.'.code)
                        buffer.writeDecimalLong(firstSubidentifier)
                    }
                    in 40L..79L -> {
                        buffer.writeDecimalLong(1L)
                        buffer.writeByte('.'.code)
                        buffer.writeDecimalLong(firstSubidentifier - 40L)
                    }
                    else -> {
                        buffer.writeDecimalLong(2L)
                        buffer.writeByte('.'.code)
                        buffer.writeDecimalLong(firstSubidentifier - 80L)
                    }
                }
                while (reader.a() < reader.c) {
                    buffer.writeByte('.'.code)
                    buffer.writeDecimalLong(reader.e())
                }
                buffer.readUtf8()
            }
            else -> reader.d()
        }
    }

    override fun d(writer: J5.r, value: Any?) {
        when (type) {
            15, 18->writer.e(value as String)
            // True is written as 0xff and false as 0. The reader treats any non-zero byte as true,
            // so both values round-trip.
            14->writer.c().writeByte(if (value as Boolean) 0xff else 0)
            16->{
                val number = (value as Number).toLong()
                val sink = writer.c()
                // This computes the minimal two's-complement width, meaning the magnitude bits
                // plus one sign bit. For 128 there are 56 leading zeros, giving 9 bits and 2
                // bytes, so the output is 00 80. For 0 and -1 the result is 1 bit and a single
                // byte.
                val significantBits: Int = 65 - java.lang.Long.numberOfLeadingZeros(if (number >= 0) number else number.inv())
                var shift = ((significantBits + 7) / 8 - 1) * 8
                while (true) {
                    // `writeByte` keeps only the low 8 bits, so bytes go out most significant
                    // first.
                    sink.writeByte((number shr shift).toInt())
                    if (shift == 0) break
                    shift -= 8
                }
            }
            17->{
                val buffer = Buffer()
                buffer.writeUtf8(value as String)
                val firstArc = buffer.readDecimalLong()
                require(buffer.readByte() == '.'.code.toByte())
                writer.f(firstArc * 40 + buffer.readDecimalLong())
                while (!buffer.exhausted()) {
                    require(buffer.readByte() == '.'.code.toByte())
                    writer.f(buffer.readDecimalLong())
                }
            }
            else->writer.e(value as String)
        }
    }

    override fun g(preference: Preference): CharSequence? {
        // The cast fails for any preference other than EditTextPreference. Null or empty text
        // shows the `not_set` string, looked up through `preference.a`.
        val text = (preference as EditTextPreference).text
        return if (TextUtils.isEmpty(text)) {
            preference.a.getString(R.string.not_set)
        } else text
    }

    /**
     * Type 6 creates a new single-thread executor on every call. Every other type builds a
     * `K2.b_2` from a clock and a per-priority configuration map.
     */
    override fun get(): Any? {
        when(this.type){
            6 -> return E2.q_2(
                Executors.newSingleThreadExecutor()
            )
            else -> {
                val clock = T2.g_2(25)
                val map = HashMap<B2.d_2, K2.c_2>()
                val flags: Set<K2.e_2>? = Collections.emptySet()
                if (flags == null) {
                    throw NullPointerException("Null flags")
                }
                // The entries are DEFAULT (30000, 86400000), HIGHEST (1000, 86400000) and VERY_LOW
                // (86400000, 86400000). Only VERY_LOW carries the DEVICE_IDLE flag.
                map[B2.d_2.DEFAULT] = K2.c_2(30000L, 86400000L, flags)
                if (flags == null) {
                    throw NullPointerException("Null flags")
                }
                map[B2.d_2.HIGHEST] = K2.c_2(1000L, 86400000L, flags)
                if (flags == null) {
                    throw NullPointerException("Null flags")
                }
                val idleFlags: Set<K2.e_2>? =
                    Collections.unmodifiableSet(HashSet(Arrays.asList(K2.e_2.DEVICE_IDLE)))
                if (idleFlags == null) {
                    throw NullPointerException("Null flags")
                }
                map[B2.d_2.VERY_LOW] = K2.c_2(86400000L, 86400000L, idleFlags)
                // Three keys are configured, so this throws whenever `B2.d_2` declares more than
                // three constants.
                if (map.keys.size < B2.d_2.values().size) {
                    throw IllegalStateException("Not all priorities have been configured")
                }
                return K2.b_2(clock, map)
            }
        }
    }

    override fun k(task: m3.i_2): Any? {
        when(this.type){
            // Type 28 reads the task result as a Bundle and wraps its "notification_data" Intent
            // in `S2.a_2`. It returns null when the extra is absent.
            28->{
                val reply = task.e() as Bundle
                val intent: Intent? = reply.getParcelable("notification_data")
                return if (intent != null) {
                    S2.a_2(intent)
                } else null
            }
            else -> if (task.g()) {
                return task.e() as Bundle
            } else {
                if (Log.isLoggable("Rpc", Log.DEBUG)) {
                    Log.d("Rpc", "Error making request: " + task.d())
                }
                throw IOException("SERVICE_NOT_AVAILABLE", task.d())
            }
        }
    }

    override fun c(): Long {
        // `elapsedRealtime` counts milliseconds since boot, including deep sleep, and is
        // unaffected by wall-clock changes.
        return SystemClock.elapsedRealtime()
    }

    override fun getInstance(algorithm: String, provider: Provider?): Any {
        // Type 3 returns a KeyFactory, 2 a Cipher, 4 a Mac and anything else a Signature. A null
        // provider falls back to the default provider search, and lookup exceptions propagate to
        // the caller.
        return when (type) {
            3 -> provider?.let { KeyFactory.getInstance(algorithm, it) }
                ?: KeyFactory.getInstance(algorithm)
            2 -> provider?.let { Cipher.getInstance(algorithm, it) } ?: Cipher.getInstance(
                algorithm
            )
            4 -> provider?.let { Mac.getInstance(algorithm, it) } ?: Mac.getInstance(algorithm)
            else -> provider?.let { Signature.getInstance(algorithm, it) }
                ?: Signature.getInstance(algorithm)
        }
    }

    /**
     * The no-argument constructor uses type 8.
     */
    constructor():this(null,8){
        s_2(16)
        N_2.a
        G_2()
    }
    companion object {
        @JvmField
        var sharedInstance:MultiTypeAdapter? = null
        @JvmField
        val notificationAdapter:MultiTypeAdapter = MultiTypeAdapter( 28)
        @JvmField
        val defaultAdapter:MultiTypeAdapter = MultiTypeAdapter(29)

        @JvmStatic
        fun isNotClassFile(path: K5.y_2): Boolean {
            // If `K5.k.k` finds `L5.c_2.a`, or failing that `L5.c_2.b`, the bytes are cut with
            // `K5.k.p` after that index. Otherwise, when `path.f()` is non-null and the length is
            // 2, they become `K5.k.d`. Returns false only when the resulting text ends in
            // ".class", ignoring case, so "Foo.CLASS" gives false.
            L5.f_2.e
            var bytes: K5.k = path.a
            var index: Int = K5.k.k(bytes, L5.c_2.a)
            if (index == -1) {
                index = K5.k.k(path.a, L5.c_2.b)
            }
            if (index != -1) {
                bytes = K5.k.p(bytes, index + 1, 0, 2)
            } else if (path.f() != null && bytes.d() == 2) {
                bytes = K5.k.d
            }
            return !bytes.s().endsWith(".class", ignoreCase = true)
        }

        /**
         * Performs 1-D linear interpolation with the supplied `xs` and `ys` data. `xs` is
         * assumed to be sorted in ascending order and of the same length as `ys`. This
         * implementation enforces the curve to pass through (0,0) and will extrapolate values beyond the
         * last data point linearly.
         */
        @JvmStatic
        fun interpolate(x: Float, xs: FloatArray, ys: FloatArray): Float {
            // The lookup uses |x|, and the sign is reapplied at the end, so the curve is
            // odd-symmetric. With xs=[1,2] and ys=[10,30], x=-1.5 falls between indices 0 and 1 at
            // fraction 0.5, giving -20.
            val absX = abs(
                x
            )
            val absXSign = sign(x)
            var startIndex = Arrays.binarySearch(xs, absX)
            return if (startIndex >= 0) {
                ys[startIndex] * absXSign
            } else {
                val insertionPoint = -(startIndex + 1)
                startIndex = insertionPoint - 1
                if (startIndex >= xs.size - 1) {
                    val maxSpeed = xs[xs.size - 1]
                    val maxScale = ys[xs.size - 1]
                    // Beyond the last point, the value follows the ray from the origin through
                    // that point rather than the last segment, so x=4 gives 30/2*4 = 60. Because
                    // the signed x is used here, the sign is already included.
                    if (maxSpeed == 0f) 0.0f else maxScale / maxSpeed * x
                } else {
                    val startSpeed: Float
                    val startScale: Float
                    val endSpeed: Float
                    val endScale: Float
                    // Below the first point, interpolation runs from (0,0), so x=0.5 gives 5 with
                    // the data above.
                    if (startIndex == -1) {
                        startSpeed = 0.0f
                        startScale = 0.0f
                        endSpeed = xs[0]
                        endScale = ys[0]
                    } else {
                        startSpeed = xs[startIndex]
                        endSpeed = xs[insertionPoint]
                        startScale = ys[startIndex]
                        endScale = ys[insertionPoint]
                    }
                    val interpolatedValue =
                        if (startSpeed == endSpeed) 0.0f else (absX - startSpeed) / (endSpeed - startSpeed)
                    val clampedValue = max(0.0f, min(1.0f, interpolatedValue))
                    (clampedValue * (endScale - startScale) + startScale) * absXSign
                }
            }
        }

        @JvmStatic
        fun createTypeface(
            familyName: String?,
            fontWeight: I0.k,
            fontStyle: Int
        ): Typeface {
            var tf: Typeface? = null
            if (fontStyle == 0 && fontWeight == I0.k.d &&
                (familyName == null || familyName.length == 0)
            ) {
                return Typeface.DEFAULT
            }
            // The family is resolved with NORMAL style first. A null family leaves the base at
            // `Typeface.DEFAULT`. The numeric weight `fontWeight.a` and italic (style 1) are then
            // applied together.
            if (familyName != null) {
                tf = Typeface.create(familyName, Typeface.NORMAL)
            }
            return Typeface.create(
                tf ?: Typeface.DEFAULT,
                fontWeight.a,
                fontStyle == 1
            )
        }

        // Accepts both the standard and the URL-safe alphabet; returns null on malformed input.
        @JvmStatic
        fun decodeBase64(s: String): K5.k? {
            K5.a_2.a
            var limit = s.length
            // Trailing padding and whitespace are trimmed, so an '=' anywhere else reaches the
            // final branch and makes the result null.
            while (limit > 0) {
                val c = s[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }
            // limit*6/8 bytes is an upper bound on the output. "TWE=" trims to 3 characters and
            // reserves 2 bytes.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0
            var word = 0
            var pos = 0
            while (pos < limit) {
                val c = s[pos]
                val bits: Int
                // Letters map to 0–25 and 26–51 and digits to 52–61, since 'a' minus 71 is 26 and
                // '0' plus 4 is 52.
                if (c in 'A'..'Z') {
                    bits = c.code - 65
                } else if (c in 'a'..'z') {
                    bits = c.code - 71
                } else if (c in '0'..'9') {
                    bits = c.code + 4
                } else if (c == '+' || c == '-') {
                    bits = 62
                } else if (c == '/' || c == '_') {
                    bits = 63
                } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                    pos++
                    continue
                } else {
                    return null
                }
                // Each character shifts in 6 bits. Every fourth one flushes the low 24 bits as
                // three bytes.
                word = word shl 6 or bits
                inCount++
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
                pos++
            }
            // One leftover character is only 6 bits, too few for a byte, so it is rejected. Two
            // characters yield one byte and three yield two: "TWE" shifts 19, 22, 4 into 0x4D
            // 0x61.
            when (inCount % 4) {
                1 -> return null
                2 -> out[outCount++] = (word shl 12 shr 16).toByte()
                3 -> {
                    val shifted = word shl 6
                    out[outCount++] = (shifted shr 16).toByte()
                    out[outCount++] = (shifted shr 8).toByte()
                }
            }
            // The buffer is copied only when skipped whitespace left unused capacity.
            val bytes = if (outCount == out.size) out else out.copyOf(outCount)
            return K5.k(bytes)
        }

        @JvmStatic
        fun decodeHex(s: String): K5.k {
            // Odd lengths throw IllegalArgumentException. For each pair, the value that `L5.b_2.a`
            // gives for the first character is shifted left 4 and added to the value for the
            // second.
            require(s.length % 2 == 0) { "Unexpected hex string: $s" }
            val size = s.length / 2
            val bytes = ByteArray(size)
            for (index in 0 until size) {
                val charIndex = index * 2
                val high = L5.b_2.a(s[charIndex]) shl 4
                bytes[index] = (L5.b_2.a(s[charIndex + 1]) + high).toByte()
            }
            return K5.k(bytes)
        }

        @JvmStatic
        fun encodeUtf8(text: String): K5.k {
            val bytes = text.toByteArray(Charsets.UTF_8)
            val byteString = K5.k(bytes)
            // The source text is also stored in field `c` of the result.
            byteString.c = text
            return byteString
        }

        @JvmStatic
        fun toByteString(bs: ByteArray): K5.k {
            K5.k.d
            val length = bs.size
            a.a_2.i(bs.size, 0, length)
            // `copyOfRange` copies the whole array, so later writes to `bs` do not reach the
            // returned value.
            return K5.k(bs.copyOfRange(0, length))
        }
    }
}
