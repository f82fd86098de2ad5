/*
 * Shows an explanation screen for an error, filled from the ErrorContentData passed to the
 * constructor: the title goes in the header, and the subtitle and body go in two text views.
 */
package co.garrivio.android.scene.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.garrivio.android.R
import co.garrivio.android.model.data.ErrorContentData
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.observable.ObservableScrollView

class ErrorInformationFragment(private val errorContentData: ErrorContentData): AIMBaseFragment() {

    private fun initLayout() {
        // Gives the header the screen's scroll view, so it tracks scrolling of the content below.
        headerView.setScrollView(requireView().findViewById<ObservableScrollView>(R.id.scroll_view))
        headerView.setTitle(errorContentData.title)
        requireView().findViewById<TextView>(R.id.text_sub_title).text = errorContentData.subTitle
        requireView().findViewById<TextView>(R.id.text_content).text = errorContentData.content
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setContentView(inflater, R.layout.fragment_error_information)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The text views are filled here, after the view exists, because initLayout uses
        // requireView.
        initLayout()
    }

    override fun setContent() {
        // Sets a black status bar for this screen.
        setStatusbarResID(R.color.statusbar_black)
    }
}
