/*
 * Lets the user pick an AirPods popup style from a fetched list, give it a name, preview it and
 * store it as the saved config. initView restores the stored config, loadData asks the presenter
 * for styles, setItems fills the horizontal list and chooses an entry, and selectStyle pushes that
 * style into both the inline preview and the popup view. The fields statusText, currentWidgetCode
 * and vipHint are written by updateStatus and read by trackEvent and by the permission dialog.
 * Saving or resetting goes through AirpodsManager and then calls loadConfig again.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPixelSize
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.adapter.AirpodsStyleAdapter
import com.dalritro.pipi.wallpaper.widget_new.bean.AirpodsConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CustomEditText
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsPopView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsView
import com.dalritro.pipi.wallpaper.widget_new.dialog.AirpodsPermissionDialog
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager
import unnamed.AirpodsWidgetInfo
import unnamed.AppUserManager
import unnamed.CourseWidgetLauncher
import unnamed.DialogFactory
import unnamed.ListCallback
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WidgetController

/**
 * Registers itself with the presenter through bindAirpodsCallback, so fetch results come back
 * through setItems and onLoadFailed.
 */
class AirpodsMainAct : BaseWidgetActivity(), ListCallback {

    companion object Launcher {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. launchWithoutFlags
         * is for callers that are already an Activity, and launchWithTitle also puts widgetType
         * into the intent.
         */
        fun launch(context: Context, widgetCode: String) {
            context.startActivity(Intent(context, AirpodsMainAct::class.java).apply {
                putExtra(StringDecoder.decode(""), widgetCode)
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        fun launchWithoutFlags(context: Context, widgetCode: String) {
            context.startActivity(Intent(context, AirpodsMainAct::class.java).apply {
                putExtra(StringDecoder.decode(""), widgetCode)
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            })
        }

        fun launchWithTitle(context: Context, widgetCode: String, widgetType: String) {
            context.startActivity(Intent(context, AirpodsMainAct::class.java).apply {
                putExtra(StringDecoder.decode(""), widgetType)
                putExtra(StringDecoder.decode(""), widgetCode)
                putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
            })
        }
    }

    override fun getLayoutId() = R.layout.activity_airpods_main

    /**
     * Lazy, so the controller is created and bound only on first use, which is in loadData or
     * onAddClick.
     */
    private val presenter by lazy {
        WidgetController().apply {
            bindAirpodsCallback(this@AirpodsMainAct)
        }
    }

    private val styleAdapter = AirpodsStyleAdapter()
    /**
     * These start empty, so any event tracked before the first updateStatus carries empty values.
     */
    private var statusText = ""
    private var currentWidgetCode = ""
    private var vipHint = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the system recreates this screen from saved state, every activity is finished and
        // the launcher is started instead of rebuilding this screen.
        if (savedInstanceState != null) {
            ActivityUtils.finishAllActivities()
            startActivity(Intent(this, MyLauncherActivity::class.java).apply {
                putExtra(StringDecoder.decode(""), true)
            })
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only re-reads the stored name and code. The style list is not fetched again.
        loadConfig()
    }

    override fun onIndexChanged(position: Int) {
        // The dialog receives the status fields as they were after the last updateStatus. Only a
        // result of 0 saves; any other value leaves the stored config as it is.
        DialogFactory.Builder(this)
            .asCustom(
                AirpodsPermissionDialog(this, statusText, currentWidgetCode, vipHint) { value ->
                    if (value == 0) saveConfig()
                }
            )
            .show()
    }

    override fun initView() {
        super.initView()
        // Forces the preview container to a square, using the same pixel size for width and
        // height.
        val size = getDimenPixelSize(R.dimen.pipi_dp_360)
        findViewById<WidgetScaleLayout>(R.id.wsAirpodsContainer)
            .setForceWidgetSize(intArrayOf(size, size))

        // Runs before the adapter is attached, so the stored code is handed to the adapter before
        // any items exist.
        loadConfig()

        findViewById<RecyclerView>(R.id.rvStyle).apply {
            layoutManager = LinearLayoutManager(this@AirpodsMainAct, RecyclerView.HORIZONTAL, false)
            adapter = styleAdapter
        }

        SpanUtils.with(findViewById(R.id.tvPreview))
            .append(StringDecoder.decode(""))
            .setUnderline()
            .create()

        // The help text and its clickable span are only built on Android 12 (S) and newer. On
        // older versions both problem views are hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            findViewById<TextView>(R.id.tvProblem).visibility = View.GONE
            findViewById<TextView>(R.id.tvProblemD).visibility = View.GONE
        } else {
            SpanUtils.with(findViewById(R.id.tvProblemD))
                .append(StringDecoder.decode(""))
                .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .append(StringDecoder.decode(""))
                .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .append(StringDecoder.decode(""))
                .setFontSize(14, true)
                .setClickSpan(Color.parseColor(StringDecoder.decode("")), false) { onHelpClick(this) }
                .append(StringDecoder.decode(""))
                .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
                .create()
        }
    }

    override fun initListener() {
        super.initListener()

        findViewById<ImageView>(R.id.close).setOnClickListener { onBackClick(this) }
        findViewById<TextView>(R.id.tvPreview).setOnClickListener { showPopView(this) }
        findViewById<TextView>(R.id.tvClose).setOnClickListener { onResetClick(this) }
        findViewById<AddWidgetButton>(R.id.abSetting).setOnClickListener { onAddClick(this) }
        // Hides the popup again on dismiss, matching showPopView, which makes it visible before
        // calling show().
        findViewById<AirpodsPopView>(R.id.airpodsPopView).onDismissListener = (object : AirpodsPopView.OnDismissListener {
            override fun onDismiss() {
                findViewById<AirpodsPopView>(R.id.airpodsPopView).setVisibility(View.GONE)
            }
        })

        styleAdapter.setOnItemClickListener { adapter, view, position ->
            onStyleItemClick(this, adapter, view, position)
        }

        findViewById<CustomEditText>(R.id.etName)
            .setOnTextChangeListener(object : CustomEditText.OnTextChangeListener {
                override fun onTextChanged2(text: String) {
                    onNameChanged(this@AirpodsMainAct, text)
                }
            })
    }

    override fun loadData() {
        super.loadData()
        // The progress bar shown here is hidden in both setItems and onLoadFailed, whichever
        // arrives.
        AppUserManager.showProgressBar(activity = this)
        presenter.fetchAirpodsList()
    }

    override fun onLoadFailed(code: Int) {
        // Only hides the progress bar, so the list and the selection stay as they were.
        AppUserManager.hideProgressBar(this)
    }

    override fun setItems(list: ArrayList<AirpodsWidgetInfo>) {
        AppUserManager.hideProgressBar(this)
        // For an empty list, nothing is selected and no event is tracked.
        if (list.isEmpty()) return

        styleAdapter.setList(list)

        // Prefers the entry whose code equals widgetType. For codes [a, b, c] and widgetType b,
        // index 1 is selected; if nothing matches, indexOfFirst gives -1 and the first entry is
        // used.
        val index = list.indexOfFirst { it.widgetInfo.widgetCode == widgetType }
        selectStyle(if (index >= 0) index else 0)
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    private fun selectStyle(position: Int) {
        styleAdapter.setSelectedPosition(position)
        // Stops early if the adapter reports no selected item, for example when the position was
        // out of range.
        val item = styleAdapter.getSelectedItem() ?: return

        updateVipIcon(item.widgetInfo, findViewById<AddWidgetButton>(R.id.abSetting))
        findViewById<AirpodsView>(R.id.airpodsPreview).apply {
            setStyle(item.widgetInfo.widgetCode ?: "")
            // Both views always preview a battery level of 100.
            setBattery(100, true)
        }
        findViewById<AirpodsPopView>(R.id.airpodsPopView).apply {
            setStyle(item.widgetInfo.widgetCode ?: "")
            setBattery(100, true)
        }

        // Applies the current name again, so the newly styled views show it, then recomputes the
        // status fields that later events will use.
        updatePreviewText(findViewById<CustomEditText>(R.id.etName).text.toString())
        updateStatus()
    }

    private fun showPopView(act: AirpodsMainAct) {
        act.trackEvent(StringDecoder.decode(""))
        act.findViewById<AirpodsPopView>(R.id.airpodsPopView).setVisibility(View.VISIBLE)
        act.findViewById<AirpodsPopView>(R.id.airpodsPopView).show()
    }

    private fun onStyleItemClick(act: AirpodsMainAct, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentSelected = act.styleAdapter.getSelectedItem()
        val newSelection = act.styleAdapter.data[position]
        // Tapping the entry that is already selected does nothing and tracks nothing. With no
        // current selection the comparison is against null, so only an item with a null code is
        // skipped.
        val isCodeEqual = newSelection.widgetInfo.widgetCode == currentSelected?.widgetInfo?.widgetCode
        if (isCodeEqual) return

        // The item's style supplies the preview code and also the recordName sent as the event's
        // extra.
        val select = (act.styleAdapter.data[position]).style

        act.findViewById<AirpodsView>(R.id.airpodsPreview).setStyle(select.widgetCode)
        act.selectStyle(position)
        act.trackEvent(
            StringDecoder.decode(""),
            extra = select.recordName
        )
    }

    private fun onHelpClick(act: AirpodsMainAct) {
        CourseWidgetLauncher.showAccessible(act)
    }

    private fun onNameChanged(act: AirpodsMainAct, text: String) {
        act.updatePreviewText(text)
    }

    private fun onAddClick(act: AirpodsMainAct) {
        act.trackEvent(StringDecoder.decode(""))
        // The click event is tracked even when nothing is selected, but the presenter is only
        // called when there is a selected item.
        val item = act.styleAdapter.getSelectedItem() ?: return
        act.presenter.handleWidgetClick(act, bean = item.widgetInfo, position = 4)
    }

    private fun updatePreviewText(text: String) {
        // An empty field falls back to a default decoded name, and the popup and the inline
        // preview always get the same name.
        val name = if (text.isEmpty()) StringDecoder.decode("") else text
        findViewById<AirpodsPopView>(R.id.airpodsPopView).setName(name)
        findViewById<AirpodsView>(R.id.airpodsPreview).setName(name)
    }

    private fun onResetClick(act: AirpodsMainAct) {
        // Clears the stored config and then reloads, so the close button hides and the name field
        // and selection are refilled from what loadConfig returns afterwards.
        AirpodsManager.getInstance().clearConfig()
        act.loadConfig()
    }

    private fun updateCloseVisibility() {
        val hasConfig = AirpodsManager.getInstance().hasConfig()
        // The reset button is shown only while AirpodsManager reports a stored config.
        findViewById<TextView>(R.id.tvClose).visibility = if (hasConfig) View.VISIBLE else View.GONE
    }

    private fun onBackClick(act: AirpodsMainAct) {
        act.finish()
    }

    private fun loadConfig() {
        // Updates the close button first, then fills the name field and the adapter's selected
        // code from the stored config.
        updateCloseVisibility()
        val config = AirpodsManager.getInstance().loadConfig()
        findViewById<CustomEditText>(R.id.etName).setText(config.customName)
        styleAdapter.setSelectedCode(config.widgetCode)
    }

    /**
     * Every event also carries vipHint, statusText and currentWidgetCode, read at the moment of
     * the call.
     */
    private fun trackEvent(
        action: String,
        featureValue: String = StringDecoder.decode(""),
        extra: String = "",
        extraKey: String = "",
        manufacturer: String = StringDecoder.decode("")
    ) {
        SensorsTracker.track2(
            StringDecoder.decode(""),
            SensorsTracker.buildEvent(
                StringDecoder.decode(""),
                manufacturer,
                action,
                featureValue,
                extra,
                vipHint,
                statusText,
                extraKey,
                currentWidgetCode
            )
        )
    }

    private fun saveConfig() {
        // With no selection nothing is saved and no toast is shown. A null widget code or a null
        // name is stored as an empty string.
        val item = styleAdapter.getSelectedItem() ?: return
        val config = AirpodsConfig(
            item.widgetInfo.widgetCode ?: "",
            findViewById<CustomEditText>(R.id.etName).text?.toString() ?: ""
        )
        AirpodsManager.getInstance().saveConfig(config)
        ToastUtils.showShort(StringDecoder.decode(""))
        // Reloading right after saving makes the close button visible and syncs the name field and
        // selection with what was stored.
        loadConfig()
        trackEvent(
            "",
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(if (config.customName.isNotEmpty()) "" else "")
        )
    }

    private fun updateStatus() {
        val item = styleAdapter.getSelectedItem() ?: return
        val code = item.widgetInfo.widgetCode ?: ""
        // Chosen by widgetTitle. In the first branch, if the selected code differs from
        // widgetType, widgetType is appended; otherwise widgetTitle is. For example, widgetType x
        // with selected code y gives the prefix plus x. Any unmatched title gives an empty string.
        statusText = when {
            widgetTitle == StringDecoder.decode("") -> {
                if (code != widgetType) {
                    StringDecoder.decode("") + widgetType
                } else {
                    StringDecoder.decode("") + widgetTitle
                }
            }
            widgetTitle == StringDecoder.decode("") -> StringDecoder.decode("")
            widgetTitle == StringDecoder.decode("") -> StringDecoder.decode("")
            else -> ""
        }
        currentWidgetCode = code
        // Any VIP status wins first. Otherwise a null vipStatus counts as 2, status 0 depends on
        // NewAppWidgetManager.isActive(), status 1 has its own hint, and any other value gives an
        // empty string.
        vipHint = when {
            AppUserManager.hasAnyVip() -> StringDecoder.decode("")
            (item.widgetInfo.vipStatus ?: 2).let { it == 2 } -> StringDecoder.decode("")
            (item.widgetInfo.vipStatus ?: 2) == 0 -> if (!NewAppWidgetManager.isActive()) {
                StringDecoder.decode("")
            } else {
                StringDecoder.decode("")
            }
            (item.widgetInfo.vipStatus ?: 2) == 1 -> StringDecoder.decode("")
            else -> ""
        }
    }
}
