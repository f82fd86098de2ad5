/*
 * Shows a two-panel guide screen: a main panel with an image and a button, and a detail panel with
 * a second image, both sized to the screen width. The panel shown follows the view model's status
 * LiveData, so button clicks and back presses only change status and the observer swaps the
 * containers with slide animations. Both images are loaded once, after the first layout pass,
 * because their heights come from the root width times an aspect ratio. The binding exists only
 * between onCreateView and onDestroyView.
 */
package co.garrivio.android.scene.fragment.aim_guide

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentAimGuideBinding
import app.support.AnalyticsTracker
import app.support.AppViewModelFactory
import app.support.SlideAnimations
import co.garrivio.android.R
import co.garrivio.android.data.Asset
import co.garrivio.android.scene.base.AIMBaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class AimGuideFragment : AIMBaseFragment() {

    private var _binding: FragmentAimGuideBinding? = null
    /**
     * Throws if read before bind has run or after unbind has cleared it.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: AimGuideViewModel

    /**
     * Both headers send back presses to onBackClick, which decides whether to leave the detail
     * panel or the screen.
     */
    private fun bind(inflater: LayoutInflater, container: ViewGroup?) {
        val b = FragmentAimGuideBinding.inflate(inflater, container, false)

        b.mainHeader.apply {
            setBackButton(0)
            setTitle(getString(R.string.aim_guide))
            setBackListener { onBackClick() }
        }
        b.detailHeader.apply {
            setBackButton(0)
            setTitle(getString(R.string.aim_guide_more))
            setBackListener { onBackClick() }
        }
        b.mainBtn.setOnClickListener {
            AnalyticsTracker.logScreenEvent("view_aim_guide_detail",
                null, context)
            viewModel.changeToDetail()
        }
        b.detailBtn.setOnClickListener {
            viewModel.changeToMain()
        }
        // Assigned last, and bind must run before listener, which reads binding straight away.
        _binding = b
    }

    private fun listener() {
        val root = binding.root
        // Waits for layout so root.width is no longer zero when the image sizes are worked out.
        root.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val b = binding
                    val c = root.context
                    // For example, a width of 1080 and a ratio of 0.5 give a height of 540,
                    // truncated to an Int below.
                    val height1 = root.width *
                        Asset.data().getTextInfo(c).text_info.aim_guide_1_img_aspect_ratio
                    Glide
                        .with(this@AimGuideFragment)
                        .load(Asset.data().getTextInfo(c).text_info.aim_guide_1_img_url)
                        .override(root.width, height1.toInt())
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                            ): Boolean = false
                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // The main scroll view is shown only once the first image is
                                // ready; if loading fails it stays as it was. Returning false lets
                                // Glide still put the drawable into mainImg.
                                b.mainScroll.visibility = View.VISIBLE
                                return false
                            }
                        }).into(b.mainImg)

                    val height2 = root.width *
                        Asset.data().getTextInfo(c).text_info.aim_guide_2_img_aspect_ratio
                    Glide
                        .with(this@AimGuideFragment)
                        .load(Asset.data().getTextInfo(c).text_info.aim_guide_2_img_url)
                        .override(root.width, height2.toInt())
                        .into(b.detailImg)
                    // Removing the listener keeps later layout passes from loading both images
                    // again.
                    root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        // Status starts as Main, so the first value the observer receives shows the main panel.
        viewModel.status.observe(viewLifecycleOwner) { status ->
            when (status) {
                is AimGuideViewModel.Status.Main -> {
                    SlideAnimations.slideInLeft(binding.mainContainer)
                    binding.mainContainer.visibility = View.VISIBLE
                    SlideAnimations.slideOutRight(binding.detailContainer)
                    binding.detailContainer.visibility = View.GONE
                }
                is AimGuideViewModel.Status.Detail -> {
                    SlideAnimations.slideOutLeft(binding.mainContainer)
                    binding.mainContainer.visibility = View.GONE
                    SlideAnimations.slideInRight(binding.detailContainer)
                    binding.detailContainer.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun unbind() {
        _binding = null
    }

    //Life Cycle//

    override fun setContent() {
    }

    //OverRide//

    override fun onBackClick() {
        // From the detail panel, back returns to the main panel; any other status falls through to
        // the base handling.
        when (viewModel.status.value) {
            is AimGuideViewModel.Status.Detail -> viewModel.changeToMain()
            else -> super.onBackClick()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setContentView(inflater, R.layout.fragment_aim_guide)

        // Scoped to this fragment, so the panel choice survives the view being recreated.
        viewModel = ViewModelProvider(
            this,
            AppViewModelFactory(requireActivity().application)
        )[AimGuideViewModel::class.java]

        bind(inflater, container)
        listener()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view is not held after this point.
        unbind()
    }
}
