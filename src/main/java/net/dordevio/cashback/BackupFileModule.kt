/*
 * Runs at most one backup export or import at a time, linking a JavaScript promise to the system
 * document picker. exportBackupFile and importBackupFile store the promise, plus the Base64
 * contents for export, in pending fields and then launch the picker with a request code. Picker
 * results are handled by handleExportResult and handleImportResult. These clear the pending state
 * first and then move the file I/O onto a single-thread executor. Export decodes the contents and
 * writes them, while import reads the file into Base64 through runImportResult. Both directions
 * are capped at 5 MiB. invalidate detaches the listener, stops the executor and rejects anything
 * still pending.
 */
package net.dordevio.cashback

import app.bridge.BackupActivityListener
import app.bridge.DispatchTask

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.Executors

/** Exports and imports backup payloads through user-selected documents in the Android file picker. */
class BackupFileModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    /**
     * Non-null while an export picker is open; together with pendingImportPromise it forms the
     * busy check.
     */
    private var pendingExportPromise: Promise? = null
    /**
     * Holds the Base64 text until the user picks a location; it is decoded only after that.
     */
    private var pendingExportContents: String? = null
    private var pendingImportPromise: Promise? = null
    /**
     * A single thread keeps file reads and writes off the calling thread and runs them one after
     * another in submission order.
     */
    private val fileExecutor = Executors.newSingleThreadExecutor()
    private val activityEventListener = BackupActivityListener(this)

    init {
        reactContext.addActivityEventListener(activityEventListener)
    }

    override fun getName(): String = "BackupFile"

    @ReactMethod
    fun exportBackupFile(fileName: String, mimeType: String, contents: String, promise: Promise) {
        // Each direction has only one pending slot, so a second request of either kind is rejected
        // with BACKUP_BUSY rather than overwriting the open one.
        if (pendingExportPromise != null || pendingImportPromise != null) {
            promise.reject("BACKUP_BUSY", "Another backup operation is already open.")
            return
        }
        val activity = reactContext.currentActivity
        if (activity == null) {
            promise.reject("BACKUP_NO_ACTIVITY", "No Android activity is available.")
            return
        }
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = mimeType
            putExtra(Intent.EXTRA_TITLE, fileName)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        // State is stored before launching so the result callback can find it; if the launch
        // throws, it is cleared again.
        pendingExportPromise = promise
        pendingExportContents = contents
        try {
            @Suppress("DEPRECATION")
            activity.startActivityForResult(intent, exportRequestCode)
        } catch (exception: Exception) {
            clearExportState()
            promise.reject("BACKUP_PICKER_UNAVAILABLE", "No file picker is available.", exception)
        }
    }

    @ReactMethod
    fun importBackupFile(promise: Promise) {
        if (pendingExportPromise != null || pendingImportPromise != null) {
            promise.reject("BACKUP_BUSY", "Another backup operation is already open.")
            return
        }
        val activity = reactContext.currentActivity
        if (activity == null) {
            promise.reject("BACKUP_NO_ACTIVITY", "No Android activity is available.")
            return
        }
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf(
                    "application/zip",
                    "application/x-zip-compressed",
                    "application/json",
                    "text/json",
                    "text/plain",
                    "application/octet-stream",
                ),
            )
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        pendingImportPromise = promise
        try {
            @Suppress("DEPRECATION")
            activity.startActivityForResult(intent, importRequestCode)
        } catch (exception: Exception) {
            clearImportState()
            promise.reject("BACKUP_PICKER_UNAVAILABLE", "No file picker is available.", exception)
        }
    }

    fun handleExportResult(resultCode: Int, data: Intent?) {
        // If nothing is pending, for example after invalidate has cleared the state, the result is
        // ignored.
        val promise = pendingExportPromise ?: return
        // Null contents become "", which decodes to zero bytes.
        val contents = pendingExportContents.orEmpty()
        // State is cleared before the asynchronous write, so a new backup can start while this one
        // is still writing; the promise is kept in a local variable.
        clearExportState()
        if (resultCode != Activity.RESULT_OK) {
            promise.reject("BACKUP_CANCELLED", "Backup export was cancelled.")
            return
        }
        val uri = data?.data
        if (uri == null) {
            promise.reject("BACKUP_NO_URI", "The selected export location is unavailable.")
            return
        }
        fileExecutor.execute {
            try {
                // Invalid Base64 throws IllegalArgumentException, which is caught below and
                // reported as BACKUP_WRITE_FAILED.
                val bytes = Base64.decode(contents, Base64.NO_WRAP)
                // The limit is checked on the decoded size: 5 × 1024 × 1024 = 5,242,880 bytes.
                if (bytes.size > maxBackupBytes) {
                    throw IOException("Backup exceeds 5 MB.")
                }
                // Mode "wt" truncates the file, so a shorter backup leaves no old trailing bytes;
                // a null stream becomes an IOException.
                reactContext.contentResolver.openOutputStream(uri, "wt")?.use { output ->
                    output.write(bytes)
                } ?: throw IOException("Unable to open the selected export location.")
                promise.resolve(Arguments.createMap().apply { putString("uri", uri.toString()) })
            } catch (exception: Exception) {
                promise.reject("BACKUP_WRITE_FAILED", "Unable to write the backup file.", exception)
            }
        }
    }

    fun handleImportResult(resultCode: Int, data: Intent?) {
        val promise = pendingImportPromise ?: return
        clearImportState()
        if (resultCode != Activity.RESULT_OK) {
            promise.reject("BACKUP_CANCELLED", "Backup import was cancelled.")
            return
        }
        val uri = data?.data
        if (uri == null) {
            promise.reject("BACKUP_NO_URI", "The selected backup file is unavailable.")
            return
        }
        // The module, URI and promise are handed to the executor, so the picker callback returns
        // without waiting on the read.
        fileExecutor.execute(DispatchTask(this, uri, promise, 0))
    }

    /**
     * The listener is removed first so no new result arrives. shutdown lets tasks already queued
     * finish, and pending promises are rejected before the fields are cleared.
     */
    override fun invalidate() {
        reactContext.removeActivityEventListener(activityEventListener)
        fileExecutor.shutdown()
        pendingExportPromise?.reject("BACKUP_CANCELLED", "Backup cancelled.")
        pendingImportPromise?.reject("BACKUP_CANCELLED", "Backup cancelled.")
        clearExportState()
        clearImportState()
        super.invalidate()
    }

    private fun clearExportState() {
        pendingExportPromise = null
        pendingExportContents = null
    }

    private fun clearImportState() {
        pendingImportPromise = null
    }

    companion object {
        /** Reads the picked backup file back as Base64; DispatchTask kind 0 runs it on the file executor. */
        @JvmStatic
        fun runImportResult(module: BackupFileModule, uri: Uri, promise: Promise) {
            try {
                val input = module.reactContext.contentResolver.openInputStream(uri)
                    ?: throw IOException("Unable to open the selected backup file.")
                // use closes the stream even when the size check throws.
                val contents = input.use { stream ->
                    val output = ByteArrayOutputStream()
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    while (true) {
                        val read = stream.read(buffer)
                        if (read < 0) break
                        // The check runs before each write, so a file of exactly 5,242,880 bytes
                        // passes, and reading stops at the first chunk that would go past the
                        // limit.
                        if (output.size() + read > maxBackupBytes) {
                            throw IOException("Backup exceeds 5 MB.")
                        }
                        output.write(buffer, 0, read)
                    }
                    // Base64 grows the data by about 4/3, so a 5 MiB file becomes roughly 7
                    // million characters.
                    Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
                }
                promise.resolve(contents)
            } catch (exception: Exception) {
                promise.reject("BACKUP_READ_FAILED", "Unable to read the backup file.", exception)
            }
        }

        private const val maxBackupBytes = 5 * 1024 * 1024
        /**
         * The two request codes tell the export result apart from the import result.
         */
        const val exportRequestCode = 9131
        const val importRequestCode = 9132
    }
}
