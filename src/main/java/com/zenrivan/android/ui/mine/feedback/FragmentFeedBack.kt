/*
 * Collects a feedback title and body, shows running character counts and submits both through
 * ApiClient.submitFeedback. onCreateView inflates the binding, wires the back and submit buttons
 * and installs the text watchers. The host, seen only as an IMemberEvent, is told through ivBack
 * to go back. Length limits are enforced only on submit: the watchers turn over-long text red and
 * switch the submit button's background once both fields have text, but they never block typing.
 */
package com.zenrivan.android.ui.mine.feedback

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import api.ApiClient
import app.binding.FragmentFeedBackBinding
import com.solbelio.android.R
import com.zenrivan.android.ui.base.BaseFragment
import com.zenrivan.android.ui.mine.IMemberEvent

/**
 * Takes its host callback and API client through the constructor, so the host's fragment factory
 * must supply them when the system re-creates this fragment.
 */
class FragmentFeedBack(
    private val iMemberEvent: IMemberEvent,
    private val owlApi: ApiClient
) : BaseFragment() {
    private lateinit var binding: FragmentFeedBackBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFeedBackBinding.inflate(inflater, container, false)
        binding.ivBack.setOnClickListener {
            iMemberEvent.ivBack()
        }
        binding.doFeedBack.setOnClickListener {
            doFeedBack()
        }

        setupTextWatchers()
        return binding.root
    }

    /**
     * The checks run in order and stop at the first failure with a toast: empty title, title over
     * 50 characters, empty content, content over 300. For example, a 51-character title never
     * reaches the network.
     */
    private fun doFeedBack() {
        val title = binding.feedFirst.text.toString()
        val content = binding.feedSecond.text.toString()

        if (title.isEmpty()) {
            Toast.makeText(requireActivity(), getString(R.string.str_feedback_tips1), Toast.LENGTH_SHORT).show()
            return
        }
        if (title.length > 50) {
            Toast.makeText(requireActivity(), "标题不能超过50个字", Toast.LENGTH_SHORT).show()
            return
        }
        if (content.isEmpty()) {
            Toast.makeText(requireActivity(), "请输入你要描述的内容", Toast.LENGTH_SHORT).show()
            return
        }
        if (content.length > 300) {
            Toast.makeText(requireActivity(), "描述内容不能超过300个字", Toast.LENGTH_SHORT).show()
            return
        }

        // The callbacks check isAdded because the reply can arrive after the fragment has left its
        // activity, when requireActivity would throw. On success the host goes back first and then
        // the success toast shows; on failure the toast adds the error code and message.
        owlApi.submitFeedback(title, content, object : ApiClient.ApiCallback<Long> {
            override fun onApiResponse(dataObject: Long) {
                if (isAdded) {
                    iMemberEvent.ivBack()
                    Toast.makeText(requireActivity(), getString(R.string.str_prompt3), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onApiFailure(errorCode: Int, msg: String) {
                if (isAdded) {
                    Toast.makeText(requireActivity(), getString(R.string.str_prompt4)+","+errorCode+", "+msg, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun setupTextWatchers() {
        // 设置初始字数
        binding.charCountContent.text = getString(R.string.str_feedback_tips2)+"(0/300)"
        binding.charCountTitle.text = getString(R.string.str_feedback_tips1)+"(0/50)"

        // The default colour lists are saved before any listener runs, so the text can return to
        // its normal colour after being turned red.
        val titleColors = binding.feedFirst.textColors
        val contentColors = binding.feedSecond.textColors
        binding.feedFirst.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                text?.let {
                    binding.charCountTitle.text = getString(R.string.str_feedback_tips1)+"(${it.length}/50)"
                    // The submit button's background shows whether both fields have text; each
                    // watcher reads the other field, so an edit in either one updates it.
                    if (it.toString().isNotEmpty() && binding.feedSecond.text.toString().isNotEmpty()) {
                        binding.doFeedBack.setBackgroundResource(R.drawable.bg_login_bt)
                    } else {
                        binding.doFeedBack.setBackgroundResource(R.drawable.bg_confirm_frame1)
                    }
                    // 超过字数上限时文字标红
                    if (it.length > 50) {
                        binding.feedFirst.setTextColor(Color.RED)
                    } else {
                        binding.feedFirst.setTextColor(titleColors)
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        binding.feedSecond.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                text?.let {
                    // The body counter mirrors the title counter but with a 300-character limit;
                    // for example, 301 characters shows (301/300) and turns the text red.
                    binding.charCountContent.text = getString(R.string.str_feedback_tips2)+"(${it.length}/300)"
                    if (it.toString().isNotEmpty() && binding.feedFirst.text.toString().isNotEmpty()) {
                        binding.doFeedBack.setBackgroundResource(R.drawable.bg_login_bt)
                    } else {
                        binding.doFeedBack.setBackgroundResource(R.drawable.bg_confirm_frame1)
                    }
                    // 超过字数上限时文字标红
                    if (it.length > 300) {
                        binding.feedSecond.setTextColor(Color.RED)
                    } else {
                        binding.feedSecond.setTextColor(contentColors)
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
    }
}
