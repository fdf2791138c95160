/*
 * Runs under Robolectric so that Typeface, Bundle, Intent, SystemClock and the preference classes
 * work on a plain JVM. Each test builds a MultiTypeAdapter with a type number that picks one role,
 * such as font resolver, DER content codec, summary provider, executor, clock or crypto factory,
 * or it calls the static byte, path and interpolation helpers. It then checks the result against
 * values from the platform, the JDK or okio. The read and write helpers carry bare DER content,
 * with no tag or length, through an okio Buffer wrapped by the J5 reader and writer.
 */
package app.support

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import androidx.preference.EditTextPreference
import java.io.IOException
import java.net.ProtocolException
import java.security.KeyFactory
import java.security.Provider
import java.security.Security
import java.security.Signature
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.Mac
import okio.Buffer
import okio.ByteString.Companion.decodeHex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class MultiTypeAdapterTest {
    /**
     * The reader's end is the byte count, two hex digits a byte, so "ff01" gives an end of 2 and
     * the adapter sees exactly those bytes.
     */
    private fun read(type: Int, hex: String): Any? =
        MultiTypeAdapter(type).l(J5.q_2(Buffer().write(hex.decodeHex()), hex.length / 2L))

    /**
     * Returns everything the adapter wrote as lowercase hex, which is the content bytes only.
     */
    private fun write(type: Int, value: Any?): String =
        Buffer().also { MultiTypeAdapter(type).d(J5.r(it), value) }.readByteString().hex()

    @Test
    fun typefaces() {
        val adapter = MultiTypeAdapter(0)
        // Normal weight in style 0 must give the shared default instance itself, not an equal
        // copy.
        assertSame(Typeface.DEFAULT, adapter.e(I0.k.d, 0))
        val boldItalic = adapter.e(I0.k(700), 1)
        assertTrue(boldItalic.isBold && boldItalic.isItalic)
        val mono = adapter.a(I0.m_2("monospace"), I0.k(400), 0)
        assertSame(Typeface.create(Typeface.MONOSPACE, 400, false), mono)
        assertFalse(mono == Typeface.create(Typeface.SANS_SERIF, 400, false))
        assertEquals(400, mono.weight)
        assertFalse(mono.isItalic)
    }

    @Test
    fun decodesDerContent() {
        assertEquals(true, read(14, "ff"))
        assertEquals(false, read(14, "00"))
        // ff01 is read as two's complement: 0xff01 is 65281, and 65281 - 65536 = -255.
        assertEquals(-255L, read(16, "ff01"))
        // The first byte holds two arcs: 0x2a = 42 = 40 x 1 + 2. Then 86 48 is (6 shl 7) or 0x48 =
        // 840, and 86 f7 0d is 113549, in base 128 with the high bit set on every byte but the
        // last.
        assertEquals("1.2.840.113549", read(17, "2a864886f70d"))
        // 0x55 = 85 is at least 80, so the arcs are 2 and 85 - 80 = 5; 0x27 = 39 is below 40,
        // which gives 0.39.
        assertEquals("2.5", read(17, "55"))
        assertEquals("0.39", read(17, "27"))
        // Types 15, 18 and 0 all read the content as UTF-8, and c3a9 is the two bytes of é.
        for (type in intArrayOf(15, 18, 0)) assertEquals("hé", read(type, "68c3a9"))
    }

    @Test
    fun rejectsDerContentOfWrongLength() {
        // A two-byte boolean, an empty integer and a nine-byte integer, which is too wide for a
        // Long, must each give ProtocolException.
        assertThrows(ProtocolException::class.java) { read(14, "0000") }
        assertThrows(ProtocolException::class.java) { read(16, "") }
        assertThrows(ProtocolException::class.java) { read(16, "010203040506070809") }
    }

    @Test
    fun encodesDerContent() {
        assertEquals("ff", write(14, true))
        assertEquals("00", write(14, false))
        // 127 fits in one byte. 128 needs a leading zero, since 80 alone would read back as -128,
        // and -1 is the single byte ff.
        assertEquals("7f", write(16, 127L))
        assertEquals("0080", write(16, 128L))
        assertEquals("ff", write(16, -1L))
        assertEquals("2a864886f70d", write(17, "1.2.840.113549"))
        for (type in intArrayOf(15, 18, 0)) assertEquals("68c3a9", write(type, "hé"))
        // Arcs may only be separated by dots; a comma anywhere gives IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { write(17, "1,2") }
        assertThrows(IllegalArgumentException::class.java) { write(17, "1.2,3") }
    }

    @Test
    fun derRoundTrip() {
        // Long.MIN_VALUE is the widest negative integer. The identifier 2.999.3 makes its first
        // subidentifier 2 x 40 + 999 = 1079, which needs two base-128 bytes.
        for ((type, value) in listOf(14 to true, 16 to Long.MIN_VALUE, 17 to "2.999.3", 15 to "x y")) {
            assertEquals(value, read(type, write(type, value)))
        }
    }

    @Test
    fun editTextSummary() {
        val preference = EditTextPreference(RuntimeEnvironment.getApplication())
        // With no text entered the summary is the fixed "Not set"; once text is set, it is the
        // text itself.
        assertEquals("Not set", MultiTypeAdapter(0).g(preference))
        preference.text = "alice"
        assertEquals("alice", MultiTypeAdapter(0).g(preference))
    }

    @Test
    fun providesExecutorAndSchedulerConfig() {
        val ran = CountDownLatch(1)
        (MultiTypeAdapter(6).get() as Executor).execute { ran.countDown() }
        // Fails if the type-6 executor has not run the task within five seconds.
        assertTrue(ran.await(5, TimeUnit.SECONDS))

        val config = MultiTypeAdapter(0).get() as K2.b_2
        val day = 86400000L
        // DEFAULT waits 30 s, HIGHEST 1 s and VERY_LOW a day plus device idle; every priority
        // allows a delay of at most one day, 24 x 60 x 60 x 1000 ms.
        val expected = mapOf(
            B2.d_2.DEFAULT to K2.c_2(30000L, day, emptySet()),
            B2.d_2.HIGHEST to K2.c_2(1000L, day, emptySet()),
            B2.d_2.VERY_LOW to K2.c_2(day, day, setOf(K2.e_2.DEVICE_IDLE)),
        )
        assertEquals(expected, config.values)
    }

    @Test
    fun continuations() {
        val intent = Intent("com.example.MESSAGE")
        val reply = Bundle().apply { putParcelable("notification_data", intent) }
        // The continuation wraps the Intent stored under "notification_data" in the successful
        // task's Bundle, and gives null when that key is absent.
        val message = MultiTypeAdapter.notificationAdapter.k(m3.i_2(reply, null)) as S2.a_2
        assertSame(intent, message.intent)
        assertNull(MultiTypeAdapter.notificationAdapter.k(m3.i_2(Bundle(), null)))

        // A successful result passes through unchanged. A failed task becomes an IOException with
        // message SERVICE_NOT_AVAILABLE whose cause is the task's exception.
        assertSame(reply, MultiTypeAdapter.defaultAdapter.k(m3.i_2(reply, null)))
        val cause = IllegalStateException("timeout")
        val error = assertThrows(IOException::class.java) { MultiTypeAdapter.defaultAdapter.k(m3.i_2(null, cause)) }
        assertEquals("SERVICE_NOT_AVAILABLE", error.message)
        assertSame(cause, error.cause)
    }

    @Test
    fun uptimeClock() {
        val adapter = MultiTypeAdapter(0)
        val before = adapter.c()
        // c() follows elapsedRealtime, so moving Robolectric's clock 5 s forward must raise it by
        // exactly 5000.
        assertEquals(SystemClock.elapsedRealtime(), before)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        assertEquals(before + 5000, adapter.c())
    }

    @Test
    fun cryptoEngines() {
        // Each case is an adapter type, an algorithm and the engine class to expect, paired with
        // the JDK provider that serves it; with a null provider only the class is checked.
        val cases = listOf(
            Triple(3, "RSA", KeyFactory::class.java) to "SunRsaSign",
            Triple(2, "AES", Cipher::class.java) to "SunJCE",
            Triple(4, "HmacSHA256", Mac::class.java) to "SunJCE",
            Triple(0, "SHA256withRSA", Signature::class.java) to "SunRsaSign",
        )
        for ((case, providerName) in cases) {
            val (type, algorithm, engineClass) = case
            val provider = Security.getProvider(providerName)
            assertTrue(engineClass.isInstance(MultiTypeAdapter(type).getInstance(algorithm, null)))
            val engine = MultiTypeAdapter(type).getInstance(algorithm, provider)
            // Reflection is used because KeyFactory, Cipher, Mac and Signature share no supertype
            // that declares getProvider.
            assertSame(provider, engineClass.getMethod("getProvider").invoke(engine) as Provider)
        }
    }

    @Test
    fun classFiles() {
        fun isNotClassFile(path: String) = MultiTypeAdapter.isNotClassFile(K5.y_2(MultiTypeAdapter.encodeUtf8(path)))
        // Only a last segment ending in .class, in any case and after either separator, counts as
        // a class file; .class in a folder name or a bare drive like C: does not.
        assertFalse(isNotClassFile("a/B.class"))
        assertFalse(isNotClassFile("x\\A.CLASS"))
        assertTrue(isNotClassFile("a/b.txt"))
        assertTrue(isNotClassFile("a.class/b"))
        assertTrue(isNotClassFile("C:"))
    }

    @Test
    fun interpolation() {
        val xs = floatArrayOf(1f, 2f)
        val ys = floatArrayOf(10f, 30f)
        // Between points the result is linear: 1.5 is halfway, so 10 + 0.5 x 20 = 20. Outside the
        // table it scales from the origin by the nearest point's ratio: -1 x 10 = -10, -0.5 x 10 =
        // -5 and 4 x 30/2 = 60, not the 70 that extending the segment would give.
        assertEquals(-10f, MultiTypeAdapter.interpolate(-1f, xs, ys), 0f)
        assertEquals(20f, MultiTypeAdapter.interpolate(1.5f, xs, ys), 1e-4f)
        assertEquals(-5f, MultiTypeAdapter.interpolate(-0.5f, xs, ys), 1e-4f)
        assertEquals(60f, MultiTypeAdapter.interpolate(4f, xs, ys), 1e-4f)
        assertEquals(0f, MultiTypeAdapter.interpolate(3f, floatArrayOf(0f), floatArrayOf(5f)), 0f)
    }

    @Test
    fun decodesBase64() {
        // The standard and URL-safe alphabets decode alike, spaces and line ends are skipped, and
        // = pads the final group.
        assertEquals("???~~~", MultiTypeAdapter.decodeBase64("Pz8/fn5+")?.s())
        assertEquals("???~~~", MultiTypeAdapter.decodeBase64("Pz8_fn5-")?.s())
        assertEquals("hi", MultiTypeAdapter.decodeBase64("a Gk=\r\n")?.s())
        assertEquals("h", MultiTypeAdapter.decodeBase64("aA==")?.s())
        // An illegal character, an = before the end, or one leftover character that can't form a
        // byte gives null rather than throwing.
        assertNull(MultiTypeAdapter.decodeBase64("aG*k"))
        assertNull(MultiTypeAdapter.decodeBase64("aG=k"))
        assertNull(MultiTypeAdapter.decodeBase64("aGVsa"))
    }

    @Test
    fun decodesHex() {
        // Digits of either case decode, so 4A and 4a are both 74, J. An odd digit count or a
        // non-hex digit throws.
        assertEquals("JJ", MultiTypeAdapter.decodeHex("4A4a").s())
        assertThrows(IllegalArgumentException::class.java) { MultiTypeAdapter.decodeHex("686") }
        assertThrows(IllegalArgumentException::class.java) { MultiTypeAdapter.decodeHex("6g") }
    }

    @Test
    fun byteStrings() {
        val text = "héllo"
        val utf8 = MultiTypeAdapter.encodeUtf8(text)
        // é takes two UTF-8 bytes, so five characters give six, and the source String itself is
        // kept as the cached text.
        assertEquals(6, utf8.d())
        assertSame(text, utf8.c)

        val array = "hi".toByteArray()
        val copy = MultiTypeAdapter.toByteString(array)
        // Changing the array afterwards must not reach the byte string, which shows that
        // toByteString copies it.
        array[0] = 'x'.code.toByte()
        assertEquals("hi", copy.s())
    }
}
