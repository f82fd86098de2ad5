/*
 * Shows a list of bitmaps full screen, one per pager page, with a page label above them.
 * currentPosition is 1-based: the pager opens at currentPosition - 1, and the label reads
 * "position / count". For example, 2 with five bitmaps opens index 1 and shows "2 / 5". The inner
 * adapter inflates a PhotoView cell for each page, adds it to the pager and removes it when the
 * pager destroys that page.
 */
package co.garrivio.android.scene.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import co.garrivio.android.R
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.HeaderView
import co.garrivio.android.scene.base.view.CustomViewPager

import com.github.chrisbanes.photoview.PhotoView

import java.util.ArrayList

class ImageViewerFragment(private val bitmapArray: ArrayList<Bitmap>, private val currentPosition: Int) : AIMBaseFragment() {

    /**
     * Built on first use, when onViewCreated assigns it to the pager.
     */
    private val adapter by lazy { pagerAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setContentView(inflater, R.layout.fragment_image_viewer)
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<HeaderView>(R.id.view_header).setBackButtonImage(R.drawable.btn_close_aw)
        val textImagePage = view.findViewById<TextView>(R.id.text_image_page)
        // The initial label uses currentPosition as given, so it must already be 1-based.
        textImagePage.text = "$currentPosition / ${bitmapArray.size}"
        val pager = view.findViewById<CustomViewPager>(R.id.view_pager)
        pager.adapter = adapter
        pager.currentItem = currentPosition-1
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
            // The pager reports a 0-based index, so 1 is added; index 0 shows "1 / n".
            override fun onPageSelected(position: Int) { textImagePage.text = "${position+1} / ${bitmapArray.size}"}
        })
    }

    inner class pagerAdapter: PagerAdapter() {
        private var layoutInflater: LayoutInflater? = null
        override fun getCount(): Int { return bitmapArray.size }
        /**
         * Pages are the root views returned by instantiateItem, and the cast expects that root to
         * be a LinearLayout.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean { return view == obj as LinearLayout }
        override fun instantiateItem(parent: ViewGroup, position: Int): Any {
            layoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The cell is inflated without a parent and then added to the pager by hand at index
            // 0.
            val cellView = layoutInflater!!.inflate(R.layout.cell_image_viewer,null)
            cellView.findViewById<PhotoView>(R.id.image_viewer).run {
                setImageBitmap(bitmapArray[position])
            }
            (parent as ViewPager).addView(cellView,0)
            return cellView
        }
        /**
         * Removes the cell view that instantiateItem added for this page.
         */
        override fun destroyItem(parent: ViewGroup, position: Int, obj: Any) { (parent as ViewPager).removeView(obj as View) }
    }

    override fun setContent() { setStatusbarResID(R.color.ab) }
}
