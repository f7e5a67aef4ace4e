package com.zaltero.android.services

import android.content.Context
import android.util.Log
import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Persistent list of one model type, kept as JSON in the app's files under [name].
 * Loaded once; the objects handed out are the live ones, so callers may edit them and
 * call [save]. [insert] and [delete] reach the disk only at [save].
 */
class ModelStore<T>(context: Context, private val name: String, private val serializer: KSerializer<T>) {
    private val file = File(context.applicationContext.filesDir, "store_$name.json")
    private val items: MutableList<T> by lazy { load() }

    fun insert(item: T) {
        if (items.none { it === item }) items.add(item)
    }

    fun delete(item: T) {
        items.remove(item)
    }

    fun deleteAll() = items.clear()

    fun deleteAll(predicate: (T) -> Boolean) {
        items.removeAll(predicate)
    }

    fun fetchAll(): List<T> = items.toList()

    fun fetch(predicate: (T) -> Boolean): List<T> = items.filter(predicate)

    fun first(): T? = items.firstOrNull()

    fun first(predicate: (T) -> Boolean): T? = items.firstOrNull(predicate)

    fun save() {
        try {
            file.writeText(fileJson.encodeToString(ListSerializer(serializer), items))
        } catch (e: Exception) {
            Log.e("ModelStore", "Failed to save $name: $e")
        }
    }

    private fun load(): MutableList<T> {
        if (!file.exists()) return mutableListOf()
        return try {
            fileJson.decodeFromString(ListSerializer(serializer), file.readText()).toMutableList()
        } catch (e: Exception) {
            Log.e("ModelStore", "Failed to load $name: $e")
            // Keep the unreadable file aside so the next save does not lose its contents.
            runCatching { file.copyTo(File(file.parentFile, "${file.name}.unreadable-${System.currentTimeMillis()}")) }
                .onFailure { Log.e("ModelStore", "Failed to keep copy of $name: $it") }
            mutableListOf()
        }
    }

    companion object {
        /** Shared JSON setup: tolerates keys a model no longer declares. */
        val json = Json { ignoreUnknownKeys = true }

        // Time- and id-valued defaults must be written, or they would be drawn anew on load.
        private val fileJson = Json(json) { encodeDefaults = true }
    }
}
