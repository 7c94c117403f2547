/*
 * Gathers helpers for building home-screen widgets. They read calendar values from the current
 * time, render an off-screen View into a fixed-size Bitmap (which can be rounded and translucent),
 * pick and crop gallery images, detect the ROM, and build Intents that can be attached to
 * RemoteViews clicks. Widget pixel sizes come from WidgetSizeHelper through getWidgetSizeFromSpec,
 * and renderViewToBitmap measures the view at exactly that size before drawing. Several "open
 * another app" builders follow one path: resolveTargetPackageName finds the package that handles
 * an implicit intent, then createShortcutIntent turns it into an explicit launch intent for
 * bindClickPendingIntent. The object has no fields, and its text constants come from StringDecoder
 * on each call.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.UriUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener as OnResultCallback
import com.sunny.qtbz.R
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

object WidgetImageUtils {
    /**
     * Walks the tree depth-first, appends every TextView to out in visit order and returns how
     * many non-ViewGroup views it saw; ViewGroups themselves are never counted. Example: a
     * LinearLayout holding a TextView, an ImageView and a FrameLayout with one TextView returns 3
     * and adds 2 TextViews. A null root or an empty ViewGroup returns 0, and out is appended to,
     * never cleared.
     */
    fun collectTextViews(root: View?, out: MutableList<TextView>): Int {
        if (root == null) return 0
        var total = 0
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                if (child is ViewGroup) {
                    // The nested group's leaf count is added to the total, and its TextViews go
                    // into the same out list.
                    total += collectTextViews(root.getChildAt(i), out)
                } else {
                    if (child is TextView) {
                        out.add(child)
                    }
                    // Every leaf is counted, whether or not it is a TextView.
                    total++
                }
            }
        } else {
            // A root that is not a ViewGroup is itself the only leaf, so the result is 1.
            if (root is TextView) {
                out.add(root)
            }
            total++
        }
        return total
    }

    /**
     * Returns the day-of-month numbers for Sunday through Saturday of the current week. Setting
     * firstDayOfWeek before DAY_OF_WEEK fixes which Sunday is chosen, so the result does not
     * depend on the locale's week start. Example: if that Sunday is the 30th of a 31-day month,
     * the array is 30, 31, 1, 2, 3, 4, 5.
     */
    fun getWeekDayDates(): IntArray {
        val cal = Calendar.getInstance()
        cal.firstDayOfWeek = Calendar.SUNDAY
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        val dates = IntArray(7)
        for (i in 0 until 7) {
            dates[i] = cal[Calendar.DAY_OF_MONTH]
            // add rolls over into the next month, so the numbers restart at 1 after the month's
            // last day.
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }
        return dates
    }

    /**
     * Expects a 1-based month from 1 to 12. Calendar.MONTH is 0-based, so a value read from it
     * needs +1 first; any other number gives "".
     */
    fun getMonthName(month: Int): String {
        val names = mapOf(
            1 to StringDecoder.decode(""),
            2 to StringDecoder.decode(""),
            3 to StringDecoder.decode(""),
            4 to StringDecoder.decode(""),
            5 to StringDecoder.decode(""),
            6 to StringDecoder.decode(""),
            7 to StringDecoder.decode(""),
            8 to StringDecoder.decode(""),
            9 to StringDecoder.decode(""),
            10 to StringDecoder.decode(""),
            11 to StringDecoder.decode(""),
            12 to StringDecoder.decode("")
        )
        return names[month] ?: ""
    }

    /**
     * Maps today's DAY_OF_WEEK to one of seven decoded labels; value stays "" only if the field
     * matches none of the seven constants.
     */
    fun getWeekdayName(): String {
        val cal = Calendar.getInstance()
        var value = ""
        when (cal[Calendar.DAY_OF_WEEK]) {
            Calendar.SUNDAY -> {
                value = StringDecoder.decode("")
            }

            Calendar.MONDAY -> {
                value = StringDecoder.decode("")
            }

            Calendar.TUESDAY -> {
                value = StringDecoder.decode("")
            }

            Calendar.WEDNESDAY -> {
                value = StringDecoder.decode("")
            }

            Calendar.THURSDAY -> {
                value = StringDecoder.decode("")
            }

            Calendar.FRIDAY -> {
                value = StringDecoder.decode("")
            }

            Calendar.SATURDAY -> {
                value = StringDecoder.decode("")
            }
        }
        return value
    }

    fun getRemainingDaysInMonth(): Int {
        val cal = Calendar.getInstance()
        // Counts the days after today, not including today: day 10 of a 31-day month gives 21, and
        // the last day gives 0.
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH) - cal[Calendar.DAY_OF_MONTH]
    }

    /**
     * Gives the day of the month as a share of the month's length, counting today. Day 15 of 30
     * gives 50.0, the last day gives 100.0, and day 1 of a 31-day month gives about 3.23.
     */
    fun getMonthProgressPercent(): Float {
        val cal = Calendar.getInstance()
        val dayOfMonth = cal[Calendar.DAY_OF_MONTH].toFloat()
        val daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH).toFloat()
        return dayOfMonth / daysInMonth * 100
    }

    fun getTimeUntilYearEnd(): IntArray {
        val now = Calendar.getInstance()
        val end = Calendar.getInstance()
        // Month 11 is December because Calendar months are 0-based. Together with the next line,
        // this sets the end point to the last millisecond of the current year.
        end[now[Calendar.YEAR], 11, 31, 23, 59] = 59
        end[Calendar.MILLISECOND] = 999
        // The difference in ms is split by integer division. Example: from 22:00:00.000 on the day
        // before the year's last day, the gap is 25 h 59 min 59.999 s, which gives [1, 1, 59].
        // Seconds are dropped, not rounded.
        val diffMs = end.timeInMillis - now.timeInMillis
        val days = diffMs / (1000 * 60 * 60 * 24)
        val hours = diffMs % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)
        val minutes = diffMs % (1000 * 60 * 60) / (1000 * 60)
        return intArrayOf(days.toInt(), hours.toInt(), minutes.toInt())
    }

    /**
     * Opens the gallery for images only, with no camera entry. Each picked image goes through
     * startCrop with the ratio itX:itY before it is returned. callback receives the available
     * paths with empty strings removed; a null result or a cancel does nothing, so callback is not
     * called in those cases.
     */
    fun pickImageAndCrop(
        context: Context,
        maxPickNum: Int,
        itX: Float,
        itY: Float,
        callback: ImageSelectCallback
    ) {
        // Is 1 when only one image may be picked and 2 otherwise; this value goes to
        // setSelectionMode.
        val spanCount = if (maxPickNum == 1) 1 else 2
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(maxPickNum)
            .isDisplayCamera(false)
            .isPreviewImage(true)
            .setFilterMaxFileSize(20 * 1024L)
            .setSelectionMode(spanCount)
            .setImageEngine(PictureEngineProvider.defaultEngine())
            .setCropEngine(CropFileEngine { fragment, srcUri, outputUri, dataSource, requestCode ->
                startCrop(itX, itY, fragment, srcUri, outputUri, dataSource, requestCode)
            })
            .forResult(object : OnResultCallback<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (result == null) return
                    // Reads availablePath from each result; the filter below ensures callback
                    // never receives an empty path string.
                    val paths = result.map { it.availablePath }
                    callback.onPathsSelected(paths.filter { it.isNotEmpty() })
                }

                override fun onCancel() {
                }
            })
    }

    // Opens the crop screen with a single aspect ratio of itX:itY
    private fun startCrop(
        itX: Float,
        itY: Float,
        activity: Fragment?,
        srcUri: Uri?,
        outputUri: Uri?,
        dataSource: ArrayList<String>?,
        requestCode: Int
    ) {
        // If any of these arguments is null, the method returns without starting a crop activity.
        if (activity == null) return
        if (srcUri == null) return
        if (outputUri == null) return
        val options = UCrop.Options()
        // The label truncates each side to Int, so 16f and 9f give "16:9" but 1.5f and 1f give
        // "1:1". The AspectRatio keeps the float values for the actual crop.
        val rawAspectRatio: String = "${itX.toInt()}:${itY.toInt()}"
        val aspectRatio = AspectRatio(rawAspectRatio, itX, itY)
        // Index 0 makes this single ratio the crop screen's starting option.
        options.setAspectRatioOptions(0, aspectRatio)
        val crop = UCrop.of(srcUri, outputUri).withOptions(options)
        // The crop is started from the fragment the selector passed in, with its requestCode, so
        // the result goes back to that fragment.
        activity.startActivityForResult(crop.getIntent(activity.requireContext()), requestCode)
    }

    /**
     * Maps a bean's widget type and a requested span to the span to use. Quick_Start_Grid_22: 2→2,
     * 3→3, anything else→4. Quick_Start_Grid_42: 4→1, 5→2, 6→3, anything else→4.
     * Quick_Start_Grid_44 returns 7 only for 7. Every other case, including Grid_44 with any other
     * span, returns 4.
     */
    fun calcGridSpanCount(bean: ExecEntity, defaultSpan: Int): Int {
        val code = bean.code
        if (code == WidgetType.Quick_Start_Grid_22.code) {
            if (defaultSpan != 2) {
                if (defaultSpan != 3) {
                    return 4
                } else {
                    return 3
                }
            } else {
                return 2
            }
        } else if (code == WidgetType.Quick_Start_Grid_42.code) {
            if (defaultSpan != 4) {
                if (defaultSpan != 5) {
                    if (defaultSpan != 6) {
                        return 4
                    } else {
                        return 3
                    }
                } else {
                    return 2
                }
            } else {
                return 1
            }
        } else if (code == WidgetType.Quick_Start_Grid_44.code && defaultSpan == 7) {
            return 7
        } else {
            return 4
        }
    }

    /**
     * Returns the widget size in px for the bean's category; callers read index 0 as width and
     * index 1 as height.
     */
    fun getWidgetSizeForBean(context: Context, bean: ExecEntity): IntArray {
        return getWidgetSizeFromSpec(context, bean.category)
    }

    fun getWidgetSizeFromSpec(context: Context, category: String): IntArray {
        return WidgetSizeHelper.marginsFor(context, category)
    }

    /**
     * Builds exact-pixel LayoutParams for a category, using the same array order as
     * getWidgetSizeFromSpec.
     */
    fun createWidgetLayoutParamsFromSpec(context: Context, category: String): ViewGroup.LayoutParams {
        val sizePx = getWidgetSizeFromSpec(context, category)
        return ViewGroup.LayoutParams(sizePx[0], sizePx[1])
    }

    fun createWidgetLayoutParams(context: Context, bean: ExecEntity): ViewGroup.LayoutParams {
        val sizePx = getWidgetSizeForBean(context, bean)
        return ViewGroup.LayoutParams(sizePx[0], sizePx[1])
    }

    fun wrapViewInCenteredLayout(context: Context, child: View): View {
        val container = LinearLayout(context)
        // The container's size comes from a fixed decoded category, not from the child; the child
        // is then centred inside it.
        container.layoutParams = createWidgetLayoutParamsFromSpec(context, StringDecoder.decode(""))
        container.gravity = Gravity.CENTER
        container.addView(child)
        return container
    }

    /**
     * Returns true only on API 26 or later, on a ROM that passes one of three checks, and when the
     * AppWidgetManager reports that pin requests are supported. All parts are evaluated before the
     * return, including getting the manager for the app instance.
     */
    fun isPinWidgetSupported(): Boolean {
        val pinning = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        val heiwei = RomUtils.isHuawei()
        val openpi = RomUtils.isOppo()
        // The third check compares the ROM name reported by RomUtils with a decoded constant.
        val vive = StringDecoder.decode("") == RomUtils.getRomInfo().name
        val manager =
            AppWidgetManager.getInstance(MainApplication.getAppInstance())
        return pinning && (heiwei || openpi || vive) && manager.isRequestPinAppWidgetSupported
    }

    /**
     * Calls a no-argument method by reflection on a class named by a decoded constant, then
     * compares the result with another constant. Any exception, such as a missing class or method,
     * is caught and gives false.
     */
    private fun checkEmuiSystemProperty(): Boolean {
        var isEmui = false
        try {
            val clazz = Class.forName(StringDecoder.decode(""))
            val method = clazz.getMethod(StringDecoder.decode(""))
            isEmui = StringDecoder.decode("") == method.invoke(clazz)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isEmui
    }

    /**
     * Builds a ROM version label. The reflective check runs first, so a ROM that passes both
     * isHuawei and checkEmuiSystemProperty uses the reflected property value. Otherwise the label
     * is a prefix plus the RomUtils version; only the isXiaomi branch trims the version, and the
     * isVivo branch uses it without a prefix. Other ROMs give "".
     */
    fun getRomVersionName(): String {
        var romInfo = ""
        if (RomUtils.isHuawei() && checkEmuiSystemProperty()) {
            romInfo = StringDecoder.decode("") + readSystemPropertyValue()
            return romInfo
        }

        val info = RomUtils.getRomInfo()
        if (RomUtils.isHuawei()) {
            romInfo = StringDecoder.decode("") + info.version
        } else if (RomUtils.isXiaomi()) {
            romInfo = StringDecoder.decode("") + extractVersionPrefix(info.version)
        } else if (RomUtils.isOppo()) {
            romInfo = StringDecoder.decode("") + info.version
        } else if (RomUtils.isVivo()) {
            romInfo = info.version
        }
        return romInfo
    }

    /**
     * Returns the reflective call's result as a String. It returns "" if the class or method is
     * missing, the call throws, or the result is null or not a String, because the failed cast
     * throws and is caught.
     */
    private fun readSystemPropertyValue(): String {
        try {
            val clazz = Class.forName(StringDecoder.decode(""))
            val emuiString = clazz.getMethod(StringDecoder.decode("")).invoke(clazz) as String
            return emuiString
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    // Takes the first matched version group and keeps only its leading part
    private fun extractVersionPrefix(version: String): String {
        // Returns "" when the pattern finds no match or group 1 did not take part in the match.
        // Otherwise it returns the part of group 1 before the first delimiter.
        val pattern = Pattern.compile(StringDecoder.decode(""))
        val matcher = pattern.matcher(version)
        if (matcher.find()) {
            var miuiVersion = matcher.group(1)
            if (miuiVersion != null) {
                // A limit of 0 means no limit on the number of pieces; only the first piece is
                // used.
                val parts = Regex(StringDecoder.decode("")).split(miuiVersion, 0)
                miuiVersion = if (parts.isNotEmpty()) {
                    parts[0]
                } else {
                    ""
                }
                return miuiVersion
            }
        }
        return ""
    }

    /**
     * Creates an API client on the app context with a decoded app id, then asks for a release-type
     * mini program by its decoded user name. The boolean returned by sendReq is ignored, so the
     * caller gets no result either way.
     */
    fun launchWechatMiniProgram() {
        val api = WXAPIFactory.createWXAPI(
            MainApplication.getAppInstance().applicationContext, StringDecoder.decode("")
        )
        val req = WXLaunchMiniProgram.Req()
        req.userName = StringDecoder.decode("")
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        api.sendReq(req)
    }

    /**
     * Paths that start with a decoded prefix are parsed as a Uri and converted to a file through
     * UriUtils; other paths are decoded as files directly. It returns false only when something
     * throws. BitmapFactory.decodeFile returns null for a missing or unreadable file, which clears
     * the ImageView and still returns true.
     */
    fun loadImageIntoView(path: String, imageView: ImageView): Boolean {
        return try {
            imageView.setImageBitmap(
                if (path.startsWith(StringDecoder.decode(""))) BitmapFactory.decodeFile(
                    UriUtils.uri2File(
                        Uri.parse(
                            path
                        )
                    ).path
                ) else BitmapFactory.decodeFile(path)
            )
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun getViewBitmap(view: View): Bitmap {
        return ViewCaptureHelper.capture(view)
    }

    /**
     * Renders at the bean's widget size so that the bitmap fits the widget area.
     */
    fun renderViewForWidget(view: View, bean: ExecEntity): Bitmap {
        val sizePx = getWidgetSizeForBean(view.context, bean)
        return renderViewToBitmap(view, sizePx[0], sizePx[1])
    }

    /**
     * alpha is a percentage where 100 is fully opaque; the corner radius defaults to the
     * R.dimen.fdzz dimension.
     */
    fun renderViewAsRoundedBitmap(
        view: View,
        bean: ExecEntity,
        cornerRadiusPx: Float = view.context.resources.getDimensionPixelSize(R.dimen.fdzz).toFloat(),
        alpha: Int = 100
    ): Bitmap {
        val sizePx = getWidgetSizeForBean(view.context, bean)
        val raw = renderViewToBitmap(view, sizePx[0], sizePx[1])
        return roundBitmapCorners(raw, cornerRadiusPx, alpha)
    }

    /**
     * Forces the view to exactly widthPx×heightPx with EXACTLY measure specs, lays it out at the
     * origin and draws it into a new ARGB_8888 bitmap of that size. Measure and layout must run
     * before draw, or the view draws with old or empty bounds. Bitmap.createBitmap throws
     * IllegalArgumentException when the width or height is 0 or less.
     */
    fun renderViewToBitmap(view: View, widthPx: Int, heightPx: Int): Bitmap {
        val spec =
            View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY)
        val hSpec =
            View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY)
        view.measure(spec, hSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap =
            Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    fun renderViewToRoundedBitmap(
        view: View,
        widthPx: Int,
        heightPx: Int,
        cornerRadiusPx: Float = view.context.resources.getDimensionPixelSize(R.dimen.fdzz).toFloat(),
        alpha: Int = 100
    ): Bitmap {
        val raw = renderViewToBitmap(view, widthPx, heightPx)
        return roundBitmapCorners(raw, cornerRadiusPx, alpha)
    }

    /**
     * Draws an opaque rounded rectangle as a mask, then draws source with SRC_IN so only pixels
     * inside that shape remain and the corners become transparent. The output is a new bitmap the
     * same size as source. The percent alpha becomes 0..255 by integer math: 100→255, 50→127, 0→0.
     */
    fun roundBitmapCorners(source: Bitmap, cornerRadiusPx: Float, alpha: Int): Bitmap {
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, source.width, source.height)
        val rectF = RectF(0f, 0f, source.width * 1f, source.height * 1f)
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        // -0x1000000 is 0xFF000000, opaque black; only its alpha matters for the SRC_IN mask.
        paint.color = -0x1000000
        canvas.drawRoundRect(rectF, cornerRadiusPx, cornerRadiusPx, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, rect, rect, paint.apply {
            this.alpha = alpha * 255 / 100
        })
        return output
    }

    // Replaces the alpha channel of the color with the given fraction (0..1)
    fun applyAlphaToColor(alphaFraction: Float, color: Int): Int {
        // Example: 0.5f with 0xFF3366 gives alpha 127 (0x7F), so the result is 0x7FFF3366.
        // Fractions above 1 give 0xFF and negative ones give 0. The color's own alpha is dropped,
        // and the addition acts like a bitwise OR because the two parts share no bits.
        return (min(255, max(0, (alphaFraction * 255).toInt())) shl 24) + (color and 0xffffff)
    }

    /**
     * Writes the app's bitmap as a PNG to a path derived from its package name, and does nothing
     * when the bitmap is null. loadAppIconBitmap derives the path the same way, so the two replace
     * calls must stay identical. PNG is lossless, so the quality value 100 has no effect.
     */
    fun saveAppIconToFile(context: Context, app: QuickStartAppBean) {
        app.bitmap?.let { appBitmap ->
            val savePath =
                StoragePaths.buildFilePath(
                    context,
                    app.appPackName.replace(StringDecoder.decode(""), StringDecoder.decode(""))
                )
            if (FileUtils.isFileExists(savePath)) {
                // 如果文件存在先删除
                FileUtils.delete(savePath)
            }
            if (FileUtils.createOrExistsFile(savePath)) {
                val gjFile = File(savePath)
                // use closes the stream even if compress throws.
                FileOutputStream(gjFile).use { out ->
                    appBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
            } else {
                // Reached only when the file cannot be created; the icon is then logged, not
                // saved.
                Log.d(
                    StringDecoder.decode(""), StringDecoder.decode("") + savePath
                )
            }
        }
    }

    /**
     * Returns null when no file exists at the derived path; decodeFile can also return null for a
     * file it cannot read.
     */
    fun loadAppIconBitmap(context: Context, app: QuickStartAppBean): Bitmap? {
        val savePath = StoragePaths.buildFilePath(
            context, app.appPackName.replace(StringDecoder.decode(""), StringDecoder.decode(""))
        )
        return if (File(savePath).exists()) BitmapFactory.decodeFile(savePath) else null
    }

    /**
     * Finds the package that handles a decoded action on a decoded Uri and returns an explicit
     * launch intent for it. It returns null when nothing resolves or when no launch activity name
     * is found.
     */
    fun getResolvedUriIntent(): Intent? {
        val query = Uri.parse(StringDecoder.decode(""))
        val intent = Intent(StringDecoder.decode(""), query)
        val existingPkg = resolveTargetPackageName(intent)
        if (existingPkg.isNotEmpty()) {
            val full = createShortcutIntent(existingPkg)
            if (full != null) {
                return full
            }
        }
        return null
    }

    /**
     * Uses the same resolve-then-launch steps for a decoded action with no data Uri.
     */
    fun getWeekdayDefaultIntent(): Intent? {
        val intent = Intent(StringDecoder.decode(""))
        val existingPkg = resolveTargetPackageName(intent)
        if (existingPkg.isNotEmpty()) {
            val full = createShortcutIntent(existingPkg)
            if (full != null) {
                return full
            }
        }
        return null
    }

    /**
     * Resolves the handler of a decoded action on the MediaStore external images Uri, then builds
     * its launch intent.
     */
    fun createGalleryIntent(): Intent? {
        val intent =
            Intent(StringDecoder.decode(""), MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val existingPkg = resolveTargetPackageName(intent)
        if (existingPkg.isNotEmpty()) {
            val full = createShortcutIntent(existingPkg)
            if (full != null) {
                return full
            }
        }
        return null
    }

    /**
     * Asks PackageManager for the activity that would handle intent as a default-category match
     * and returns its package; it returns "" when nothing matches.
     */
    fun resolveTargetPackageName(intent: Intent): String {
        val resolveInfo =
            MainApplication.getAppInstance().applicationContext.packageManager.resolveActivity(
                intent, PackageManager.MATCH_DEFAULT_ONLY
            )
        return resolveInfo?.activityInfo?.packageName ?: ""
    }

    /**
     * Looks up an activity name for pkg through ShortcutsManager; an empty name gives null.
     * Otherwise it builds an explicit intent with a decoded action and category. NEW_TASK is set
     * because the intent may be started outside an Activity, for example from a widget
     * PendingIntent.
     */
    fun createShortcutIntent(pkg: String): Intent? {
        val activityName =
            ShortcutsManager.resolveActivityName(MainApplication.getAppInstance().applicationContext, pkg)
        if (activityName.isEmpty()) {
            return null
        }
        val intent = Intent(StringDecoder.decode(""))
        intent.addCategory(StringDecoder.decode(""))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.component = ComponentName(pkg, activityName)
        return intent
    }

    /**
     * Builds an explicit intent to a decoded component with one decoded boolean extra set to true,
     * launched with NEW_TASK and CLEAR_TOP. The lint WrongConstant check is suppressed for this
     * method.
     */
    @SuppressLint("WrongConstant")
    fun getRestartAppIntent(): Intent {
        val intent = Intent(StringDecoder.decode(""))
        intent.component = ComponentName(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        intent.putExtra(StringDecoder.decode(""), true)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return intent
    }

    /**
     * Returns the launch intent for the package that resolves a decoded action, or null; both
     * return statements return the same variable.
     */
    fun getDefaultLauncherIntent(): Intent? {
        val intent = Intent(StringDecoder.decode(""))
        val packageName = resolveTargetPackageName(intent)
        var targetIntent: Intent? = null
        if (packageName.isNotEmpty()) {
            targetIntent = createShortcutIntent(packageName)
            return targetIntent
        }
        return targetIntent
    }

    fun getDefaultWebIntent(): Intent? {
        val query = Uri.parse(StringDecoder.decode(""))
        val intent = Intent(StringDecoder.decode(""), query)
        val existingPkg = resolveTargetPackageName(intent)
        if (existingPkg.isNotEmpty()) {
            val full = createShortcutIntent(existingPkg)
            if (full != null) {
                return full
            }
        }
        return null
    }

    /**
     * The later action assignment replaces the action passed to the constructor. Assigning flags
     * replaces all flags with CLEAR_TOP only. The intent is limited to a decoded package and
     * carries one decoded string extra.
     */
    fun createPackageActionIntent(): Intent {
        val intent = Intent(StringDecoder.decode(""))
        intent.setPackage(StringDecoder.decode(""))
        intent.action = StringDecoder.decode("")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
        return intent
    }

    /**
     * Assigning flags replaces any others, so only NEW_TASK is set.
     */
    fun cellularSettingsIntent(): Intent {
        val intent = Intent(StringDecoder.decode(""))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    /**
     * Returns an implicit intent without checking that any app can handle it; starting it when no
     * app can throws ActivityNotFoundException.
     */
    fun createUriIntent(): Intent {
        return Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")))
    }

    /**
     * The explicit component alone selects the target; the action is added to it.
     */
    fun createComponentIntent(): Intent {
        val intent = Intent()
        intent.component = ComponentName(StringDecoder.decode(""), StringDecoder.decode(""))
        intent.action = StringDecoder.decode("")
        return intent
    }

    fun createLinkIntent(): Intent {
        return Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")))
    }

    // Opens the launcher activity of this app on the widget page
    fun createWidgetPickerIntent(): Intent {
        val intent = Intent(StringDecoder.decode(""))
        intent.addCategory(StringDecoder.decode(""))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Carries the WidgetFragment class name as an extra for MyLauncherActivity to read.
        intent.putExtra(StringDecoder.decode(""), WidgetFragment::class.java.name)
        intent.component = ComponentName(
            MainApplication.getAppInstance().applicationContext.packageName,
            MyLauncherActivity::class.java.name
        )
        return intent
    }

    // Scales the byte count down by 1024 until it fits one of the five units
    fun formatFileSize(size: Long): String {
        val units = arrayOf(
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        var value = size.toDouble()
        var index = 0
        // Example: 1536 becomes 1.5 with the second unit, while 500 stays 500.0 with the first.
        // index stops at 4, so larger sizes stay in the last unit even above 1024. Zero and
        // negative sizes stay at index 0.
        while (value >= 1024.0 && index < 4) {
            value /= 1024
            index++
        }
        return String.format(StringDecoder.decode(""), value, units[index])
    }

    /**
     * A null intent returns without touching views, so any click already set on viewId stays. The
     * system treats PendingIntents for equal intents as one even when their extras differ, so each
     * target needs its own requestCode. FLAG_UPDATE_CURRENT refreshes the extras of an existing
     * one, and FLAG_IMMUTABLE states mutability, which Android 12 and later require.
     */
    fun bindClickPendingIntent(views: RemoteViews, context: Context, viewId: Int, requestCode: Int, intent: Intent?) {
        if (intent == null) return
        views.setOnClickPendingIntent(
            viewId,
            PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )
    }

    /**
     * Returns a decoded action on a decoded Uri; as with createUriIntent, no handler is checked.
     */
    fun createDefaultIntentForUri(): Intent {
        return Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")))
    }

    /**
     * Assigning flags replaces any others, leaving only NEW_TASK.
     */
    fun wifiSettingsIntent(): Intent {
        val intent = Intent(StringDecoder.decode(""))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    /**
     * Receives the paths of the cropped images from pickImageAndCrop, never empty strings; it is
     * not called on cancel.
     */
    interface ImageSelectCallback {
        fun onPathsSelected(paths: List<String>)
    }
}
