/*
 * Shows the view_aimer_interview layout as a fragment, inflating it with data binding in
 * onCreateView and storing the binding through the viewBinding delegate.
 */
package co.garrivio.android.scene.base.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.ViewAimerInterviewBinding
import app.support.viewBinding
import co.garrivio.android.R

class AIMerInterviewView : Fragment() {
    private var binding: ViewAimerInterviewBinding by viewBinding()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_aimer_interview, container, false)
        // The fragment becomes lifecycle owner so LiveData bindings in the layout refresh
        // automatically.
        binding.lifecycleOwner = this
        return binding.root
    }
}
