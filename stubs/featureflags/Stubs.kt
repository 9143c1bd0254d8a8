// Stand-in for React Native's feature flags (outside code): starts with the default provider (view recycling off); a caller may set another.
package featureflags

interface FeatureFlagsProvider {
    fun enableViewRecycling(): Boolean
}

class DefaultFeatureFlagsProvider : FeatureFlagsProvider {
    override fun enableViewRecycling(): Boolean = false
}

object FeatureFlags {
    @JvmField
    @Volatile
    var provider: FeatureFlagsProvider = DefaultFeatureFlagsProvider()
}
