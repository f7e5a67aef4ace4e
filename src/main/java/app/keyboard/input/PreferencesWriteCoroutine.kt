/*
 * Runs one of three suspend jobs chosen by mode. Mode 0 launches two PointerGestureCoroutine jobs
 * (variants 1 and 2) in the received scope and returns the second job. Mode 1 writes a name/value
 * property to the repository's persistent store. Any other mode builds an updated copy of a
 * preferences object that records the name and its value. Only the second constructor supplies a
 * repository, which mode 1 needs; without one the !! throws NullPointerException.
 */
package app.keyboard.input

import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import persistence.PersistentPropertyStore
import prefs.PreferenceKeyFactory
import prefs.PreferenceKeys
import repository.PropertyRepository

/**
 * Coroutine body shared by several call sites; [mode] selects the work done.
 */
internal class PreferencesWriteCoroutine private constructor(
    private val mode: Int,
    private val primary: Any?,
    private val secondary: Any?,
    private val repository: PropertyRepository?,
) : suspend (Any?) -> Any? {

    constructor(primary: Any?, secondary: Any?, mode: Int) : this(mode, primary, secondary, null)

    constructor(repository: PropertyRepository, name: String, value: String) : this(1, name, value, repository)

    override suspend fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val scope = p1 as CoroutineScope
                val pointerScope = primary as c3.w_2
                val observer = secondary as DragObserver
                scope.launch(block = PointerGestureCoroutine(pointerScope, observer, null, 1))
                return scope.launch(block = PointerGestureCoroutine(pointerScope, observer, null, 2))
            }
            1 -> {
                val store = repository!!.store
                val name = primary as String
                val value = secondary as String
                (store as PersistentPropertyStore).setProperty(name, value)
                return Unit
            }
            else -> {
                val preferences = p1 as o5.b_2
                // Working on a mutable copy leaves the incoming preferences object untouched.
                val map = Collections.unmodifiableMap(preferences.a)
                val copy = map.toMutableMap()
                val updated = o5.b_2(copy, false)
                val name = primary as String
                val value = secondary as String
                val namesKey = PreferenceKeys.names
                // A missing names entry reads as null and starts from an empty set; adding a name
                // already in the set leaves it unchanged.
                val names = preferences.a(namesKey) as Set<String>?
                // Record the name and store its value under its own key.
                updated.b(namesKey, (names ?: emptySet()) + name)
                updated.b(PreferenceKeyFactory.keyFor(PreferenceKeys.valueKeyBase, name), value)
                return updated.c()
            }
        }
    }
}
