// Stand-in for the analytics SDK's config types (outside service): only what this project names.
package io.appmetrica.analytics

class AppMetricaConfig

class AppMetricaLibraryAdapterConfig
