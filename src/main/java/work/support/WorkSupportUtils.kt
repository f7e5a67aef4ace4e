/*
 * Holds stateless top-level helpers. Some map small integer codes to names. Some build ktor
 * HttpStatement objects after running a configuration block. Some join strings, and some create or
 * extend l0_2 objects through fixed call sequences. Others throw NullPointerException when a flag
 * is zero.
 */
package work.support

import convert.ProtoConverters
import helpers.Strings
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.i0_2
import kotlin.jvm.internal.l0_2
import kotlin.jvm.internal.w_2
import records.RecordValue

/** Returns the metric name for [type] 1 to 6; any other value throws. */
fun aggregateMetricName(type: Int): String = when (type) {
    1 -> "duration"
    2 -> "avg"
    3 -> "min"
    4 -> "max"
    5 -> "total"
    6 -> "count"
    else -> throw NullPointerException()
}

/** False for kinds 1 and 2, true for kinds 3 and 4; any other value throws. */
fun isKindThreeOrFour(kind: Int): Boolean = when (kind) {
    1, 2 -> false
    3, 4 -> true
    else -> throw NullPointerException()
}

/**
 * Int arithmetic wraps on overflow; hashStep("a", 1, 31) is (97 + 1) * 31 = 3038.
 */
fun hashStep(text: String, offset: Int, factor: Int): Int = (text.hashCode() + offset) * factor

fun prepareStatement(
    block: (HttpRequestBuilder) -> Unit,
    builder: HttpRequestBuilder,
    statementBuilder: HttpRequestBuilder,
    client: HttpClient
): HttpStatement {
    // The block changes builder, but the statement is made from statementBuilder. The block's
    // changes reach the statement only when both arguments are the same object.
    block(builder)
    return HttpStatement(statementBuilder, client)
}

suspend fun prepareAndExecute(
    block: (HttpRequestBuilder) -> Unit,
    builder: HttpRequestBuilder,
    statementBuilder: HttpRequestBuilder,
    client: HttpClient
): HttpResponse {
    block(builder)
    // Same rule as prepareStatement: the block edits builder, while statementBuilder is what gets
    // executed. The call suspends until execute returns the response.
    return HttpStatement(statementBuilder, client).execute()
}

suspend fun executeStatement(client: HttpClient, builder: HttpRequestBuilder): HttpResponse =
    HttpStatement(builder, client).execute()

/**
 * joinNumbers(3, 4, "v", ".") gives "v3.4".
 */
fun joinNumbers(first: Int, second: Int, prefix: String, separator: String): String =
    StringBuilder(prefix).append(first).append(separator).append(second).toString()

fun concat(first: String, second: String, third: String): String =
    StringBuilder(first).append(second).append(third).toString()

fun appendKotlinClass(factory: i0_2, type: Class<*>, builder: StringBuilder): String {
    // The result holds everything already in builder plus the appended part, and builder stays
    // changed for the caller.
    builder.append(factory.b(type))
    return builder.toString()
}

/**
 * Returned unfinished so callers can keep appending; startBuilder("a", 5, "b") holds "a5b".
 */
fun startBuilder(prefix: String, number: Int, suffix: String): StringBuilder =
    StringBuilder(prefix).append(number).append(suffix)

fun newWithStart(x: Float, y: Float): l0_2 {
    // Each factory here constructs l0_2 with (2, false) and always calls l with the start point
    // first.
    val builder = l0_2(2, false)
    builder.l(x, y)
    return builder
}

fun newWithStartAndNext(x: Float, y: Float, nextX: Float, nextY: Float): l0_2 {
    val builder = l0_2(2, false)
    builder.l(x, y)
    builder.j(nextX, nextY)
    return builder
}

fun propertyReference(owner: Class<*>, name: String, signature: String, flags: Int, factory: i0_2) =
    factory.f(w_2(owner, name, signature, flags))

fun throwNullIfZero(flag: Int) {
    // Any non-zero flag returns without effect. With zero, the exception goes to r_2.i with r_2's
    // class name before it is thrown.
    if (flag == 0) {
        val e = NullPointerException()
        kotlin.jvm.internal.r_2.i(e, kotlin.jvm.internal.r_2::class.java.name)
        throw e
    }
}

fun throwParameterNullIfZero(flag: Int, name: String) {
    if (flag == 0) {
        // Same flow as throwNullIfZero, but the message comes from r_2.g(name).
        val e = NullPointerException(kotlin.jvm.internal.r_2.g(name))
        kotlin.jvm.internal.r_2.i(e, kotlin.jvm.internal.r_2::class.java.name)
        throw e
    }
}

/**
 * The record's value is converted first, then handed to builder.e with key as the second argument.
 */
fun putConvertedValue(record: RecordValue, builder: androidx.health.platform.client.proto.r_2, key: String) {
    builder.e(ProtoConverters.toProtoValue(record.value()), key)
}

fun restartWith(builder: l0_2, x: Float, y: Float, nextX: Float, nextY: Float) {
    // e runs before the l and j calls, so they act on the builder after it.
    builder.e()
    builder.l(x, y)
    builder.j(nextX, nextY)
}

fun newWithStartAndRelative(x: Float, y: Float, relativeX: Float, relativeY: Float): l0_2 {
    val builder = l0_2(2, false)
    builder.l(x, y)
    builder.k(relativeX, relativeY)
    return builder
}

fun throwMustNotBeNullIfZero(flag: Int, name: String) {
    if (flag == 0) {
        // With name "id", the message is "id must not be null".
        val e = NullPointerException(Strings.concat(name, " must not be null"))
        kotlin.jvm.internal.r_2.i(e, kotlin.jvm.internal.r_2::class.java.name)
        throw e
    }
}

fun addTwoAndFinish(builder: l0_2, x: Float, y: Float, nextX: Float, nextY: Float) {
    // Unlike restartWith, e runs last, after both j calls.
    builder.j(x, y)
    builder.j(nextX, nextY)
    builder.e()
}

fun addRelativeAndFinish(builder: l0_2, relativeX: Float, relativeY: Float, nextX: Float, nextY: Float) {
    // Same order as addTwoAndFinish, but the first point goes through k instead of j.
    builder.k(relativeX, relativeY)
    builder.j(nextX, nextY)
    builder.e()
}

/** Returns the network type name for [type] 1 to 6, or "null" for any other value. */
fun networkTypeName(type: Int): String = when (type) {
    1 -> "NOT_REQUIRED"
    2 -> "CONNECTED"
    3 -> "UNMETERED"
    4 -> "NOT_ROAMING"
    5 -> "METERED"
    6 -> "TEMPORARILY_UNMETERED"
    else -> "null"
}
