/*
 * Collects a child's name, birthday, email, phone and account as text and shows them in a result
 * popup when next is tapped. Confirming that popup opens a welcome dialog. The edit fields are
 * lateinit and bound in onViewCreated, after onCreateView has inflated the layout. The values are
 * read as raw strings at tap time, with no checks in this class.
 */
package co.garrivio.android.scene.fragment.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import app.support.CommonDialog
import app.support.CommonDialog.OkCancelListener

import co.garrivio.android.R
import co.garrivio.android.scene.base.AIMBaseFragment

class ChildAccountMakeFragment : AIMBaseFragment() {

    /**
     * These fields are bound in onViewCreated; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nameEdit    : EditText
    private lateinit var birthdayEdit : EditText
    private lateinit var emailEdit : EditText
    private lateinit var phoneEdit : EditText
    private lateinit var accountEit   : EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.setContentView(inflater, R.layout.fragment_child_account_make)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        nameEdit     = view.findViewById(R.id.fragment_child_account_make_child_name_edit   )
        birthdayEdit = view.findViewById(R.id.fragment_child_account_make_child_birthday_edit)
        emailEdit    = view.findViewById(R.id.fragment_child_account_make_child_email_edit)
        phoneEdit    = view.findViewById(R.id.fragment_child_account_make_child_phone_edit)
        accountEit      = view.findViewById(R.id.fragment_child_account_make_child_account_edit     )


        val nextButton = view.findViewById<Button>(R.id.fragment_child_account_make_next_btn)
        // The texts are read fresh on every tap, so the popup shows the current contents, empty
        // strings included.
        nextButton.setOnClickListener {

            CommonDialog(aimBaseActivity)
                .childAccountMakeResultPopup(context,
                        nameEdit     .text.toString(),
                        birthdayEdit .text.toString(),
                        emailEdit    .text.toString(),
                        phoneEdit    .text.toString(),
                        accountEit      .text.toString(),
                    object : OkCancelListener {
                        override fun okClick() {

                            // The welcome dialog is created only from the result popup's okClick,
                            // so cancelling that popup ends the flow there.
                            CommonDialog(aimBaseActivity)
                                .welcomeChildDialog(object : OkCancelListener {
                                    override fun okClick() {

                                    }

                                    override fun cancelClick() {

                                    }
                                }, "")
                                .show(false, "child_make_result_popup")
                        }

                        override fun cancelClick() {

                        }
                    }).show(false, "child_make_result_popup")
        }

        val uploadCertificateButton = view.findViewById<Button>(R.id.fragment_child_account_upload_family_relationship_certificate)
        uploadCertificateButton.setOnClickListener {
            // No action on tap.
        }
    }

    /**
     * Only sets the status bar colour; all view setup happens in onViewCreated.
     */
    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }
}
