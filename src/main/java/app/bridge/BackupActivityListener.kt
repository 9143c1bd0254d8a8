package app.bridge

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.BaseActivityEventListener
import net.dordevio.cashback.BackupFileModule

class BackupActivityListener(private val module: BackupFileModule) : BaseActivityEventListener() {

  override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      // 9131 goes to export and 9132 to import. Results for any other request code are ignored.
      9131 -> module.handleExportResult(resultCode, data)
      9132 -> module.handleImportResult(resultCode, data)
    }
  }

}
