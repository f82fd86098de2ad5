/*
 * A fragment that inflates the view_contents layout through data binding and keeps the binding in
 * a viewBinding delegate.
 */
package co.garrivio.android.scene.base.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.support.viewBinding
import co.garrivio.android.R
import app.databinding.ViewContentsBinding

class ContentCardBaseView : Fragment() {
    private var binding by viewBinding<ViewContentsBinding>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        DataBindingUtil.inflate<ViewContentsBinding>(
            inflater,
            R.layout.view_contents,
            container,
            false
        ).let {
            binding = it
            // Lets LiveData used in the layout's binding expressions update the views, tied to
            // this fragment's lifecycle.
            it.lifecycleOwner = this
            return it.root
        }
    }
}
