/*
 * Holds one image and takes it through text recognition, on-screen layout and translation,
 * reporting progress through a LiveData state that observers watch. updateBitmap stores the image
 * and clears earlier results. analyze sends the image as Base64 JPEG to ImageTranslateApi and
 * keeps the first response. buildTranslationResult turns that response into per-paragraph boxes
 * scaled to a target size and caches them. translate sends each box's text to TranslateAllApi and
 * fits the returned pieces back into copies of those boxes. Each step reads the previous step's
 * result, so they must run in that order.
 */
package text.voice.camera.translate.activities.newcamera

import android.graphics.Bitmap
import android.util.Base64
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.core.BatchResponse
import app.core.ImageTranslateModel
import app.core.TranslationResult
import java.io.ByteArrayOutputStream
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt
import text.voice.camera.translate.activities.language.model.Language
import text.voice.camera.translate.api.implement.ImageTranslateApi
import text.voice.camera.translate.api.implement.TranslateAllApi

class CameraTranslateViewModel : ViewModel() {
    /**
     * Every transition is sent with postValue, so an observer may see only the latest of several
     * quick changes.
     */
    enum class TranslateState {
        IDLE,
        READY,
        RUNNING,
        ANALYZE_DONE,
        ANALYZE_ERROR,
        TRANSLATE_DONE,
        TRANSLATE_ERROR,
    }

    var bitmap: Bitmap? = null
        private set

    /**
     * Observers attached before any work starts receive IDLE.
     */
    private val theState by lazy { MutableLiveData<TranslateState>().apply { value = TranslateState.IDLE } }
    private val theAPI by lazy { ImageTranslateApi() }
    private val theTransApi by lazy { TranslateAllApi() }
    /**
     * Set only by a successful analyze callback and cleared by updateBitmap;
     * buildTranslationResult dereferences it with !!.
     */
    private var analyzeResult: BatchResponse.Response? = null
    /**
     * Built at most once per analysis; later calls return it unchanged, even with a different
     * width or height.
     */
    var cachedResult: ImageTranslateModel? = null
        private set
    var lastTranslation: ImageTranslateModel? = null
        private set

    /**
     * Gives the direction from b2 to b1 in degrees, in the range -180 to 180; atan2(0.0, 1.0) is
     * 0, so the subtraction leaves the value as it is. Example: b1 (100, 50), b2 (0, 50) gives
     * atan2(0, 100) = 0 degrees; b1 (0, 0), b2 (10, 10) gives -135.
     */
    private fun angleBetween(b1: ImageTranslateModel.Point2, b2: ImageTranslateModel.Point2): Float {
        var angle = atan2((b1.y - b2.y).toDouble(), (b1.x - b2.x).toDouble()).toFloat()
        angle -= atan2(0.0, 1.0).toFloat() // Subtract angle of current direction relative to image.

        return (angle * (180 / Math.PI)).toFloat()
    }

