/*
 * Suspends until the wrapped Deferred of unknown type completes, then returns its result untyped.
 */
package com.plugin.startup

import kotlinx.coroutines.Deferred

internal class DeferredAwaiter(private val deferred: Deferred<*>) {
    suspend fun await(): Any? {
        return deferred.await()
    }
}
