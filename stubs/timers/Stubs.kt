// Stand-in for React Native's timer manager registry (outside code).
package timers

import com.facebook.react.modules.core.JavaTimerManager
import java.util.concurrent.CopyOnWriteArraySet

class TimerManagerRegistry {
    @JvmField
    val timerManagers = CopyOnWriteArraySet<JavaTimerManager>()
}
