/*
 * Backs the multi-image picker. It keeps the picked bitmaps in one list and shows them as image
 * cells, followed by an add-button cell while room remains, or as a single placeholder cell when
 * the list is empty. Adding goes through addImageBitmap and removing through each image cell's
 * remove button. Both fire the images-changed callback with the live list and then redraw
 * everything with notifyDataSetChanged. The plus-button callback is handed to whichever button
 * cell is bound.
 */
package co.garrivio.android.scene.custom_view.image.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.databinding.CellSelectMultiImagesItemBinding
import app.databinding.CellSelectMultiImagesNoImagePlusBtnBinding
import app.databinding.CellSelectMultiImagesPlusBtnBinding
import app.support.ImageLoader

internal class SelectMultiImagesAdapter :
    RecyclerView.Adapter<SelectMultiImagesAdapter.SelectMultiImagesViewHolder>() {

    
    /**
     * Handed out directly by getImages; addImageBitmap never grows it past maxImageCount.
     */
    private val _images: MutableList<Bitmap> = ArrayList()
    
    fun getImages(): List<Bitmap> {
        return _images
    }

    /**
     * Lowering the limit below the current image count does not drop any images; getItemCount then
     * just stops showing the add cell.
     */
    var maxImageCount = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var _onImagePlusButtonClicked: () -> Unit = {}
    fun setOnImagePlusButtonClicked(onImagePlusButtonClicked: () -> Unit) {
        _onImagePlusButtonClicked = onImagePlusButtonClicked
    }

    private var _onImagesChanged: (List<Bitmap>) -> Unit = {}
    fun setOnImagesChanged(onImageChanged: (List<Bitmap>) -> Unit) {
        _onImagesChanged = onImageChanged
    }

    private fun removeImageBitmap(bitmap: Bitmap) {
        // Removes the first bitmap equal to the one bound to the clicked cell; the callback runs
        // before the redraw.
        _images.remove(bitmap)
        _onImagesChanged.invoke(getImages())
        notifyDataSetChanged()
    }

    fun addImageBitmap(bitmap: Bitmap) {
        // Quietly ignores bitmaps once the limit is reached, which includes every bitmap while the
        // limit is still 0.
        if (_images.size >= maxImageCount) {
            return
        }
        _images.add(bitmap)
        _onImagesChanged.invoke(getImages())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Example: limit 3 with 2 images gives 3 cells, the last being an add button; 3 images
        // give 3 image cells; 0 images give 1 cell.
        return if (getImages().size < maxImageCount) {
            getImages().size + 1
        } else {
            getImages().size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An empty list makes every position the placeholder type, and getItemCount is then 1, or
        // 0 at limit 0, so at most one placeholder is shown.
        return if (getImages().isEmpty()) {
            NO_IMAGE
        } else if (position < getImages().size) {
            IMAGE
        } else {
            ADD_IMAGE
        }
    }

    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectMultiImagesViewHolder {
        val viewHolder: SelectMultiImagesViewHolder
        when (viewType) {
            NO_IMAGE -> {
                val binding =
                    CellSelectMultiImagesNoImagePlusBtnBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                viewHolder = SelectMultiImagesNoImagePlusBtnViewHolder(binding)
            }
            IMAGE -> {
                val binding =
                    CellSelectMultiImagesItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                viewHolder = SelectMultiImagesItemViewHolder(binding)
            }
            ADD_IMAGE -> {
                val binding =
                    CellSelectMultiImagesPlusBtnBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                viewHolder = SelectMultiImagesPlusBtnViewHolder(binding)
            }
            else -> {
                val binding =
                    CellSelectMultiImagesPlusBtnBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                viewHolder = SelectMultiImagesPlusBtnViewHolder(binding)
            }
        }
        return viewHolder
    }

    
    override fun onBindViewHolder(holder: SelectMultiImagesViewHolder, position: Int) {
        if (holder is SelectMultiImagesNoImagePlusBtnViewHolder) {
            holder.bind(_onImagePlusButtonClicked)
        } else if (holder is SelectMultiImagesItemViewHolder) {
            // Image cells occupy positions 0 up to the list size, so the position indexes the list
            // directly.
            val itemBitmap = getImages()[position]
            holder.bind(itemBitmap) { removeImageBitmap(it) }
        } else if (holder is SelectMultiImagesPlusBtnViewHolder) {
            holder.bind(_onImagePlusButtonClicked)
        }
    }

    
    internal abstract class SelectMultiImagesViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class SelectMultiImagesNoImagePlusBtnViewHolder(private val binding: CellSelectMultiImagesNoImagePlusBtnBinding) :
        SelectMultiImagesViewHolder(binding.root) {

        
        fun bind(onImagePlusButtonClicked: () -> Unit) {
            // Rebinding replaces the listener, so a recycled cell calls the callback passed at its
            // latest bind.
            binding.root.setOnClickListener { onImagePlusButtonClicked.invoke() }
        }
    }

    class SelectMultiImagesItemViewHolder(private val binding: CellSelectMultiImagesItemBinding) :
        SelectMultiImagesViewHolder(binding.root) {

        
        fun bind(bitmap: Bitmap, onRemoveBtnClicked: (Bitmap) -> Unit) {
            val imageItem = binding.image
            ImageLoader.loadWithGlide(imageItem, bitmap)
            // The listener captures this bitmap, so a removal targets the image shown rather than
            // a position.
            binding.btnRemove.setOnClickListener { onRemoveBtnClicked.invoke(bitmap) }
        }
    }

    class SelectMultiImagesPlusBtnViewHolder(private val binding: CellSelectMultiImagesPlusBtnBinding) :
        SelectMultiImagesViewHolder(binding.root) {

        
        fun bind(onImagePlusButtonClicked: () -> Unit) {
            binding.btnAdd.setOnClickListener { onImagePlusButtonClicked.invoke() }
        }
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        const val NO_IMAGE = 0
        const val IMAGE = 1
        const val ADD_IMAGE = 2
    }
}
