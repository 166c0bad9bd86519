/*
 * Waits for the IDE's plugin loading to finish, then passes the resulting PluginSet to the wrapped
 * Consumer by invoking a method looked up in ReflectCache.
 */
package com.plugin.startup

import com.P.K.P.cache.ReflectCache
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.ide.plugins.PluginSet
import java.lang.reflect.InvocationTargetException
import java.util.function.Consumer

internal class PluginSetNotifier(private val consumer: Consumer<PluginSet>) {
    suspend fun notify() {
        // Suspends until plugin initialisation completes; if that future fails, its exception
        // propagates here and the consumer is never called.
        val result: PluginSet = PluginManagerCore.initPluginFuture.await()
        run {
            val mId = -5940048415535348879L
            val sId = 75071523106218L
            // Hands the loaded plugin set to the consumer through a method resolved by id.
            val args = ReflectCache.packArgs(result)
            val m = ReflectCache.resolveMethod(mId, sId)
            try {
                // The consumer is the receiver, and the packed array is spread as the call's
                // arguments.
                m.invoke(consumer, *args)
            } catch (e: InvocationTargetException) {
                // Rethrows the invoked method's own exception, so callers never see the reflective
                // wrapper.
                throw e.targetException
            }
        }
    }
}
