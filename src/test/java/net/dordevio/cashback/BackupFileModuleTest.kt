/*
 * Drives BackupFileModule's export and import through the system document picker, and answers each
 * picker through Robolectric the way the system would. Every step calls the module with an
 * Outcome's promise, then pick answers the activity that the module started, then await waits for
 * the promise to settle. The picker request has to exist before it is answered. The backup.json
 * file in the cache folder serves as the document the user picks.
 */
package net.dordevio.cashback

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.util.Base64
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class BackupFileModuleTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var backup: BackupFileModule
    private lateinit var file: File

    @Before
    fun start() {
        controller = launch()
        backup = module()
        file = File(controller.get().cacheDir, "backup.json")
    }

    /** Answers the picker the module started, as the system would, and returns the picker's request. */
    private fun pick(resultCode: Int, uri: Uri? = Uri.fromFile(file)): Pair<String?, Int> {
        val shadow = shadowOf(controller.get())
        // Takes the request off the shadow's queue, so each pick answers one request and the next
        // pick answers the one after it.
        val request = shadow.nextStartedActivityForResult
        // A null uri sends a null result intent, which the module is expected to reject with
        // BACKUP_NO_URI.
        shadow.receiveResult(request.intent, resultCode, uri?.let { Intent().setData(it) })
        return request.intent.action to request.requestCode
    }

    private fun export(contents: String, resultCode: Int = RESULT_OK, uri: Uri? = Uri.fromFile(file)): Outcome {
        val outcome = Outcome()
        backup.exportBackupFile("backup.json", "application/json", contents, outcome.promise)
        pick(resultCode, uri)
        return outcome.await()
    }

    private fun import(resultCode: Int = RESULT_OK, uri: Uri? = Uri.fromFile(file)): Outcome {
        val outcome = Outcome()
        backup.importBackupFile(outcome.promise)
        pick(resultCode, uri)
        return outcome.await()
    }

    private fun base64(text: String) = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    @Test
    fun exportThenImportRoundTrips() {
        val exported = Outcome()
        backup.exportBackupFile("backup.json", "application/json", base64("{\"cards\":[1,2,3]}"), exported.promise)
        // Export opens ACTION_CREATE_DOCUMENT with request code 9131; import opens
        // ACTION_OPEN_DOCUMENT with request code 9132.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT to 9131, pick(RESULT_OK))
        assertEquals(mapOf("uri" to Uri.fromFile(file).toString()), exported.await().value)
        val imported = Outcome()
        backup.importBackupFile(imported.promise)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT to 9132, pick(RESULT_OK))
        assertEquals(base64("{\"cards\":[1,2,3]}"), imported.await().value)
        // A shorter second backup truncates the first.
        export(base64("{}"))
        assertEquals(base64("{}"), import().value)
    }

    @Test
    fun rejections() {
        val open = Outcome()
        backup.exportBackupFile("backup.json", "application/json", "", open.promise)
        // While the export's picker is still open, the import is rejected at once with BACKUP_BUSY
        // and starts no picker, so the pick that follows answers the export.
        assertEquals("BACKUP_BUSY", Outcome().also { backup.importBackupFile(it.promise) }.await().code)
        pick(RESULT_CANCELED)
        assertEquals("BACKUP_CANCELLED", open.await().code)
        assertEquals("BACKUP_CANCELLED", import(RESULT_CANCELED).code)
        assertEquals("BACKUP_NO_URI", export("", uri = null).code)
        assertEquals("BACKUP_NO_URI", import(uri = null).code)
        // Contents that are not valid Base64 make the write fail.
        assertEquals("BACKUP_WRITE_FAILED", export("not base64!").code)
        // The limit is 5 * 1024 * 1024 = 5,242,880 decoded bytes. A file of exactly that size
        // imports, and one byte more makes both the export and the import fail.
        val limit = 5 * 1024 * 1024
        assertEquals("BACKUP_WRITE_FAILED", export(Base64.encodeToString(ByteArray(limit + 1), Base64.NO_WRAP)).code)
        file.writeBytes(ByteArray(limit))
        assertEquals(Base64.encodeToString(ByteArray(limit), Base64.NO_WRAP), import().value)
        file.writeBytes(ByteArray(limit + 1))
        assertEquals("BACKUP_READ_FAILED", import().code)

        val pending = Outcome()
        backup.importBackupFile(pending.promise)
        // invalidate is expected to settle a request that is still waiting on its picker with
        // BACKUP_CANCELLED.
        backup.invalidate()
        assertEquals("BACKUP_CANCELLED", pending.await().code)
        // After destroy no activity is current, so both calls are rejected at once with
        // BACKUP_NO_ACTIVITY.
        controller.pause().stop().destroy()
        assertEquals("BACKUP_NO_ACTIVITY", Outcome().also { backup.exportBackupFile("b", "text/plain", "", it.promise) }.await().code)
        assertEquals("BACKUP_NO_ACTIVITY", Outcome().also { backup.importBackupFile(it.promise) }.await().code)
    }
}
