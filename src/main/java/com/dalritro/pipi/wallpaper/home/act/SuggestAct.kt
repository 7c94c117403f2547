/*
 * Shows a feedback form. A text watcher caps the input at 50 characters, updates a length counter
 * and switches the submit button between an active and a grey background. Submitting non-empty
 * text sends it through the HomePresenter, whose refreshSuggestions callback shows a toast and
 * closes the screen.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import unnamed.StringDecoder
import unnamed.SuggestView

class SuggestAct : BaseActivity(), SuggestView
{

	override fun getLayoutId(): Int = R.layout.activity_suggest

	override fun initView()
	{
		super.initView()
		findViewById<TextView>(R.id.tvTitle).text = StringDecoder.decode("")
	}

	override fun onLoadFailed(errorCode: Int)
	{
	}

	override fun refreshSuggestions()
	{
		Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
		finish()
	}

	override fun initListener()
	{
		super.initListener()
		findViewById<EditText>(R.id.edtSuggestInput).addTextChangedListener(object : TextWatcher
		{
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
			{
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
			{
			}

			override fun afterTextChanged(s: Editable?)
			{
				val input = s.toString()

				// Input is capped at 50 characters
				if (input.length > 50)
				{
					val result = input.subSequence(0, 50)

					// Replacing the text fires afterTextChanged again with the 50-character text,
					// and that second pass updates the counter. For example, pasting up to 53
					// characters leaves 50, and the counter reads 50. The cursor is then moved to
					// the end.
					findViewById<EditText>(R.id.edtSuggestInput).setText(result.toString())
					findViewById<EditText>(R.id.edtSuggestInput).setSelection(result.toString().length)

				}
				else
				{
					findViewById<TextView>(R.id.tvSuggestNum).text = "${input.length}${StringDecoder.decode("")}"
				}

				// Reads the field again rather than using input, since the text may have just been
				// truncated.
				updateSubmitButton(findViewById<EditText>(R.id.edtSuggestInput).text.toString())
			}
		})
		findViewById<TextView>(R.id.tvSuggestSubmit).setOnClickListener {
			val input = findViewById<EditText>(R.id.edtSuggestInput).text.toString()
			// Empty text only shows a toast and sends nothing.
			if (TextUtils.isEmpty(input))
			{
				ToastUtils.showShort(StringDecoder.decode(""))
			}
			else
			{
				presenter.postSuggest(input)
			}
		}
	}

	private fun updateSubmitButton(input: String)
	{
		if (input.isNotEmpty())
			findViewById<TextView>(R.id.tvSuggestSubmit).setBackgroundResource(R.drawable.bg_common_button_c24)
		else
			findViewById<TextView>(R.id.tvSuggestSubmit).setBackgroundResource(R.drawable.bg_e6e6e6_c24)
	}

	// Set in setupContent; reading it before then throws, as any unset lateinit property does.
	lateinit var presenter: HomePresenter
	override fun setupContent()
	{
		super.setupContent()

		presenter = HomePresenter(this)
	}
}
