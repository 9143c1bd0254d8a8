// Stand-in for the error reporter's frame metrics holder (outside code).
package metrics

class FrameMetricsHolder(@JvmField val aggregatorSupplier: Any?)
