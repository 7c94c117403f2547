/*
 * Bottom sheet that lists the given age strings in a two-column grid and remembers the tapped one.
 * On confirm, it sends the choice through EventReporter4().updateAge, with this dialog as the
 * JsonCallback. The listener receives the chosen string on success and null on failure or close.
 * The submitted flag decides whether dismissal shows a toast.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.content.Context
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import kotlinx.android.synthetic.main.dialog_age.view.*
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.AgeResultListener
import unnamed.EventReporter4
import unnamed.StringDecoder

class AgeDialog(
    context: Context,
    list:ArrayList<String>,
    listener: AgeResultListener?
): BaseBottomPopupView(context), ApiCallbacks.JsonCallback{

    var mContext: Context = context
    var data:ArrayList<String> = list
    var listener:AgeResultListener? = listener
    private val adapter = AgeAdapter()
    private var selectedIndex = 0
    /**
     * Set before the request is sent, so onDismiss skips its toast. onDismiss runs straight after
     * the confirm tap, even before the server answers.
     */
    private var submitted = false
    private var selectedAge: String? = null

    override fun onCreate() {
        super.onCreate()
        //布局管理器
        ageRecyclerView.layoutManager = GridLayoutManager(context, 2)
        //添加适配器
        adapter.setNewInstance(data)
        ageRecyclerView.setAdapter(adapter)
        close.setOnClickListener {
            listener?.onResult(null)
            dismiss()
        }
        confirm.setOnClickListener {
            submitAge()
            dismiss()
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            selectedIndex = position
            // The lambda parameter named adapter shadows the field, so this@AgeDialog is needed to
            // reach AgeAdapter.selectItem.
            this@AgeDialog.adapter.selectItem(position)
            selectedAge = adapter.data[position] as String
        }
        // Defaults the choice to the first entry, so confirming without a tap sends data[0]. An
        // empty list throws here.
        selectedAge = adapter.data[selectedIndex]
    }

    private fun submitAge() {
        submitted = true
        val data = JSONObject()
        data.put(StringDecoder.decode(""), selectedAge)
        EventReporter4().updateAge(data, this)
    }

    override fun onFailure(data: JSONObject?) {
        listener?.onResult(null)
        Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
        dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        if (!submitted) {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSuccess(data: JSONObject?) {
        listener?.onResult(selectedAge)
        Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_age
    }
}
