// Stand-in for the error reporter's class-availability check (outside code): only the members this project calls.
package z0

object c_2 {
    @JvmStatic
    fun g(className: String, logger: io.sentry.ILogger): Any? = try {
        Class.forName(className)
        true
    } catch (error: ClassNotFoundException) {
        logger.k(io.sentry.k2_2.INFO, "Class not available: $className", error)
        false
    }
}
