package net.dordevio.cashback

import android.content.Intent
import com.facebook.react.bridge.PromiseImpl
import hosts.HostHolder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Starts the app's launcher activity with a fresh host, as a cold start would. */
fun launch(intent: Intent? = null): ActivityController<MainActivity> {
    HostHolder.reactHost = null
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
}

/** A module as the JS side reaches it: from the started host's context. */
inline fun <reified T> module(): T =
    (RuntimeEnvironment.getApplication() as MainApplication).reactHost.currentReactContext!!.getNativeModule(T::class.java)!!

/** The JS side's promise, which a test waits on. */
class Outcome {
    private val settled = CountDownLatch(1)
    var value: Any? = null
    var code: String? = null
    val promise = PromiseImpl({
        value = it[0]
        settled.countDown()
    }, {
        code = (it[0] as Map<*, *>)["code"] as String
        settled.countDown()
    })

    fun await() = apply { assertTrue("promise not settled", settled.await(20, TimeUnit.SECONDS)) }
}
