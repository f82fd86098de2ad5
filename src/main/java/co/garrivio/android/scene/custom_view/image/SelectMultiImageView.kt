/*
 * Wraps a horizontal RecyclerView of picked bitmaps plus a hint label, and leaves all image state
 * to SelectMultiImagesAdapter. The adapter reports every add or remove back here, and the hint is
 * shown only while the list is empty. The hint text is rebuilt from the adapter's maximum whenever
 * that maximum changes. The maximum starts at the adapter's 0, so no cells appear and added
 * bitmaps are ignored until setMaxImageCount is called.
 */
package co.garrivio.android.scene.custom_view.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.databinding.ViewSelectMultiImageBinding
import app.support.DisplayHelper

import co.garrivio.android.R
import co.garrivio.android.scene.custom_view.image.adapter.SelectMultiImagesAdapter

/**
 * 载入多张图片的控件. 可修改控件最大数量
 */
class SelectMultiImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewSelectMultiImageBinding =
        ViewSelectMultiImageBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter: SelectMultiImagesAdapter = SelectMultiImagesAdapter()

    init {
        val recyclerImages = binding.recyclerImages
        recyclerImages.adapter = adapter
        // Fires only after an add or remove; until then, the hint's visibility is whatever the
        // layout sets.
        adapter.setOnImagesChanged {
            if (it.isEmpty()) {
                binding.hint.visibility = View.VISIBLE
            } else {
                binding.hint.visibility = View.GONE
            }
        }
        recyclerImages.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerImages.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every cell, including the last one, gets a 4dp gap on its right.
                outRect.right = DisplayHelper.instance().dp2px(4f).toInt()
            }
        })

        setHint()
    }

    private fun setHint() {
        binding.hint.text =
            String.format(
                context.getString(R.string.images_can_have_a_maximum_of_count_extension),
                getMaxImageCount()
            )
    }

    // region interact

    fun addImageBitmap(bitmap: Bitmap) {
        adapter.addImageBitmap(bitmap)
    }

    /**
     * Returns the adapter's own backing list, so it reflects later adds and removes.
     */
    val images: List<Bitmap> get() {
        return adapter.getImages()
    }

    fun getMaxImageCount(): Int {
        return adapter.maxImageCount
    }

    fun setMaxImageCount(value: Int) {
        // Zero or negative maximums are rejected with a RuntimeException, so the limit set here is
        // at least one slot.
        if (value < 1) {
            throw RuntimeException("view must have a image")
        }
        adapter.maxImageCount = value
        setHint()
    }

    fun setOnImagePlusButtonClicked(onImagePlusButtonClicked: () -> Unit) {
        adapter.setOnImagePlusButtonClicked(onImagePlusButtonClicked)
    }

    // endregion interact
}
