/*
 * Bridges health-record requests to a platform manager as suspend functions. Each one suspends
 * with suspendCancellableCoroutine, converts the request into platform types through
 * RequestBuilders and MetricMapper, and makes the manager call with the handler's executor and a
 * ResultCallback built around the continuation, so the caller resumes when that callback runs.
 * runForm stands apart: it wraps a StateHolder and a FormState and passes both to a_2.a.
 */
package health.records

import androidx.compose.material3.internal.a_2

import callback.ResultCallback

import conversion.RecordMapper
import conversion.RecordTypes
import conversion.RequestBuilders

import coroutine.FormCoroutine

import datatypes.HealthRecord

import form.FormState

import kotlinx.coroutines.suspendCancellableCoroutine

import metrics.AggregateMetrics

import platform.MetricMapper
import platform.SdkVersions
import platform.toPlatformAggregationType
import platform.toPlatformTimeRangeFilter

import app.health.aggregate.AggregateRequest
import requests.ReadRequest

import state.StateAdapter
import state.StateHolder

private suspend fun aggregateRecords(
  k: ClickHandler,
  a: AggregateRequest
) = suspendCancellableCoroutine {
  val manager = k.manager

  // The prepare call comes before the builder is created; readRecords keeps the same order with
  // prepareReadRequest.
  RequestBuilders.prepareAggregateRequest()
  val builder = RequestBuilders.newAggregateBuilder(a.timeRangeFilter.toPlatformTimeRangeFilter())
    .run {
      // Each data origin filter of the request is added. The aggregation types come separately from
      // `AggregateMetrics.metricsOf(a)`.
      a.dataOriginFilters.forEach {
        RequestBuilders.addDataOrigin(this, MetricMapper.toPlatformDataOrigin(it))
      }

      val groupBy = AggregateMetrics.metricsOf(a)

      groupBy.forEach {
        RequestBuilders.addAggregationType(this, it.toPlatformAggregationType())
      }

      build()
    }

  manager.aggregate(builder, k.executor, ResultCallback(it))
}

private suspend fun insertRecords(
  k: ClickHandler,
  records: List<HealthRecord>
) = suspendCancellableCoroutine {
  val manager = k.manager
  // Every record is converted before the call, so the manager receives one list in input order.
  val mapped = records.map { RecordMapper.toPlatformRecord(it) }
  manager.insertRecords(mapped, k.executor, ResultCallback(it))
}

private suspend fun readRecords(
  k: ClickHandler,
  b: ReadRequest
) = suspendCancellableCoroutine {
  val manager = k.manager
  val pageToken = b.pageToken
  RequestBuilders.prepareReadRequest()
  val recordType = b.recordType
  var type: Class<*>? = null
  // Extended types are consulted only on SDKs that support them. An unknown type falls back to the
  // base table, and if that has no entry either, IllegalArgumentException is thrown inside the
  // suspend block.
  if (SdkVersions.supportsNewRecordTypes()) {
    type = RecordTypes.extendedRecordTypes[recordType]
  }
  if (type == null) {
    type = RecordTypes.recordTypes[recordType]
      ?: throw IllegalArgumentException("Unsupported record type $recordType")
  }
  val builder = RequestBuilders.newReadBuilder(type)
    .setTimeRangeFilter(b.timeRangeFilter.toPlatformTimeRangeFilter())
    .setPageSize(b.pageSize)
    .apply {
      for (origin in b.dataOriginFilters) {
        RequestBuilders.addDataOriginFilter(this, MetricMapper.toPlatformDataOrigin(origin))
      }

      // A page token continues an earlier read, so it is parsed as a Long, and a non-numeric token
      // throws NumberFormatException; the sort order is set only for a first page.
      if (pageToken != null) {
        RequestBuilders.setPageToken(this, pageToken.toLong())
      }

      if (pageToken == null) {
        RequestBuilders.setAscendingOrder(this, b.ascendingOrder)
      }
    }

  manager.readRecords(builder.build(), k.executor, ResultCallback(it))
}

private suspend fun runForm(holder: StateHolder, form: FormState) {
  val adapter = StateAdapter(holder, 0)
  val coroutine = FormCoroutine(form, holder, null, 13)
  a_2.a(adapter, coroutine)
}
