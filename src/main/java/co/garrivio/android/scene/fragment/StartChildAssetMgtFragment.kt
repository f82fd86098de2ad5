/*
 * Collects a child's name and an 8-character birthday before starting a child portfolio. A shared
 * text watcher enables the next button only while both fields look filled enough. Tapping the
 * button re-checks both fields, shows a toast for each failure and, when both pass, opens a
 * welcome dialog. Confirming the dialog pushes AddDepositFragment with the child portfolio type
 * and the entered name and birthday. A separate guide area pushes StepChildAssetMgtFragment.
 */
package co.garrivio.android.scene.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import app.support.AppState
import app.support.CommonDialog

import co.garrivio.android.R
import co.garrivio.android.data.PersonSimpleInfo
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.fragment.contract.AddDepositFragment

class StartChildAssetMgtFragment @SuppressLint("ValidFragment") constructor() : AIMBaseFragment(){

    private lateinit var editName: EditText
    private lateinit var editBirth: EditText
    private lateinit var nextBtn: Button
    /**
     * One watcher serves both fields, so editing either one re-evaluates the button from the
     * current length of both, not just the field that changed.
     */
    private val textChangedListener = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The button is enabled only when both fields are non-empty and the birthday has at
            // least 8 characters: a name with "2015012" stays disabled, and "20150123" enables it;
            // otherwise it is disabled and greyed.
            if ((editName.length() > 0) && (editBirth.length() > 0)) {
                if (editBirth.length() >= 8) {
                    nextBtn.isEnabled = true
                    nextBtn.setTextColor(Color.parseColor("#000000"))
                } else {
                    nextBtn.isEnabled = false
                    nextBtn.setTextColor(Color.parseColor("#8a9092"))
                }
            } else {
                nextBtn.isEnabled = false
                nextBtn.setTextColor(Color.parseColor("#8a9092"))
            }

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    private fun initLayout() {
        // If the fragment has no view yet, nothing is bound and the lateinit fields stay unset, so
        // the watcher and click handler are never attached.
        val rootView = view ?: return

        editName = rootView.findViewById(R.id.edit_name)
        editBirth = rootView.findViewById(R.id.edit_birth)
        nextBtn = rootView.findViewById(R.id.button_next)

        // The guide area opens the step-by-step explanation screen on top of this one.
        rootView.findViewById<View>(R.id.layout_guide).setOnClickListener {
            pushUpFragment(StepChildAssetMgtFragment())
        }

        editName.addTextChangedListener(textChangedListener)
        editBirth.addTextChangedListener(textChangedListener)

        nextBtn.setOnClickListener {
            // Checks do not stop at the first failure, so an empty name and a short birthday each
            // show their own toast before the click is rejected.
            var isPass = true
            val nameStr = editName.text.toString()

            if (nameStr.isEmpty()) {
                AIMToast.makeText(rootView.context, getString(R.string.input_your_name), Toast.LENGTH_LONG).show()
                isPass = false
            }


            val birthStr = editBirth.text.toString()
            // Length is checked before the pattern, so "2015" gets the length toast and never
            // reaches the regex; an 8-character value that does not match the pattern gets the
            // same message.
            if (birthStr.isEmpty() || birthStr.length < 8) {
                AIMToast.makeText(rootView.context, getString(R.string.please_enter_8_digits_birthday), Toast.LENGTH_LONG).show()
                isPass =false
            } else if(!(Regex(PersonSimpleInfo.PATTERN_8_DEGIT_BIRTHDAY).matches(birthStr))){
                AIMToast.makeText(rootView.context, getString(R.string.please_enter_8_digits_birthday), Toast.LENGTH_LONG).show()
                isPass =false
            }

            if (isPass) {
                // The captured nameStr and birthStr are used only if the user confirms; cancel
                // does nothing and leaves the form as entered.
                CommonDialog(aimBaseActivity).welcomeToChildDialog(object : CommonDialog.OkCancelListener {
                    override fun okClick() {

                        pushFragment(AddDepositFragment(AppState.PortfolioType.child, PersonSimpleInfo(nameStr, birthStr)))
                    }

                    override fun cancelClick() {

                    }
                }).show(false, "start_investing_for_your_child")
            }
        }
    }
    override fun setContent() {
        initLayout()
        setStatusbarResID(R.color.statusbar_white)
    }

    /**
     * The layout is inflated through the base class, which is expected to set the fragment's view
     * that is returned here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setContentView(inflater, R.layout.fragment_start_child_asset_mgt)
        return view
    }
}
