// Stand-in for the analytics SDK's function interface (outside service): only the member this project overrides.
package io.appmetrica.analytics.coreapi.internal.backport

interface FunctionWithThrowable<T, R> {
    fun apply_2(input: T): R
}
