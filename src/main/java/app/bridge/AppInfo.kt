/*
 * A plain value holder for an app's version name and code, package name and locale tag.
 */
package app.bridge

data class AppInfo(
    val versionName: String,
    val versionCode: Long,
    val packageName: String,
    val localeTag: String)