    fun buildTranslationResult(
        width: Int,
        height: Int,
    ): ImageTranslateModel? {
        // The width and height arguments are ignored once a layout is cached.
        cachedResult?.let {
            return it
        }
        // Throws if analyze has not completed successfully since the last updateBitmap.
        val symbolTextAnnotations = analyzeResult!!.textAnnotations
        // Only the first page of the recognised text is laid out; a null page or no blocks returns
        // null.
        val firstPage = analyzeResult!!.fullTextAnnotation?.pages?.first()
        val blocks = firstPage?.blocks
        // The factor comes from the height alone and is applied to x and y. Example: target height
        // 1000 and page height 2000 give 0.5, so vertex (400, 600) becomes (200, 300).
        if (firstPage != null && !blocks.isNullOrEmpty()) {
            //scale by y
            val scale = height / firstPage.height.toFloat()
            //get original language
            var originalLocale: String? = null
            var displayLanguage: String? = null
            // A locale is read only when at least one text annotation exists; if either value
            // stays null, the method falls through and returns null.
            if (symbolTextAnnotations.isNotEmpty()) {
                displayLanguage = symbolTextAnnotations.first().locale
                originalLocale = analyzeResult!!.fullTextAnnotation!!.locale
            }
            if (displayLanguage != null && originalLocale != null) {
                // "und" (undetermined) is replaced by "en".
                if (displayLanguage == "und") displayLanguage = "en"
                val recognizedWords: MutableList<ImageTranslateModel.TextAnnotation> = mutableListOf()
                for ((_, paragraphs) in blocks) {
                    // Each paragraph becomes one annotation: symbols within a word are joined
                    // directly, and words are separated by a space and then trimmed.
                    if (paragraphs != null) for ((_, words, boundingBox) in paragraphs) {
                        val text: StringBuffer = StringBuffer()
                        if (words != null) {
                            for ((symbols) in words) {
                                for ((symbolText) in symbols) {
                                    text.append(symbolText)
                                }
                                text.append(" ")
                            }
                        }
                        val lineText = text.toString().trim()
                        // only bounding boxes with exactly four vertices are used
                        val vertices = boundingBox.vertices
                        if (text.isNotEmpty() && vertices?.size == 4) {
                            val l = ArrayList<ImageTranslateModel.Point2>()
                            l.add(
                                ImageTranslateModel.Point2(
                                    vertices[0].x * scale,
                                    vertices[0].y * scale
                                )
                            )
                            l.add(
                                ImageTranslateModel.Point2(
                                    vertices[1].x * scale,
                                    vertices[1].y * scale
                                )
                            )
                            l.add(
                                ImageTranslateModel.Point2(
                                    vertices[2].x * scale,
                                    vertices[2].y * scale
                                )
                            )
                            l.add(
                                ImageTranslateModel.Point2(
                                    vertices[3].x * scale,
                                    vertices[3].y * scale
                                )
                            )
                            val lineLength = sqrt(
                                ((l[3].x - l[0].x).toDouble().pow(2).toFloat() +
                                        (l[3].y - l[0].y).toDouble().pow(2).toFloat()).toDouble()
                            )
                            // The angle runs from vertex 3 to vertex 2. Example: vertices 2 (100,
                            // 50) and 3 (0, 50) give 0 degrees, so the box is level.
                            val angleTemp = angleBetween(l[2], l[3])
                            // The first value is always 0, and the anchor point is a copy of
                            // vertex 3.
                            recognizedWords.add(
                                ImageTranslateModel.TextAnnotation(
                                    0f,
                                    angleTemp,
                                    lineText,
                                    ImageTranslateModel.BoundingPoly(
                                        l[0],
                                        l[1],
                                        l[2],
                                        l[3]
                                    ),
                                    ImageTranslateModel.Point2(
                                        l[3].x,
                                        l[3].y
                                    )
                                )
                            )
                        }
                    }
                }
                // If no paragraph yields a box, cachedResult stays null, so the next call rebuilds
                // from the same analysis.
                if (recognizedWords.isNotEmpty()) {
                    cachedResult = ImageTranslateModel(
                        recognizedWords,
                        originalLocale,
                        displayLanguage,
                        width = width.toFloat(),
                        height = height.toFloat()
                    )
                }

                return cachedResult
            }

        }
        return null
    }

    /**
     * The recognised text (one line per box) and its language, as the source of a text
     * translation; null until the analysis has been laid out.
     */
    fun getResult(): TranslationResult? = cachedResult?.let { model ->
        TranslationResult(model.locale, model.textAnnotations.joinToString("\n") { it.text })
    }

    /**
     * Throws if updateBitmap was never called; the layout is scaled to the bitmap's own pixel
     * size.
     */
    fun getTranslationResult() = buildTranslationResult(bitmap!!.width, bitmap!!.height)

    /**
     * A new bitmap clears the analysis, cached layout and translation so none belongs to the old
     * image.
     */
    fun updateBitmap(newBitmap: Bitmap) {
        bitmap = newBitmap
        analyzeResult = null
        cachedResult = null
        lastTranslation = null

        // Posted, so this can be called from any thread; READY tells observers that analyze can
        // run.
        theState.postValue(TranslateState.READY)
    }

    fun removeStateObservers(owner: LifecycleOwner){
        theState.removeObservers(owner)
    }

    fun observeState(owner: LifecycleOwner, observer: Observer<TranslateState>) {
        theState.observe(owner, observer)
    }

