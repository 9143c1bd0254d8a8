/*
 * Exposes a saved-card wallet to React Native. Cards are kept as a JSON array in an AtomicFile
 * under the app's files directory, and each card has a JPEG photo and, optionally, a PNG barcode
 * rendered from a code found in that photo. list, save and remove all run on one single-thread
 * executor, so their read-modify-write passes over the index never overlap. save decodes and
 * downscales the image, scans it with ZXing, re-renders and re-reads any code it finds, and writes
 * the index before deleting any replaced files. presentCard raises brightness while a card is
 * shown, and pause or destroy undoes it.
 */
package net.dordevio.cashback

import app.bridge.DispatchTask
import barcode.SymbolWriter
import imaging.DecoderSettings
import w3.l_2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.util.AtomicFile
import android.view.WindowManager

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.InvertedLuminanceSource
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.Result
import com.google.zxing.ResultMetadataType
import com.google.zxing.common.HybridBinarizer

import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.Executors

import org.json.JSONArray
import org.json.JSONObject

class WalletCardsModule(private val context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context), LifecycleEventListener {
  /**
   * Because there is only one worker thread, calls queue in arrival order, and a save never reads
   * an index that another call is halfway through writing.
   */
  private val executor = Executors.newSingleThreadExecutor()

  init {
    context.addLifecycleEventListener(this)
  }

  override fun getName(): String = "WalletCards"

  /**
   * Shutting down the executor lets queued tasks finish but refuses new ones.
   */
  override fun invalidate() {
    context.removeLifecycleEventListener(this); executor.shutdown(); super.invalidate()
  }

  @ReactMethod
  fun list(promise: Promise) {
    executor.execute {
      try { promise.resolve(result(read())) } catch (_: Exception) {
        promise.reject("WALLET_READ", "Unable to read saved cards.")
      }
    }
  }

  @ReactMethod
  fun save(id: String?, name: String, uri: String?, promise: Promise) {
    executor.execute {
      val created = mutableListOf<File>()
      var written = false
      try {
        val cardId = id ?: UUID.randomUUID().toString()
        require(name.trim().isNotEmpty() && name.length <= 100)
        // Only new cards are capped at 200; updates pass even when the list is full.
        val cards = read(); require(cards.length() < 200 || id != null)
        // When id is null, no stored id can equal it, so oldIndex stays null and the card is
        // appended.
        val oldIndex = (0 until cards.length()).firstOrNull { cards.getJSONObject(it).getString("id") == id }
        // A non-null id must match an existing card; an unknown id fails rather than creating a
        // card.
        require(id == null || oldIndex != null)
        val old = oldIndex?.let { cards.getJSONObject(it) }
        // The old card is copied through its JSON text, so old keeps its previous photo and
        // barcode names for removeImages after the write.
        val card = JSONObject(old?.toString() ?: "{}").put("id", cardId).put("name", name.trim())
        uri?.let {
          val source = Uri.parse(it)
          require(source.scheme == "file" || source.scheme == "content")
          val bitmap = decodeImage(source)
          try {
            val photo = File(directory, "${UUID.randomUUID()}.jpg").also(created::add)
            FileOutputStream(photo).use { out ->
              require(bitmap.compress(Bitmap.CompressFormat.JPEG, 94, out))
            }
            require(photo.length() <= 6 * 1024 * 1024)
            card.put("photo", photo.name)
            // A new photo drops the old barcode fields. If the new photo has no readable code, the
            // card ends up with no barcode at all.
            card.remove("barcode"); card.remove("barcodeFormat"); card.remove("barcodeValue")
            scan(bitmap)?.takeIf { it.text.length <= 4096 }?.let { extracted ->
              val text = extracted.text
              val format = extracted.barcodeFormat
              // These fields are set before the render attempt, so they survive even when no
              // barcode PNG is produced.
              card.put("barcodeFormat", format.name).put("barcodeValue", text)
              // The rendered barcode is optional: a failure to render or re-read it is ignored.
              try {
                val square = format == BarcodeFormat.QR_CODE ||
                  format == BarcodeFormat.DATA_MATRIX || format == BarcodeFormat.AZTEC
                val matrix = SymbolWriter().encode(text, format, if (square) 1_200 else 420, mapOf(
                  EncodeHintType.MARGIN to 24, EncodeHintType.CHARACTER_SET to "UTF-8"))
                val rendered = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
                try {
                  // Index to cell: with width 4, index 5 maps to x 1, y 1.
                  val pixels = IntArray(matrix.width * matrix.height) { index ->
                    if (matrix.get(index % matrix.width, index / matrix.width)) Color.BLACK else Color.WHITE
                  }
                  rendered.setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
                  // The rendered image must read back as the same text, format and symbology
                  // identifier; any mismatch throws and skips the PNG.
                  val verified = requireNotNull(scan(rendered)) { "Unverified barcode" }
                  require(verified.text == text && verified.barcodeFormat == format)
                  val verifiedSymbology = verified.resultMetadata?.get(ResultMetadataType.SYMBOLOGY_IDENTIFIER)
                  val extractedSymbology = extracted.resultMetadata?.get(ResultMetadataType.SYMBOLOGY_IDENTIFIER)
                  require(verifiedSymbology == extractedSymbology)
                  val barcode = File(directory, "${UUID.randomUUID()}.png").also(created::add)
                  FileOutputStream(barcode).use { out ->
                    require(rendered.compress(Bitmap.CompressFormat.PNG, 100, out))
                  }
                  card.put("barcode", barcode.name)
                } finally { rendered.recycle() }
              } catch (_: Exception) {
              }
            }
          } finally { bitmap.recycle() }
        }
        // A new card with no uri fails here; an update without a uri keeps its old photo.
        require(card.has("photo"))
        if (oldIndex == null) cards.put(card) else cards.put(oldIndex, card)
        write(cards)
        written = true
        // Old files are deleted only after the index is written, so the saved index never points
        // at a deleted file.
        old?.let { removeImages(it, card) }
        promise.resolve(result(cards))
      } catch (_: Exception) {
        // New images are only discarded while the saved index does not reference them yet.
        if (!written) created.forEach(File::delete)
        promise.reject("WALLET_SAVE", "Unable to save this card.")
      }
    }
  }

