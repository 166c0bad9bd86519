/*
 * Obtains a value from the wrapped Supplier by invoking a method looked up in ReflectCache with no
 * arguments, and returns whatever it yields untyped.
 */
package com.plugin.startup

import com.P.K.P.cache.ReflectCache
import java.lang.reflect.InvocationTargetException
import java.util.function.Supplier

internal class SupplierInvoker(private val supplier: Supplier<*>) {
    suspend fun invoke(): Any? {
        return run {
            val mId = 809190248995451914L
            val sId = 118768633776901L
            // Calls the supplier through a method resolved by id, without arguments.
            val args = ReflectCache.emptyArgs()
            val m = ReflectCache.resolveMethod(mId, sId)
            try {
                m.invoke(supplier, *args)
            } catch (e: InvocationTargetException) {
                // Unwraps the reflective exception so a failing supplier surfaces as if it had
                // been called directly.
                throw e.targetException
            }
        }
    }
}
