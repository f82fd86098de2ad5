/*
 * Shows a pension explanation screen whose title is rendered from an HTML string resource and
 * whose next button pushes the account-check screen and logs an analytics event. onCreateView
 * calls bind, which inflates the layout and stores it in _binding, and onDestroyView clears it
 * again. The binding getter may therefore only be read between those two calls. The root view
 * consumes every touch, so touches don't fall through to views underneath.
 */
package co.garrivio.android.scene.fragment.pension

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.databinding.PensionDictionaryExplanationBinding
import app.support.AnalyticsTracker

import co.garrivio.android.R
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.fragment.pension.checkaccount.CheckKisPensAccountFragment

/**
 * The constructor is private, so code outside the class creates instances only through
 * newInstance.
 */
class PensionDictionaryExplanationFragment private constructor() : AIMBaseFragment() {
    companion object {
        fun newInstance() = PensionDictionaryExplanationFragment()
    }

    private var _binding: PensionDictionaryExplanationBinding? = null
    /**
     * Throws a NullPointerException if it is read before bind or after unbind.
     */
    private val binding get() = _binding!!

    private fun bind(inflater: LayoutInflater, container: ViewGroup?) {
        PensionDictionaryExplanationBinding.inflate(inflater, container, false).apply {
            buttonNext.setOnClickListener { _ ->
                pushFragment(CheckKisPensAccountFragment())
                AnalyticsTracker.logEvent("OF_Old_Button_Pension_Explanation", null, context)
            }
            // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24 (N), so
            // older devices fall back to the single-argument form.
            textMainTitle.text = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(getString(R.string.taos_story_by_jenna_html), Html.FROM_HTML_MODE_LEGACY)
            else Html.fromHtml(getString(R.string.taos_story_by_jenna_html))
            headerView = viewHeader
            headerView.setScrollView(scrollView)
            // Stored last, so the getter never returns a half-configured binding.
            _binding = this
        }
    }

    private fun unbind() {
        _binding = null
    }

    override fun setContent() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bind(inflater, container)

        setContentViewDataBing(binding.root)

        binding.root.setOnTouchListener { _, _ -> true }
        binding.root.setOnClickListener { }

        return binding.root
    }

    override fun onDestroyView() {
        unbind()
        super.onDestroyView()
    }
}
