/*
 * Provides a view where the user either sets a security question and answer for the text lock, or
 * answers it to verify. A boolean styled attribute, read once at construction, picks the mode.
 * Construction reads that attribute, inflates the layout and then wires the listeners, so the mode
 * is fixed before the buttons are bound. The issues text view keeps the selected IssuesEnum in its
 * tag, which both confirm handlers read back, and the answer is saved or compared through
 * TextLockManager. Results leave through SecretProtectionListener, and many actions also record an
 * event through showDialog.
 */
package com.dalritro.pipi.wallpaper.lock.secret

import android.annotation.TargetApi
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import unnamed.DialogFactory
import unnamed.SensorsTracker
import unnamed.StringDecoder

class TextLockSecretProtectionView : RelativeLayout {

    private var context: Context? = null
    private var listener: SecretProtectionListener? = null

    /**
     * True binds verification: confirm checks the stored pair and close calls onClose. False binds
     * setting mode. It is read only during construction, so changing it afterwards rebinds
     * nothing.
     */
    private var verifyMode = false

    interface SecretProtectionListener {
        fun onClose()
        fun onSuccess()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0) : super(context, attrs, defStyleAttr) {
        this.context = context
        // Order matters here: the attribute must be read before initIssuesPop picks the mode, and
        // the layout must be inflated before any findViewById, or the lookups find no children.
        readAttributes(attrs)
        inflateLayout()
        initIssuesPop()
    }

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        this.context = context
        readAttributes(attrs)
        inflateLayout()
        initIssuesPop()
    }

    fun setSecretProtectionListener(listener: SecretProtectionListener) {
        this.listener = listener
    }

    fun inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_text_lock_secret_protection, this, true)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SecretProtectionView)
        // Index 0 is the first attribute of the SecretProtectionView styleable. With no attrs, the
        // default false gives setting mode.
        verifyMode = typedArray.getBoolean(0, false)
    }

    private fun initIssuesPop() {
        findViewById<IssuesPopLayout>(R.id.issuesPopLayout).setListener(object : IssuesPopLayout.IssuesPopListener {
            override fun onClose() {
                findViewById<IssuesPopLayout>(R.id.issuesPopLayout).visibility = View.GONE
            }

            override fun onIssueSelected(issue: IssuesEnum) {
                // Setting both the text and the tag keeps the question shown on screen identical
                // to the one the confirm handlers read.
                findViewById<TextView>(R.id.issues).text = issue.key
                findViewById<TextView>(R.id.issues).tag = issue
                findViewById<IssuesPopLayout>(R.id.issuesPopLayout).visibility = View.GONE
            }
        })

        // Seeding the tag with issues_1 lets the casts in the confirm handlers find an IssuesEnum
        // even if the popup is never opened.
        findViewById<TextView>(R.id.issues).text = IssuesEnum.issues_1.key
        findViewById<TextView>(R.id.issues).tag = IssuesEnum.issues_1
        findViewById<TextView>(R.id.issues).setOnClickListener { showIssuesPop(this, it) }
        if (verifyMode) {
            bindVerifyListeners()
        } else {
            settingMode()
        }
        // Records the same event as the setVisibility override when the view is already visible
        // once it is built.
        if (visibility == VISIBLE) {
            showDialog("", StringDecoder.decode(""))
        }
    }

    private fun showIssuesPop(view: TextLockSecretProtectionView, v: View) {
        view.findViewById<IssuesPopLayout>(R.id.issuesPopLayout).visibility = View.VISIBLE
    }

    private fun settingMode() {
        findViewById<TextView>(R.id.confirm).setOnClickListener { onSettingConfirm(this, it) }
        findViewById<ImageView>(R.id.close).setOnClickListener { showSecretHint(this, it) }
    }

    private fun bindVerifyListeners() {
        findViewById<TextView>(R.id.confirm).setOnClickListener { onVerifyConfirm(this, it) }
        findViewById<ImageView>(R.id.close).setOnClickListener { onCloseClick(this, it) }
    }

    private fun onCloseClick(view: TextLockSecretProtectionView, v: View) {
        view.listener?.onClose()
    }

    private fun showSecretHint(view: TextLockSecretProtectionView, v: View) {
        // In setting mode, close hides the keyboard and then opens a hint dialog that ignores back
        // presses and outside touches. Its callback runs dismiss, which records an event and then
        // calls onClose.
        KeyboardUtils.hideSoftInput(view.findViewById<EditText>(R.id.answer))
        DialogFactory.Builder(view.getContext())
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(TextLockSecretProtectionHintDialog(ActivityUtils.getTopActivity()) {
                view.dismiss()
            })
            .show()
    }

    private fun dismiss() {
        showDialog(StringDecoder.decode(""))
        listener?.onClose()
    }

    private fun onSettingConfirm(view: TextLockSecretProtectionView, it: View) {
        // Spaces are removed before the check, so " blue sky " is saved as "bluesky", and an
        // answer of only spaces counts as empty.
        val answer = view.findViewById<EditText>(R.id.answer).text.toString().replace(" ", "")
        val tag = view.findViewById<TextView>(R.id.issues).tag
        val tagIssue = tag as IssuesEnum
        if (TextUtils.isEmpty(answer)) {
            view.showDialog(StringDecoder.decode(""), currentPage = StringDecoder.decode(""))
            ToastUtils.showLong(StringDecoder.decode(""))
            return
        }
        // Stores the selected issue's key, not the enum itself, together with the stripped answer.
        TextLockManager.saveSecretProtection(tagIssue.key, answer)
        view.showDialog(StringDecoder.decode(""), currentPage = StringDecoder.decode(""))
        listener?.onSuccess()
    }

    private fun onVerifyConfirm(view: TextLockSecretProtectionView, it: View) {
        val tag = view.findViewById<TextView>(R.id.issues).tag
        val tagIssue = tag as IssuesEnum
        val answer = view.findViewById<EditText>(R.id.answer).text.toString().replace(" ", "")
        if (TextUtils.isEmpty(answer)) {
            view.showDialog(StringDecoder.decode(""), currentPage = StringDecoder.decode(""))
            ToastUtils.showLong(StringDecoder.decode(""))
            return
        }
        view.showDialog(StringDecoder.decode(""), currentPage = StringDecoder.decode(""))
        val confirmIssue = TextLockManager.getSecretIssue()
        val confirmAnswer = TextLockManager.getSecretAnswer()
        // Both the issue key and the stripped answer must equal the stored ones. The right answer
        // given under a different question still fails.
        if (tagIssue.key != confirmIssue || answer != confirmAnswer) {
            ToastUtils.showLong(StringDecoder.decode(""))
            return
        }
        // Reached only when both values match. Because listener is nullable, nothing happens if
        // none was set.
        listener?.onSuccess()
    }

    // Hands the given values to SensorsTracker as one event.
    private fun showDialog(elementValue: String?, eventName: String? = StringDecoder.decode(""), currentPage: String? = "") {
        val paramsBuilder = SensorsTracker.buildEvent(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            elementValue.toString(),
            eventName.toString(),
            currentPage.toString()
        )
        SensorsTracker.track2(
            StringDecoder.decode(""), paramsBuilder
        )
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Records an event each time the view is made visible. Hiding it records nothing.
        if (visibility == VISIBLE) {
            showDialog("", StringDecoder.decode(""))
        }
    }
}
