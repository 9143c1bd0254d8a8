package net.dordevio.cashback

import android.content.ContentProvider
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class WalletCardsModuleTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var wallet: WalletCardsModule

    @Before
    fun start() {
        controller = launch()
        wallet = module()
    }

    /** A photo of a card: the code rendered by zxing into a PNG under the cache folder. */
    private fun photo(text: String, format: BarcodeFormat, width: Int, height: Int): String {
        val matrix = MultiFormatWriter().encode(text, format, width, height)
        // The pixels are filled row by row: index it maps to column it % width and row it / width.
        // For a matrix 300 wide, index 601 is column 1 of row 2.
        val pixels = IntArray(matrix.width * matrix.height) { if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE }
        val bitmap = Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        val file = File(controller.get().cacheDir, "$text.png")
        // PNG is lossless and ignores the quality value, so the module reads exactly the modules
        // that were drawn.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file).toString()
    }

    /**
     * The promise value arrives as Any?, so the cast to a list of string maps is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun cards(outcome: Outcome) = outcome.await().value as List<Map<String, String>>

    private fun save(id: String?, name: String, uri: String?) = Outcome().also { wallet.save(id, name, uri, it.promise) }.await()

    private fun list() = cards(Outcome().also { wallet.list(it.promise) })

    private fun file(uri: String) = File(Uri.parse(uri).path!!)

    @Test
    fun saveReadsAndRendersTheBarcodeAndListShowsTheCards() {
        // The name is passed with spaces around it and is expected back trimmed.
        val qr = cards(save(null, " Coffee ", photo("CASHBACK-42", BarcodeFormat.QR_CODE, 300, 300))).single()
        assertEquals(listOf("Coffee", "QR_CODE", "CASHBACK-42"), listOf(qr["name"], qr["barcodeFormat"], qr["barcodeValue"]))
        assertTrue(file(qr["photoUri"]!!).isFile && file(qr["barcodeUri"]!!).isFile)
        save(null, "Grocer", photo("5901234123457", BarcodeFormat.EAN_13, 400, 160))
        val listed = list()
        // Cards are expected in the order in which they were saved.
        assertEquals(listOf("Coffee", "Grocer"), listed.map { it["name"] })
        assertEquals(listOf("EAN_13", "5901234123457"), listOf(listed[1]["barcodeFormat"], listed[1]["barcodeValue"]))
    }

    /** Serves files of the cache folder as content:// uris, as a document provider would. */
    class Photos : ContentProvider() {
        override fun openFile(uri: Uri, mode: String) = ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) = null
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    @Test
    fun saveTakesAContentPhoto() {
        // Registers the provider under the authority "photos" before save opens the content uri.
        Robolectric.setupContentProvider(Photos::class.java, "photos")
        // Writes CASHBACK-42.png into the cache folder. Its file uri is discarded, because save is
        // given the content uri instead.
        photo("CASHBACK-42", BarcodeFormat.QR_CODE, 300, 300)
        val card = cards(save(null, "Coffee", "content://photos/CASHBACK-42.png")).single()
        assertEquals("CASHBACK-42", card["barcodeValue"])
    }

    @Test
    fun editKeepsOrReplacesThePhoto() {
        val card = cards(save(null, "Coffee", photo("CASHBACK-42", BarcodeFormat.QR_CODE, 300, 300))).single()
        // A null uri with an existing id only renames the card: its id, photo and barcode image
        // must stay the same.
        val renamed = cards(save(card["id"], "Cafe", null)).single()
        assertEquals(listOf(card["id"], "Cafe", card["photoUri"], card["barcodeUri"]), listOf(renamed["id"], renamed["name"], renamed["photoUri"], renamed["barcodeUri"]))
        val replaced = cards(save(card["id"], "Cafe", photo("NEW-7", BarcodeFormat.QR_CODE, 300, 300))).single()
        assertEquals("NEW-7", replaced["barcodeValue"])
        // A new photo stores new files, and both old files must be gone.
        assertNotEquals(card["photoUri"], replaced["photoUri"])
        assertFalse(file(card["photoUri"]!!).exists() || file(card["barcodeUri"]!!).exists())
    }

    @Test
    fun removeDeletesTheCardAndItsImages() {
        val card = cards(save(null, "Coffee", photo("CASHBACK-42", BarcodeFormat.QR_CODE, 300, 300))).single()
        // remove resolves with the list that is left, here empty.
        assertEquals(emptyList<Any>(), cards(Outcome().also { wallet.remove(card["id"]!!, it.promise) }))
        assertEquals(emptyList<Any>(), list())
        assertFalse(file(card["photoUri"]!!).exists() || file(card["barcodeUri"]!!).exists())
    }

    @Test
    fun saveRejections() {
        val image = photo("CASHBACK-42", BarcodeFormat.QR_CODE, 300, 300)
        val text = File(controller.get().cacheDir, "note.png").apply { writeText("not an image") }
        // Each case must be rejected with WALLET_SAVE: a name that is blank after trimming, a name
        // of 101 characters, no photo, an unknown id, an https uri, and a file that is not an
        // image.
        for ((id, name, uri) in listOf(Triple(null, " ", image), Triple(null, "x".repeat(101), image), Triple(null, "Coffee", null),
                Triple("missing", "Coffee", image), Triple(null, "Coffee", "https://example.invalid/a.png"), Triple(null, "Coffee", Uri.fromFile(text).toString()))) {
            assertEquals("WALLET_SAVE", save(id, name, uri).code)
        }
        // None of the rejected saves may leave a card behind.
        assertEquals(emptyList<Any>(), list())
    }

    @Test
    fun presentCardBrightensUntilTheScreenIsLeft() {
        val window = controller.get().window
        // Pairs the window's brightness override with whether FLAG_KEEP_SCREEN_ON is set.
        fun shown() = window.attributes.screenBrightness to (window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0)
        // true is expected to set full brightness (1f) and keep the screen on; false restores
        // BRIGHTNESS_OVERRIDE_NONE and clears the flag.
        wallet.presentCard(true)
        assertEquals(1f to true, shown())
        wallet.presentCard(false)
        assertEquals(BRIGHTNESS_OVERRIDE_NONE to false, shown())
        wallet.presentCard(true)
        // Leaving the screen by pause must restore the defaults. Destroy must do the same after
        // the card has been presented again.
        controller.pause()
        assertEquals(BRIGHTNESS_OVERRIDE_NONE to false, shown())
        controller.resume()
        wallet.presentCard(true)
        controller.destroy()
        assertEquals(BRIGHTNESS_OVERRIDE_NONE to false, shown())
    }
}
