/*
 * Hosts a ViewPager of newsfeed tab fragments, one per content item, inside a separately inflated
 * layout. initView fills the pager and attaches that layout only when data is non-null. In every
 * case it also schedules a pager height resize on the main thread after 160 ms.
 */
package co.garrivio.android.scene.base.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import co.garrivio.android.R
import co.garrivio.android.model.api.main.APIMainInfo
import co.garrivio.android.scene.base.ViewPagerAdapter
import co.garrivio.android.scene.fragment.tab.NewsfeedTabFragment
import app.support.DisplayHelper

class NewsfeedView: FrameLayout {
    /**
     * Inflated lazily with no parent so that it can be added to this FrameLayout later; the pager
     * is looked up inside it.
     */
    private val motherView: View by lazy { LayoutInflater.from(context).inflate(R.layout.view_newsfeed, null) }
    private val viewPager: ViewPager by lazy { motherView.findViewById(R.id.view_pager_newsfeed) }

    fun initView(manager: FragmentManager, data: APIMainInfo.MyAIMData?) {
        if(data != null){
            ViewPagerAdapter(manager).also {
                data.content_list.forEach { x ->
                    it.addFragment(NewsfeedTabFragment(x), "");
                }

                // A negative margin of 54 dp pulls neighbouring pages into view.
                viewPager.pageMargin = -DisplayHelper.instance().dp2px(54f).toInt()
                viewPager.adapter = it
                // Keeps every page alive, not only the adjacent ones.
                viewPager.offscreenPageLimit = data.content_list.size
                // motherView can have only one parent, so a second call with non-null data would
                // fail here.
                addView(motherView)
            }
        }

        Handler(Looper.getMainLooper()).postDelayed({
            val params : ViewGroup.LayoutParams = viewPager.layoutParams
            // Height = (screen width − 64 dp) × 0.54 + 104 dp. For example, a screen 1080 px wide
            // at 3× density gives (1080 − 192) × 0.54 + 312 = 791.52, which becomes 791.
            params.height = (DisplayHelper.instance().widthPixels.minus(DisplayHelper.instance().dp2px(64f)) * 0.54).plus(DisplayHelper.instance().dp2px(104f)).toInt();
            viewPager.layoutParams = params


        }, 160)

    }


    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attributeSet, defStyleAttr)
}
