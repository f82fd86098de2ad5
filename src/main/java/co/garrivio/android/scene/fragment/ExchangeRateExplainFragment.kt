/*
 * Shows a static explanation screen built with data binding. The header is tied to the scroll
 * view, and a list of bundled drawables is loaded into their image views with Glide. Two link
 * texts are underlined and open an in-app article detail, and the video area opens an external
 * viewer. onCreateView must set the binding before setContent runs initLayout.
 */
package co.garrivio.android.scene.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import app.databinding.FragmentExchangeRateExplainBinding
import app.support.viewBinding

import co.garrivio.android.R
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.OneClickListener

import com.bumptech.glide.Glide

import contents.ContentsArticle

class ExchangeRateExplainFragment : AIMBaseFragment() {

    /**
     * The delegate holds the binding only for the view's lifetime, so it is read only between
     * onCreateView and view destruction.
     */
    private var binding: FragmentExchangeRateExplainBinding by viewBinding()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate<FragmentExchangeRateExplainBinding>(inflater, R.layout.fragment_exchange_rate_explain, container, false).apply {
            // Setting the lifecycle owner lets LiveData expressions in the layout update while
            // this fragment's lifecycle is active.
            lifecycleOwner = this@ExchangeRateExplainFragment
        }
        // headerView is assigned before the inflated root is handed to the base class setup.
        headerView = binding.viewHeader
        super.setContentViewDataBing(inflater, container, R.layout.fragment_exchange_rate_explain, binding.root)

        // Returning true consumes every touch that reaches the root, so none pass through to views
        // behind this screen.
        binding.root.setOnTouchListener { _, event ->
            true
        }
        binding.root.setOnClickListener {

        }

        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
        // initLayout reads binding, so it depends on onCreateView having already inflated it.
        initLayout()
    }


    private fun initLayout() {
        // The header reacts to this scroll view's position.
        binding.viewHeader.setScrollView(binding.scrollView)

        /** 유튜브 영상 */
        binding.fragmentExchangeRateExplainYoutubePlayLayout.setOnClickListener {
            // The ACTION_VIEW intent lets any installed app that handles the URL open the video,
            // outside this app.
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/rMFKsJgmDFY"))
            )
        }

        /** 유튜브 영상 썸네일 */
        binding.fragmentExchangeRateExplainYoutubeThumbnailImage.let {
            // Each image is a local drawable resource loaded through Glide, not a download. The
            // calls below repeat the same pattern for each content image.
            Glide.with(it)
                .load(R.drawable.exchange_rate_thumnail)
                .into(it)
        }

        binding.fragmentExchangeRateContent1Image.let {
            Glide.with(it)
                .load(R.drawable.exchange_rate_content_image_1)
                .into(it)
        }

        binding.fragmentExchangeRateContent2Image.let {
            Glide.with(it)
                .load(R.drawable.exchange_rate_content_image_2)
                .into(it)
        }

        binding.fragmentExchangeRateContent3Image.let {
            Glide.with(it)
                .load(R.drawable.exchange_rate_content_image_3)
                .into(it)
        }

        binding.fragmentExchangeRateContent4Image.let {
            Glide.with(it)
                .load(R.drawable.exchange_rate_content_image_4)
                .into(it)
        }
        binding.fragmentExchangeRateContent4Image2.let {
            Glide.with(it)
                .load(R.drawable.exchange_rate_content_image_5)
                .into(it)
        }
        binding.fragmentExchangeRateContent4Image3.let {
            Glide.with(it)
                .load(R.drawable.exchange_rate_content_image_6)
                .into(it)
        }
        binding.fragmentExchangeRateContent4Image4.let {
            Glide.with(it)
                .load(R.drawable.exchange_rate_content_image_7)
                .into(it)
        }
        binding.fragmentExchangeRateContent4Image5.let {
            Glide.with(it)
                .load(R.drawable.exchange_rate_content_image_8)
                .into(it)
        }

        /** 링크 연결 */
        SpannableString(binding.fragmentExchangeRateLink1.text.toString()).also {
            // The span covers the full text, from 0 to its length, and is applied to a copy that
            // replaces the original text.
            it.setSpan(UnderlineSpan(), 0, it.length, 0)
            binding.fragmentExchangeRateLink1.text = it
        }

        SpannableString(binding.fragmentExchangeRateLink2.text.toString()).also {
            it.setSpan(UnderlineSpan(), 0, it.length, 0)
            binding.fragmentExchangeRateLink2.text = it
        }

        // Builds an article from a string resource title and a fixed URL, then pushes the detail
        // screen on top of this one.
        binding.fragmentExchangeRateLink1.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View?) {
                ContentsArticle().apply {
                    title = getString(R.string.exchange_rate_link_1_title)
                    url = "http://naver.me/5X9y61mL"
                }.also {
                    pushUpFragment(ContentsDetailFragment(it))
                }
            }
        })

        // Same flow as the first link, with the second title resource.
        binding.fragmentExchangeRateLink2.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View?) {
                ContentsArticle().apply {
                    title = getString(R.string.exchange_rate_link_2_title)
                    url = "http://naver.me/5X9y61mL"
                }.also {
                    pushUpFragment(ContentsDetailFragment(it))
                }
            }
        })
    }
}
