/*
 * Routes activity results from the React bridge to the backup module: the export and import
 * request codes each go to their own handler.
 */
package app.bridge

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.BaseActivityEventListener
import net.dordevio.cashback.BackupFileModule

class BackupActivityListener(private val module: BackupFileModule) : BaseActivityEventListener() {

  /**
   * The result code and the nullable intent go to the handler unchanged.
   */
  override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      // Results for any other request code are ignored.
      BackupFileModule.exportRequestCode -> module.handleExportResult(resultCode, data)
      BackupFileModule.importRequestCode -> module.handleImportResult(resultCode, data)
    }
  }

}
