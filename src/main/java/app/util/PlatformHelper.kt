/*
 * Gathers unrelated platform helpers behind one class whose platformType code picks the clock
 * source in getCurrentTimeMillis. The same object is also a ProtocolsHolder, Mapper and
 * RecordSource: apply turns work records into WorkInfo objects, and the selectors pick one of
 * three buckets. The companion holds stateless utilities: a binary search over newline-separated
 * byte lines, protocol filtering and encoding, a shared lazily built float array, and an editor
 * routine that deletes text around a cursor, widened to whole SpanMarker spans.
 */
package app.util

import android.content.Context
import android.media.CamcorderProfile
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.view.GestureDetector
import android.view.ViewConfiguration

import animation.Bucket
import animation.FloatCache
import animation.RecordSource

import com.zaltero.android.VariantAdapter

import gesture.GestureListener

import input.BatchEditConnection

import io.ByteBufferWriter

import java.io.EOFException
import java.nio.charset.StandardCharsets
import java.util.HashSet
import java.util.UUID

import kotlin.math.max
import kotlin.math.min

import mapping.Mapper

import net.Protocol

import protocols.ProtocolsHolder

import spans.SpanMarker

import work.Data
import work.WorkInfo

import workspec.WorkInfoRecord

class PlatformHelper(val platformType: Int) :
  ProtocolsHolder,
  Mapper,
  RecordSource {

  /**
   * This constructor always fixes platformType at 9, so getCurrentTimeMillis uses the wall clock
   * for instances built this way.
   */
  constructor(context: Context, adapter: VariantAdapter) : this(9) {
    ViewConfiguration.get(context).scaledTouchSlop
    GestureDetector(context, GestureListener(this))
  }

  override fun getPriority() = 0
  override fun getVersion() = 0

  /**
   * Picks a only for a negative time and b otherwise, since the bound works out to zero; c is
   * never returned here.
   */
  override fun selectByTime(time: Long, a: Bucket, b: Bucket, c: Bucket): Bucket {
    return a.takeIf { time < 0 * 1000000L } ?: b
  }

  override fun selectLast(time: Long, a: Bucket, b: Bucket, c: Bucket): Bucket {
    return c
  }

  /**
   * A null input returns null, and a non-null input of another type fails the cast. Each
   * WorkInfoRecord becomes one WorkInfo in the same order. Only the first progress entry is kept,
   * with Data.EMPTY when the list is null or empty. UUID.fromString throws
   * IllegalArgumentException on a malformed id, and copying tags into a HashSet drops duplicates.
   */
  override fun apply(input: Any?): Any? {
    val workRecords = input as List<WorkInfoRecord>? ?: return null

    return workRecords.map {
      val progressData = it.progress?.getOrNull(0) ?: Data.EMPTY
      val id = UUID.fromString(it.id)
      val state = it.state
      val outputData = it.outputData
      val tags = it.tags
      val runAttemptCount = it.runAttemptCount

      val workInfo = WorkInfo()
      workInfo.id = id
      workInfo.state = state
      workInfo.outputData = outputData
      workInfo.tags = HashSet(tags)
      workInfo.progress = progressData
      workInfo.runAttemptCount = runAttemptCount
      workInfo
    }
  }

  fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile? {
    return when (platformType) {
      15 -> CamcorderProfile.get(cameraId, quality)
      else -> CamcorderProfile.get(cameraId, quality)
    }
  }

  /**
   * Type 2 returns milliseconds since boot from SystemClock.elapsedRealtime, which suits only
   * interval measurement; every other type returns wall-clock time since the epoch.
   */
  fun getCurrentTimeMillis(): Long {
    return when (platformType) {
      2 -> SystemClock.elapsedRealtime()
      else -> System.currentTimeMillis()
    }
  }

  fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean {
    return when (platformType) {
      15 -> CamcorderProfile.hasProfile(cameraId, quality)
      else -> CamcorderProfile.hasProfile(cameraId, quality)
    }
  }

  companion object {

    @JvmField
    var cachedInstance: PlatformHelper? = null

    @JvmStatic
    fun searchSuffixTrie(bytes: ByteArray, trie: Array<ByteArray>, index: Int): String? {
      // The window [pos, limit) shrinks to one side of the probed line each round; an empty window
      // ends the search with null.
      var limit = bytes.size
      var pos = 0
      while (pos < limit) {
        var delimiterStart: Int
        var delimiterEnd: Int
        run {
          delimiterStart = (pos + limit) / 2
          // Backs up from the midpoint to the previous newline, or to -1 so the first line starts
          // at 0.
          while (delimiterStart > -1) {
            if (bytes[delimiterStart] == '\n'.toByte()) break
            delimiterStart--
          }
        }
        val lineStart = delimiterStart + 1
        // The scan starts one byte past lineStart, so each line is taken to hold at least one
        // byte, and the buffer must end with a newline.
        delimiterEnd = 1
        while (bytes[lineStart + delimiterEnd] != '\n'.toByte()) {
          delimiterEnd++
        }
        val lineEnd = lineStart + delimiterEnd
        val suffixLength = lineEnd - lineStart
        var index = index
        var byteMismatch = false
        var d = 0
        var p = 0
        var partMatch = 0
        var c: Int
        // Compares key and line byte by byte as unsigned values; d keeps the last difference,
        // positive when the key byte sorts after the line byte.
        while (true) {
          c = if (byteMismatch) {
            byteMismatch = false
            '.'.toInt()
          } else {
            trie[index][partMatch].toInt() and 0xff
          }
          d = c - (bytes[lineStart + p].toInt() and 0xff)
          if (d != 0) break
          p++
          partMatch++
          if (p == suffixLength) break
          // At the end of a part, the flag makes the next compared key byte a '.', and partMatch
          // is set to -1 so the increment after the dot lands on 0 of the next part.
          if (trie[index].size == partMatch) {
            if (index == trie.size - 1) {
              break
            }
            index++
            partMatch = -1
            byteMismatch = true
          }
        }

        // A key that sorts lower keeps only the lines before this one; a higher key keeps the
        // lines after its newline.
        if (d < 0) {
          limit = delimiterStart
        } else if (d > 0) {
          pos = lineEnd + 1
        } else {
          // When every compared byte is equal, the leftover line length is weighed against the key
          // bytes not yet compared, counted from the current part through every later part.
          val spanSize = suffixLength - p

          var skipCount = trie[index].size - partMatch
          index++
          while (index < trie.size) {
            skipCount += trie[index].size
            index++
          }

          // Fewer key bytes left means the key is a prefix of the line and sorts before it, so the
          // search moves lower; the reverse moves higher.
          if (skipCount < spanSize) {
            limit = delimiterStart
          } else if (skipCount > spanSize) {
            pos = lineEnd + 1
          } else {
            val textBytes = bytes
            val substringOffset = lineStart
            val substringLength = suffixLength
            return String(textBytes, substringOffset, substringLength, StandardCharsets.UTF_8)
          }
        }
      }

      return null
    }

    @JvmStatic
    val cachedFloats: FloatArray
      get() = FloatCache.cache ?: FloatArray(91).also { FloatCache.cache = it }

    @JvmStatic
    val isDalvikVm: Boolean
      get() = "Dalvik" == System.getProperty("java.vm.name")

    @JvmStatic
    fun filterHttpProtocols(protocols: List<Protocol>): List<String> {
      return protocols.filter { it != Protocol.HTTP_1_0 }
        .map { it.protocol }
    }

    @JvmStatic
    @Throws(EOFException::class)
    fun encodeProtocols(protocols: List<Protocol>): ByteArray {
      // Writes each kept protocol as a varint of its string length followed by the string, then
      // returns the writer's buffer as bytes.
      return ByteBufferWriter().run {
        filterHttpProtocols(protocols).forEach {
          writeVarint(it.length)
          writeString(it)
        }

        toByteArray(buffer)
      }
    }

    @JvmStatic
    fun deleteSpannedText(
      connection: BatchEditConnection,
      editable: Editable?,
      before: Int,
      after: Int,
      byCodePoint: Boolean
    ): Boolean {
      // Returns false without editing for a null editable, a negative count, a missing selection
      // or a selection that is not a single cursor.
      val editable = editable ?: return false

      if (before < 0 || after < 0) {
        return false
      }

      var beforePosition = Selection.getSelectionStart(editable)
      var afterPosition = Selection.getSelectionEnd(editable)

      if (beforePosition == -1 || afterPosition == -1) {
        return false
      }

      if (beforePosition != afterPosition) {
        return false
      }

      if (byCodePoint) {
        var beforeChars = max(before, 0)

        // Walks back over beforeChars code points; -1 on a broken surrogate pair
        val beforeLength = editable.length
        if (beforePosition < 0 || beforeLength < beforePosition || beforeChars < 0) {
          beforePosition = -1
        } else {
          // A low surrogate seen first means its high half must come next, and a high surrogate
          // met on its own gives -1. Example: "a" plus an emoji at 1..2, with the cursor at 3 and
          // before 1, steps to the low half at 2, then to the high half at 1, and ends at 1.
          var waitingForHighSurrogate = false
          while (beforeChars > 0) {
            beforePosition--
            if (beforePosition < 0) {
              // Running past the start clamps to 0 unless a pair was left half read.
              beforePosition = if (waitingForHighSurrogate) -1 else 0
              break
            }
            val charAt = editable[beforePosition]
            if (waitingForHighSurrogate) {
              if (!Character.isHighSurrogate(charAt)) {
                beforePosition = -1
                break
              }
              beforeChars--
              waitingForHighSurrogate = false
            } else if (!Character.isSurrogate(charAt)) {
              beforeChars--
            } else if (Character.isHighSurrogate(charAt)) {
              beforePosition = -1
              break
            } else {
              waitingForHighSurrogate = true
            }
          }
        }
        if (beforePosition == -1) {
          return false
        }

        var afterChars = max(after, 0)

        // Walks forward over afterChars code points; -1 on a broken surrogate pair
        val afterLength = editable.length
        if (afterPosition < 0 || afterLength < afterPosition || afterChars < 0) {
          afterPosition = -1
        } else {
          var waitingForLowSurrogate = false
          while (afterChars > 0) {
            if (afterPosition >= afterLength) {
              // Running past the end clamps to the length unless a pair was left half read.
              afterPosition = if (waitingForLowSurrogate) -1 else afterLength
              break
            }
            val charAt = editable[afterPosition]
            if (waitingForLowSurrogate) {
              if (!Character.isLowSurrogate(charAt)) {
                afterPosition = -1
                break
              }
              afterChars--
              afterPosition++
              waitingForLowSurrogate = false
            } else if (!Character.isSurrogate(charAt)) {
              afterChars--
              afterPosition++
            } else if (Character.isLowSurrogate(charAt)) {
              afterPosition = -1
              break
            } else {
              afterPosition++
              waitingForLowSurrogate = true
            }
          }
        }
        if (afterPosition == -1) {
          return false
        }
      } else {
        // Here the counts are UTF-16 chars, clamped to the text bounds.
        beforePosition = max(beforePosition - before, 0)
        afterPosition = min(afterPosition + after, editable.length)
      }

      val spans = editable.getSpans(
        beforePosition,
        afterPosition,
        SpanMarker::class.java
      )

      // With no SpanMarker span overlapping the range, nothing is deleted.
      if (spans.isNullOrEmpty()) {
        return false
      }

      // Widens the range so every overlapping span is deleted whole. Example: cursor 5 with before
      // 2 and after 0 gives 3..5; a span at 1..4 widens it to 1..5, deleting four chars.
      for (span in spans) {
        val start = editable.getSpanStart(span)
        val end = editable.getSpanEnd(span)
        beforePosition = min(start, beforePosition)
        afterPosition = max(end, afterPosition)
      }

      beforePosition = max(beforePosition, 0)
      afterPosition = min(afterPosition, editable.length)

      // The delete sits between beginBatchEdit and endBatchEdit on the connection, so it goes out
      // as one batch.
      connection.beginBatchEdit()
      editable.delete(beforePosition, afterPosition)
      connection.endBatchEdit()

      return true
    }

  }

}
