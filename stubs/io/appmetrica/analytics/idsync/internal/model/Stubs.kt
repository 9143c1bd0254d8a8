// Stand-in for the analytics SDK's id-sync request config (outside service): only what this project names.
package io.appmetrica.analytics.idsync.internal.model

class RequestConfig
