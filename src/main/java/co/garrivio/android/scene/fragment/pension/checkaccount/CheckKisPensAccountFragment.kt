/*
 * Collects an account number split across two text fields and asks the view model to verify its
 * owner. When the owner check returns code "0021", it requests an authorization URL and then
 * pushes a web view with that URL and the joined account number. The OK button's enabled state
 * follows the first field's length through the view model's isBtnEnable. bind runs in onCreateView
 * and sets _binding before onViewCreated registers the observers against viewLifecycleOwner, so
 * each observer's binding access happens while the view exists. The view model comes lazily from
 * ViewModelProvider(this), so it and its pending LiveData values outlive a recreated view.
 */
package co.garrivio.android.scene.fragment.pension.checkaccount

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.databinding.FragmentCheckKisPensionAccountBinding

import co.garrivio.android.R
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.fragment.pension.webview.PensionWebViewFragment

class CheckKisPensAccountFragment : AIMBaseFragment() {
    private var _binding: FragmentCheckKisPensionAccountBinding? = null
    private val binding get() = _binding!!

    private val viewModel: CheckKisPensAccountViewModel by lazy {
        ViewModelProvider(this).get(CheckKisPensAccountViewModel::class.java)
    }

    private fun bind(inflater: LayoutInflater, container: ViewGroup?) {
        FragmentCheckKisPensionAccountBinding.inflate(inflater, container, false).apply {
            buttonOk.setOnClickListener {
                // Sends both fields joined with no separator; the view model strips any hyphens
                // before the request.
                viewModel.requestCheckAccountOwner(makeAccount(this.editFirstAccountNumber.text.toString(), this.editSecondAccountNumber.text.toString()))
            }
            headerView = viewHeader
            editFirstAccountNumber.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Only the first field is watched, so typing in the second field never changes the
                // button state.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {viewModel.checkNextBtnEnable(editFirstAccountNumber.text.toString())}

                override fun afterTextChanged(editable: Editable?) {}
            })

            _binding = this
        }
    }

    override fun setContent() {}

    private fun unbind() {
        _binding = null
    }

    /**
     * For example, "1234" and "5678" give "12345678".
     */
    private fun makeAccount(firstAccount: String, secondAccount: String): String {
        return firstAccount.plus(secondAccount)
    }

    private fun setObserver() {
        viewModel.accountAuthKisUrl.observe(viewLifecycleOwner, Observer {
            // The fields are read again when the URL arrives, so the web view receives whatever
            // the fields hold at that moment.
            pushFragment(PensionWebViewFragment.newInstance(it, makeAccount(this.binding.editFirstAccountNumber.text.toString(), this.binding.editSecondAccountNumber.text.toString())))
        })
        viewModel.checkAccountResult.observe(viewLifecycleOwner, Observer {
            // Null owner data covers both a failed request and a success with a null response, and
            // both show the connectivity toast.
            if(it.accountOwnerData == null) {
                AIMToast.makeText(context, getString(R.string.connectivity_toast_title), Toast.LENGTH_LONG).show()
            } else {
                it.accountOwnerData?.let {
                    // "0021" is the only code that continues to authorization; any other code
                    // shows the server's result_msg.
                    if (it.result == "0021") {
                        viewModel.requestAccountAuthKisAuthorize()
                    } else {
                        Toast.makeText(context, it.result_msg, Toast.LENGTH_LONG).show()
                    }
                }
            }
        })
        // The LiveData has no value until the first text change, so the button keeps its layout
        // state until then.
        viewModel.isBtnEnable.observe(viewLifecycleOwner, Observer {
            binding.buttonOk.isEnabled = it
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObserver()
    }
}
