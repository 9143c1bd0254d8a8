// Stand-in for the clock library's marker annotation (outside code).
package annotations

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ClockReading