  private fun decodeImage(source: Uri): Bitmap {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
      context.contentResolver.openInputStream(source)?.use {
        BitmapFactory.decodeStream(it, null, bounds)
      }
      require(bounds.outWidth > 0 && bounds.outHeight > 0)
      val options = BitmapFactory.Options().apply {
        inSampleSize = 1
        // The sample size doubles until the longest side fits within 2400. For example, a 5000 px
        // side gives 5000, then 2500, then 1250, so the sample size is 4.
        while (maxOf(bounds.outWidth, bounds.outHeight) / inSampleSize > 2_400) {
          inSampleSize *= 2
        }
      }
      val decoded = requireNotNull(context.contentResolver.openInputStream(source)?.use {
        BitmapFactory.decodeStream(it, null, options)
      }) { "Invalid image" }
      // EXIF orientation is read from a third stream; a missing stream or a parse error counts as
      // normal orientation.
      val orientation = try {
        context.contentResolver.openInputStream(source)?.use {
          ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL)
        } ?: ExifInterface.ORIENTATION_NORMAL
      } catch (_: Exception) { ExifInterface.ORIENTATION_NORMAL }
      val matrix = Matrix().apply {
        when (orientation) {
          ExifInterface.ORIENTATION_ROTATE_90 -> setRotate(90f)
          ExifInterface.ORIENTATION_ROTATE_180 -> setRotate(180f)
          ExifInterface.ORIENTATION_ROTATE_270 -> setRotate(-90f)
          ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> setScale(-1f, 1f)
          ExifInterface.ORIENTATION_FLIP_VERTICAL -> setScale(1f, -1f)
          // Transpose is a 90 degree rotation followed by a horizontal mirror; transverse does the
          // same with -90 degrees.
          ExifInterface.ORIENTATION_TRANSPOSE -> { setRotate(90f); postScale(-1f, 1f) }
          ExifInterface.ORIENTATION_TRANSVERSE -> { setRotate(-90f); postScale(-1f, 1f) }
        }
      }
      if (matrix.isIdentity) return decoded
      // createBitmap can return its input, so the source is recycled only when a new bitmap came
      // back.
      return Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
        .also { if (it != decoded) decoded.recycle() }
    }
    return ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, source)) { decoder, info, _ ->
      val scale = 2_400.0 / maxOf(info.size.width, info.size.height)
      if (scale < 1.0) {
        decoder.setTargetSize(
          maxOf(1, (info.size.width * scale).toInt()),
          maxOf(1, (info.size.height * scale).toInt())
        )
      }
      DecoderSettings.configure(decoder)
    }
  }

  private fun scan(bitmap: Bitmap): Result? {
    // The image is tried as-is first. Only if that finds nothing is a copy rotated 90 degrees,
    // which helps with linear codes that lie vertically.
    scanOrientation(bitmap)?.let { return it }
    val width = bitmap.width; val height = bitmap.height
    val rotation = Matrix().apply { postRotate(90f) }
    val rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, rotation, false)
    return try { scanOrientation(rotated) } finally { if (rotated != bitmap) rotated.recycle() }
  }

  private fun scanOrientation(bitmap: Bitmap): Result? {
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    require(pixels.size >= bitmap.width * bitmap.height) { "Pixel array length is less than width * height" }
    // Luminance per pixel as (red + 2 * green + blue) / 4.
    val luminance = l_2(ByteArray(bitmap.width * bitmap.height) { index ->
      val pixel = pixels[index]
      (((pixel shr 16 and 255) + (pixel shr 7 and 510) + (pixel and 255)) / 4).toByte()
    }, bitmap.width, bitmap.height)
    val reader = MultiFormatReader()
    // The inverted source catches light-on-dark codes. Only NotFoundException moves on to the next
    // source, after resetting the reader.
    return listOf<LuminanceSource>(luminance, InvertedLuminanceSource(luminance)).firstNotNullOfOrNull { source ->
      try {
        reader.decode(BinaryBitmap(HybridBinarizer(source)), mapOf(
          DecodeHintType.TRY_HARDER to true))
      } catch (_: NotFoundException) { reader.reset(); null }
    }
  }

  @ReactMethod
  fun remove(id: String, promise: Promise) {
    executor.execute(DispatchTask(this, id, promise, 1))
  }

  @ReactMethod fun presentCard(visible: Boolean) {
    // The activity is read again on the UI thread because it may have gone by the time the block
    // runs.
    val activity = context.currentActivity ?: return
    activity.runOnUiThread {
      val window = context.currentActivity?.window ?: return@runOnUiThread
      window.attributes = window.attributes.apply {
        // Full brightness while visible; otherwise the window goes back to following the system
        // setting.
        screenBrightness = if (visible) 1f else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
      }
      if (visible) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
      else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
  }

  /**
   * Leaving the screen always restores normal brightness and lets the screen sleep.
   */
  override fun onHostDestroy() { presentCard(false) }

  override fun onHostResume() = Unit

  override fun onHostPause() { presentCard(false) }

  /**
   * Every access builds the path and creates the directory if it is missing.
   */
  private val directory get() = File(context.filesDir, "wallet-cards").apply { mkdirs() }
  private fun index() = AtomicFile(File(directory, "cards.json"))
  private fun read() = index().let { file ->
    if (!file.baseFile.exists() && !File("${file.baseFile.path}.bak").exists()) JSONArray()
    else JSONArray(file.readFully().toString(Charsets.UTF_8))
  }
  private fun write(cards: JSONArray) { val file = index(); val stream = file.startWrite()
    // A failed write is rolled back and the error rethrown, so the calling method rejects its
    // promise.
    try { stream.write(cards.toString().toByteArray(Charsets.UTF_8)); file.finishWrite(stream) }
    catch (error: Exception) { file.failWrite(stream); throw error } }
  private fun removeImages(old: JSONObject, kept: JSONObject) = listOf("photo", "barcode").forEach { key ->
    old.optString(key).takeIf {
      // Only plain names with no directory part are deleted, and never a name the kept card still
      // uses.
      it.isNotEmpty() && it == File(it).name && it != kept.optString(key)
    }?.let { File(directory, it).delete() }
  }
  private fun result(cards: JSONArray) = Arguments.createArray().apply {
    for (i in 0 until cards.length()) { val card = cards.getJSONObject(i)
      pushMap(Arguments.createMap().apply {
        // Missing text fields come out as empty strings rather than being left out.
        listOf("id", "name", "barcodeFormat", "barcodeValue").forEach { putString(it, card.optString(it)) }
        // A Uri entry is added only for a non-empty plain file name.
        listOf("photo", "barcode").forEach { key -> card.optString(key).takeIf { it.isNotEmpty() && it == File(it).name }?.let {
          putString("${key}Uri", Uri.fromFile(File(directory, it)).toString()) } } }) }
  }

  companion object {
    /** Removes a card on the module's executor; DispatchTask kind 1 runs it. */
    @JvmStatic
    fun removeCardAsync(module: WalletCardsModule, id: String, promise: Promise) = with(module) {
      try {
        val cards = read(); val kept = JSONArray(); var removed: JSONObject? = null
        for (i in 0 until cards.length()) {
          val card = cards.getJSONObject(i)
          // Every card with a matching id is dropped. An unknown id rewrites the index unchanged
          // and still resolves.
          if (card.getString("id") == id) removed = card else kept.put(card)
        }
        // Images are deleted only after the shorter index has been written. Passing an empty
        // object means every stored image name is deleted.
        write(kept); removed?.let { old -> removeImages(old, JSONObject()) }; promise.resolve(result(kept))
      } catch (_: Exception) {
        promise.reject("WALLET_DELETE", "Unable to delete this card.")
      }
    }
  }
}
