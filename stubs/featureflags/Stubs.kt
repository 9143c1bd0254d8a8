// Stand-in for React Native's feature flags (outside code): the provider a test sets.
package featureflags

interface FeatureFlagsProvider {
    fun enableViewRecycling(): Boolean
}

object FeatureFlags {
    @JvmField
    @Volatile
    var provider: FeatureFlagsProvider? = null
}
