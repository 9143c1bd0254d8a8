// Stand-in for the analytics SDK's plugin error details (outside service): only what this project names.
package io.appmetrica.analytics.plugins

class PluginErrorDetails
