/*
 * Starts the app once and checks that a single React host is built and shared, and that it
 * registered the expected native modules and view managers in the expected order.
 */
package net.dordevio.cashback

import hosts.HostHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The README's start command: launches MainActivity and prints what the host made. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startBuildsHostOnceAndRegistersModules() {
        val activity = launch().get()
        val app = activity.application as MainApplication
        val host = app.reactHost
        val context = host.currentReactContext!!
        val modules = context.nativeModules.map { it.getName() }
        val managers = host.viewManagers.map { it.getName() }
        println("Application: ${app.javaClass.name}, activity: ${activity.javaClass.name}")
        println("Native modules: $modules")
        println("View managers: $managers")
        println("AppInfo constants: ${module<AppInfoModule>().getConstants()}")
        // assertSame checks identity: the static holder and the application must hand out one host
        // instance.
        assertSame(host, HostHolder.reactHost)
        assertSame(host, app.reactHost)
        assertSame(activity, context.currentActivity)
        // Lists compare position by position, so the registration order is part of what is
        // checked.
        assertEquals(listOf("AppInfo", "BackupFile", "WalletCards", "CashbackWidget"), modules)
        assertEquals(listOf("BVLinearGradient"), managers)
    }
}