    /**
     * Needs a cached layout from buildTranslationResult. Otherwise it posts TRANSLATE_ERROR and
     * makes no request.
     */
    fun translate(theLang: Language, force: Boolean = true) {
        val current = cachedResult
        if (current == null){
            theState.postValue(TranslateState.TRANSLATE_ERROR)
            return
        }
        // When force is false and a translation exists, TRANSLATE_DONE is only posted again.
        if (force || lastTranslation == null){
            // If the target matches the recognised locale, a copy of the layout becomes the
            // translation and no request is sent.
            if (current.locale == theLang.code) {
                lastTranslation = current.copy()
                theState.postValue(TranslateState.TRANSLATE_DONE)
                return
            }
            // One string per box goes out, and the source language is left for the service to
            // detect.
            theTransApi.translateAll(current.textAnnotations.map { it.text },
                "auto", theLang.code) { transTextAnnotations ->
                //detect fail
                val translationResult = if (transTextAnnotations == null) TranslateState.TRANSLATE_ERROR else {
                    val textAnnotations = mutableListOf<ImageTranslateModel.TextAnnotation>()
                    //clean text of temp data
                    current.textAnnotations.forEach {
                        // Copies keep each box's geometry and angle, with the text cleared so
                        // translated pieces can be appended.
                        textAnnotations.add(it.copy().apply { text = "" })
                    }
                    val allTransText = StringBuffer()
                    var i = 0
                    var j = 0
                    // Walks boxes and results together: while a box's text contains the current
                    // result's source text, that translation is appended and the next result is
                    // tried; otherwise it moves to the next box. Example: boxes "Hello world" and
                    // "Bye", results "Hello", "world", "Bye": the first two go to box 0, "Bye"
                    // fails there, so i moves to 1, and "Bye" goes to box 1. Results left when the
                    // boxes run out are dropped.
                    while (i < current.textAnnotations.size && j < transTextAnnotations.size) {
                        //update from result
                        transTextAnnotations[j].originalText.code?.let {
                            // Overwrites the cached layout's locale with the code reported for
                            // each result, so later same-language checks use it.
                            current.locale = it
                        }
                        //search matching index; one annotation may take several results
                        if (current.textAnnotations[i].text.contains(transTextAnnotations[j].originalText.text)) {
                            textAnnotations[i].text += (transTextAnnotations[j].destinationText.text + " ")
                            //update result display text
                            allTransText.append(transTextAnnotations[j].destinationText.text).append('\n')
                            //next index
                            j++
                            continue
                        }
                        i++
                    }
                    // The locale field receives all translated pieces joined by newlines;
                    // displayLanguage holds the target code.
                    lastTranslation = ImageTranslateModel(
                        textAnnotations = textAnnotations,
                        locale = allTransText.toString(),
                        displayLanguage = theLang.code,
                        width = current.width,
                        height = current.height,
                    )
                    TranslateState.TRANSLATE_DONE
                }
                // Posted from the API callback, which may run off the main thread.
                theState.postValue(translationResult)
            }
        } else theState.postValue(TranslateState.TRANSLATE_DONE)

    }

    /**
     * With force false and an analysis already kept, only ANALYZE_DONE is posted again.
     */
    fun analyze(force: Boolean = true) {
        if (force || analyzeResult == null) {
            // Throws if no bitmap has been set.
            val bitmapTemp = bitmap!!
            // RUNNING is posted before the request starts; the callback posts the final state.
            theState.postValue(TranslateState.RUNNING)

            ByteArrayOutputStream().apply {
                // JPEG at quality 100; Base64.DEFAULT inserts line breaks in the encoded text.
                bitmapTemp.compress(Bitmap.CompressFormat.JPEG, 100, this)
                val base64Content = Base64.encodeToString(this.toByteArray(), Base64.DEFAULT)
                theAPI.analyzeImage(base64Content, object : ImageTranslateApi.Callback {
                    override fun onResponse(
                        inputText: String?,
                        res: BatchResponse?,
                        code: Int,
                        rawJson: String?
                    ) {
                        // Only the first response is kept. A null or empty batch posts
                        // ANALYZE_ERROR and leaves the previous analysis in place. The status code
                        // and raw JSON are not used.
                        theState.postValue(if (res != null && res.responses.isNotEmpty()) {
                            analyzeResult = res.responses.first()
                            TranslateState.ANALYZE_DONE
                        } else TranslateState.ANALYZE_ERROR)
                    }
                })
            }
        } else theState.postValue(TranslateState.ANALYZE_DONE)
    }
}
