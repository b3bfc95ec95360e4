/*
 * Small standalone helpers: hex text for bytes and identity hashes, an MD5 hex digest built on
 * toHex, an id read from shared preferences with "0" as the fallback, read-only list shortcuts,
 * and a readable description of a coroutine continuation. describeContinuation relies on
 * IdHelper.failure to turn a thrown exception into a Result.Failure value that it can test for.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ids

import android.content.Context
import report.ErrorCodes
import app.store.SharedPrefsProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.DispatchedContinuation
import java.io.IOException
import java.security.MessageDigest
import java.util.Collections
import kotlin.collections.EmptyList
import kotlin.internal.IMPLEMENTATIONS
import kotlin.text.Charsets

fun addSuppressed(throwable: Throwable, exception: Throwable) {
    // Throwable.addSuppressed throws IllegalArgumentException when a throwable would suppress
    // itself, so that case is skipped.
    if (throwable !== exception) {
        IMPLEMENTATIONS.addSuppressed(throwable, exception)
    }
}

@Throws(IOException::class)
fun <T> appendElement(appendable: Appendable, element: T, transform: ((T) -> CharSequence)?) {
    // A given transform wins. Otherwise null and CharSequence go straight to append, so null is
    // written as "null", a Char is written as one character, and anything else goes through
    // toString.
    if (transform != null) {
        appendable.append(transform.invoke(element))
    } else if (element == null || element is CharSequence) {
        appendable.append(element as CharSequence?)
    } else if (element is Char) {
        appendable.append(element)
    } else {
        appendable.append(element.toString())
    }
}

fun throwIndexOverflow(): Nothing {
    throw ArithmeticException("Index overflow has happened.")
}

fun simpleClassName(o: Any): String {
    return o.javaClass.simpleName
}

fun getSsoId(context: Context): String? {
    val spRead = SharedPrefsProvider.getPreferences(context)
    // Stays "0" when no preferences are available or the "ssoid" key is missing, so this case
    // returns "0" rather than null.
    var ssoId: String? = "0"
    if (spRead != null) {
        ssoId = spRead.getString("ssoid", "0")
    }
    if ("0" == ssoId) {
        ErrorCodes.code
    }
    return ssoId
}

fun <T> lastIndex(list: List<T>): Int {
    return list.lastIndex
}

fun identityHexString(o: Any?): String {
    return Integer.toHexString(System.identityHashCode(o))
}

fun floorMod(divisible: Int, tagIdentifier: Int): Int {
    // The % result takes the dividend's sign, and adding the divisor moves it into range. For
    // example, floorMod(-7, 3) gives -7 % 3 = -1, then -1 + 3 = 2. A zero divisor throws
    // ArithmeticException.
    val z = divisible % tagIdentifier
    return if (z < 0) z + tagIdentifier else z
}

fun <T> singletonList(element: T): List<T> {
    val list: List<T> = Collections.singletonList(element)
    return list
}

fun toHex(bytes: ByteArray?): String {
    if (bytes != null) {
        var hex = ""
        if (!(bytes.size == 0)) {
            val sb = StringBuilder()
            for (b in bytes) {
                // Masking with 0xFF maps a negative byte to 0..255, and a single digit is padded,
                // so 0x0A becomes "0a" and each byte gives exactly two characters.
                val s = Integer.toHexString(b.toInt() and 0xFF)
                if (s.length < 2) {
                    sb.append('0')
                }
                sb.append(s)
            }
            hex = sb.toString()
        }

        return hex
    } else {
        return ""
    }
}

fun md5Hex(text: String?): String {
    var hashStr = ""
    if (text != null && text.isNotEmpty()) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        if (bytes.size != 0) {
            var digest: ByteArray? = null
            try {
                // If the digest cannot be obtained, digest stays null and toHex returns "", the
                // same result as for null or empty text.
                digest = MessageDigest.getInstance("MD5").digest(bytes)
            } catch (e: Exception) {
            }
            hashStr = toHex(digest)
        }
    }

    return hashStr
}

fun <T> optimizeReadOnlyList(list: List<T>): List<T> {
    val result: List<T>
    // Zero and one elements are swapped for the shared empty list or a singleton. Larger lists
    // come back as the same instance.
    when (list.size) {
        0 -> result = EmptyList
        1 -> result = singletonList(list.get(0))
        else -> result = list
    }
    return result
}

fun describeContinuation(continuation: Continuation<*>): String {
    val description: String
    if (continuation is DispatchedContinuation<*>) {
        description = continuation.toString()
    } else {
        // If toString throws, the failure becomes a Result.Failure and the class name is used in
        // its place, still followed by "@" and the identity hash in hex.
        val result: Any = try {
            continuation.toString() + "@" + identityHexString(continuation)
        } catch (e: Throwable) {
            IdHelper.failure(e)
        }

        val value: Any
        if (result !is Result.Failure) {
            value = result
        } else {
            value = continuation.javaClass.name + "@" + identityHexString(continuation)
        }

        description = value as String
    }

    return description
}
