/*
 * Shows a single-choice survey in a RecyclerView and an image attachment row, then sends the
 * chosen answer with an optional picture as a support write request. onViewCreated fills
 * surveyList and attaches the adapter, and one click listener shared by all rows clears every
 * bound row before selecting the tapped one. Attaching goes through a permission check, the system
 * content picker and onActivityResult, which decodes, resizes and adds a thumbnail, keeping
 * bitmapArray and layout_images in step. Upload merges the bitmaps, writes a JPEG to filePath and
 * passes the selected answer and that file to APICsWrite; on success the callback pops this
 * fragment and clears the back stack.
 */
package co.garrivio.android.scene.fragment.question

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.support.DisplayHelper
import app.support.Task

import net.ellazo.ApiClient

import co.garrivio.android.R
import co.garrivio.android.model.api.cs.APICsWrite
import co.garrivio.android.model.api.cs.Category
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.PermissionRequestInfo
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.bottom.AIMIssueCategoryListBottomView
import co.garrivio.android.scene.base.view.observable.ObservableScrollView
import co.garrivio.android.scene.fragment.ImageViewerFragment

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class InquireRegistrationIssueAndFeedBackFragment : AIMBaseFragment() {
    /**
     * response is the text shown on the row and sent as content; a type of "select_input" makes
     * the row reveal a text field and append its text to the content.
     */
    data class IssueAndFeedbackSurveyItem(
        val response: String,
        val type: String
    )
    
    /**
     * Selection state is kept on the row's button view, not in the item, so it is read from bound
     * holders rather than from surveyList.
     */
    class IssueAndFeedBackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Set only by setinit; setSelected and issueWriteRequest read it, and reading it before
         * binding throws UninitializedPropertyAccessException.
         */
        lateinit var info: IssueAndFeedbackSurveyItem
            private set
        lateinit var addReason: EditText
        /**
         * Free text typed in the row's input; issueWriteRequest uses it only for "select_input"
         * rows.
         */
        val etcOpinion: String
            get() = addReason.text.toString()
        
        private var buttonImg: Button = itemView.findViewById(R.id.button_image)
        private var titleText: TextView = itemView.findViewById(R.id.text_survey_question)
        private var edittextlayout: LinearLayout = itemView.findViewById(R.id.layout_input)
        
        init {
            addReason = itemView.findViewById(R.id.edit_input)
        }
        
        fun isSelected(): Boolean {
            return buttonImg.isSelected
        }
        
        /**
         * For "select_input" rows the input layout follows the selection, so the text field is
         * visible only while that row is chosen; other types leave the layout's visibility
         * unchanged.
         */
        fun setSelected(selected: Boolean) {
            buttonImg.isSelected = selected
            if(info.type == "select_input") {
                if (selected) {
                    edittextlayout.visibility = View.VISIBLE;
                }
                else {
                    edittextlayout.visibility = View.GONE;
                }
            }
        }
        
        /**
         * Every row gets the same hint, whatever its type; the hint only shows where the input
         * layout is visible.
         */
        fun setinit(info: IssueAndFeedbackSurveyItem) {
            this.info = info
            titleText.text = info.response
            addReason.hint = itemView.context.getString(R.string.issue_and_feedback_survey_item_4_sub)
        }
    }
    
    /**
     * The shared listener is set on each row's root view at creation, so a tap anywhere on the row
     * reaches recyclerViewClickListener.
     */
    class IssueAndFeedBackAdapter(val list: ArrayList<IssueAndFeedbackSurveyItem>, var recyclerViewClickListener: View.OnClickListener): RecyclerView.Adapter<IssueAndFeedBackViewHolder>() {
        override fun getItemCount(): Int {
            return list.size
        }
    
        override fun onBindViewHolder(holder: IssueAndFeedBackViewHolder, position: Int) {
            holder.setinit(list[position])
        }
    
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueAndFeedBackViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_why_no_renew_item_input, parent, false)
            view.setOnClickListener(recyclerViewClickListener)
            return IssueAndFeedBackViewHolder(view)
        }
    }
    
    /**
     * Cache-dir path where the merged attachment is written and later read for the request; set in
     * onViewCreated only when a context is available.
     */
    private var filePath: String? = null
    /**
     * Matches the picker result in onActivityResult to the request made by showGallery.
     */
    private val REQUEST_CODE = 200
    /**
     * Longest side in pixels of each attached bitmap after resizeImage.
     */
    private val MAX_RESOLUTION = 1024
    private val button_image_add: AppCompatImageView by lazy { view.findViewById(R.id.button_image_add) }
    private val button_upload: Button by lazy { view.findViewById(R.id.button_upload) }
    private val layout_images: LinearLayout by lazy { view.findViewById(R.id.layout_images) }
    private val issueCategoryBottomView: AIMIssueCategoryListBottomView by lazy {
        view.findViewById(R.id.layout_issue_category_list_bottom_view)
    }

    /**
     * Only cg_name is set, in onViewCreated, and it is sent as the request's first argument.
     */
    private var currentCategory: Category = Category()
    /**
     * imageAddClick refuses once layout_images has this many children, so with 1 a single image
     * can be attached.
     */
    private val maxRegistrationCount: Int = 1
    /**
     * Resized bitmaps in the order added; each thumbnail's handlers find their entry again by
     * sameAs pixel comparison.
     */
    private val bitmapArray by lazy { ArrayList<Bitmap>() }
    private val surveyList: ArrayList<IssueAndFeedbackSurveyItem> by lazy { ArrayList<IssueAndFeedbackSurveyItem>() }
    /**
     * Assigned in onViewCreated; the click listener, isRegistrable and issueWriteRequest all look
     * up holders through it.
     */
    private lateinit var contantLayout: RecyclerView

    /**
     * Rows without a bound holder are skipped. Example: tapping the fourth row after the first
     * clears the first and selects the fourth, which also shows its input field because it is the
     * only "select_input" item.
     */
    private val recyclerViewClickListener = View.OnClickListener { v ->
        val selectedPosition: Int = contantLayout.getChildAdapterPosition(v!!);
        for (i in 0 until surveyList.size) {
            val holder: IssueAndFeedBackViewHolder? = contantLayout.findViewHolderForAdapterPosition(i) as? IssueAndFeedBackViewHolder
            if(holder != null) {
                holder.setSelected(false)
            }
        }
        val holder = contantLayout.findViewHolderForAdapterPosition(selectedPosition) as? IssueAndFeedBackViewHolder
        if(holder != null) {
            holder.setSelected(true)
        }
    }

    /**
     * While the category bottom view is visible, back only hides it and returns false instead of
     * deferring to the base class.
     */
    override public fun onBackPressed(): Boolean {
        if (issueCategoryBottomView.visibility == View.VISIBLE) {
            issueCategoryBottomView.hideView()
            return false
        }
        return super.onBackPressed()
    }

    /**
     * setContentView inflates the layout into the base fragment's view, which is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setContentView(inflater, R.layout.fragment_support_issue_and_feedback_upload)
        return view
    }

    /**
     * The survey items must be added before the adapter is attached, and filePath must be set
     * before any image is saved; buttons are wired last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView.setScrollView(view.findViewById<ObservableScrollView>(R.id.scroll_view_question_upload))
        // Fixed category name sent with every request from this screen.
        currentCategory.cg_name = "이슈 및 피드백"
        surveyList.add(IssueAndFeedbackSurveyItem(getString(R.string.issue_and_feedback_survey_item_1), "select"))
        surveyList.add(IssueAndFeedbackSurveyItem(getString(R.string.issue_and_feedback_survey_item_2), "select"))
        surveyList.add(IssueAndFeedbackSurveyItem(getString(R.string.issue_and_feedback_survey_item_3), "select"))
        // Only this fourth item takes free text.
        surveyList.add(IssueAndFeedbackSurveyItem(getString(R.string.issue_and_feedback_survey_item_4), "select_input"))
        contantLayout = view.findViewById(R.id.layout_survey_why_no_renew)
        contantLayout.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        contantLayout.adapter = IssueAndFeedBackAdapter(surveyList, recyclerViewClickListener)
        context?.let { context -> filePath = context.cacheDir.absolutePath + "/question.jpg" }
        onClickListener()
    }

    /**
     * Once the base class reports the permission granted, the picker opens, matching the
     * already-granted path in imageAddClick.
     */
    override fun permissionRequestSuccess(info: PermissionRequestInfo) {
        super.permissionRequestSuccess(info)
        showGallery()
    }

    override fun setContent() {
        setStatusbarResID(R.color.statusbar_white)
    }

    /**
     * Builds an 80dp square frame with a 16dp left margin, an image stretched to fill it (FIT_XY)
     * and a delete button at the top end. The bitmap and its frame are added to bitmapArray and
     * layout_images together at the end.
     */
    private fun addImageView(bitmap: Bitmap) {
        val image: Bitmap = resizeImage(bitmap, MAX_RESOLUTION)
        val lp: FrameLayout.LayoutParams =
            FrameLayout.LayoutParams(DisplayHelper.instance().dp2px(80F).toInt(),
                DisplayHelper.instance().dp2px(80F).toInt())
        lp.leftMargin = DisplayHelper.instance().dp2px(16F).toInt()
        val imageParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val buttonParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        buttonParams.gravity = Gravity.END
        val frameLayout: FrameLayout = FrameLayout(requireContext())
        frameLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.e4))
        frameLayout.layoutParams = lp
        val imageView: AppCompatImageView = AppCompatImageView(requireContext())
        imageView.layoutParams = imageParams
        imageView.setImageBitmap(image)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // Keeps the last sameAs match, so identical images resolve to the later one; the viewer
        // gets the whole list and a 1-based position (index + 1).
        imageView.setOnClickListener { v ->
            var index = -1
            for (i in 0 until bitmapArray.size) if (bitmapArray[i].sameAs(image)) index = i
            if (index >= 0) {
                pushUpFragment(ImageViewerFragment(bitmapArray, index + 1))
            }
        }
        val delButton: AppCompatImageView = AppCompatImageView(requireContext())
        delButton.layoutParams = buttonParams
        delButton.setImageResource(R.drawable.btn_attach_file_del)
        // Removes the matching bitmap and this thumbnail's frame together; any exception is
        // swallowed and nothing changes.
        delButton.setOnClickListener(object : OneClickListener() {
            override fun onOneClick(v: View?) {
                try {
                    var findIndex = -1
                    for (i in 0 until bitmapArray.size) if (bitmapArray[i].sameAs(image)) findIndex = i
                    if (findIndex >= 0) {
                        bitmapArray.remove(bitmapArray[findIndex])
                        layout_images.removeView(frameLayout)
                    }
                } catch (_: Exception) {
                }
            }
        })
        frameLayout.addView(imageView)
        frameLayout.addView(delButton)
        bitmapArray.add(image)
        layout_images.addView(frameLayout)
    }

    // Draws bitmap2 below bitmap1 when vertical is set, otherwise to the right of bitmap1
    private fun combineImage(bitmap1: Bitmap, bitmap2: Bitmap, vertical: Boolean): Bitmap {
        val width: Int
        val height: Int
        if (vertical) {
            // Example with vertical false: bitmap1 800x600 and bitmap2 400x300 give a 1600x600
            // canvas, and bitmap2 is drawn at x = 800. With vertical true the width is bitmap1's
            // width and the height is twice the taller of the two.
            height = Math.max(bitmap1.height, bitmap2.height) * 2
            width = bitmap1.width
        } else {
            width = Math.max(bitmap1.width, bitmap2.width) * 2
            height = Math.max(bitmap1.height, bitmap2.height)
        }
        // The canvas starts transparent, so uncovered areas stay empty. Example with vertical
        // true: bitmap1 800x600 and bitmap2 400x300 are drawn on an 800x1200 canvas, bitmap2 at y
        // = 600.
        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas: Canvas = Canvas(bitmap)
        val paint: Paint = Paint()
        canvas.drawBitmap(bitmap1, 0f, 0f, paint)
        if (vertical) canvas.drawBitmap(bitmap2, 0f, bitmap1.height.toFloat(), paint) else canvas.drawBitmap(bitmap2, bitmap1.width.toFloat(),
            0f,
            paint)
        return bitmap
    }

    /**
     * Sends the request; on failure the server's error message is toasted. On success the toast
     * and callback run only if the fragment still has a context, and a null response does nothing
     * in either case.
     */
    private fun csWriteAction(req: APICsWrite.Request, callback: Task) {
        req.send(object : ApiClient.ResultCallback<APICsWrite.Response?> {
            public override fun onFailure(code: Int, res: APICsWrite.Response?) {
                if (res != null) {
                    if (context != null) {
                        AIMToast.makeText(context, res.errorMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            public override fun onSuccess(code: Int, res: APICsWrite.Response?) {
                if (res != null) {
                    if (context != null) {
                        AIMToast.makeText(context, R.string.issues_and_feedback_have_been_delivered, Toast.LENGTH_SHORT).show()
                        callback.run()
                    }
                }
            }
        })
    }

    /**
     * Checks the count limit before asking for storage permissions through the activity; when
     * requestPermission returns true the picker opens at once, otherwise permissionRequestSuccess
     * opens it later.
     */
    @SuppressLint("IntentReset", "InlinedApi")
    private fun imageAddClick() {
        if (context == null) {
            return
        }
        if (layout_images.childCount >= maxRegistrationCount) {
            Toast.makeText(requireContext(), getString(R.string.max_image_registration_count, maxRegistrationCount),
                Toast.LENGTH_LONG).show()
            return
        }
        val permission: Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if ((activity as AIMBaseActivity).requestPermission(true,
                permission,
                0,
                this)) {
            showGallery()
        }
    }

    /**
     * True when any bound row is selected; rows without a bound holder count as unselected.
     */
    private fun isRegistrable(): Boolean {
        for (i in 0 until surveyList.size) {
            var holder = contantLayout.findViewHolderForAdapterPosition(i) as? IssueAndFeedBackViewHolder
            if(holder != null) {
                if(holder.isSelected()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Takes the first selected row: a "select_input" row joins response, " / " and the typed text,
     * e.g. "Other" and "crash" give "Other / crash". With no selection content stays null and
     * nothing is sent, so the callback never runs. The file at filePath is attached only when
     * bitmapArray is non-empty.
     */
    private fun issueWriteRequest(callback: Task) {
        var content: String? = null
        for (i in 0 until surveyList.size) {
            var holder = contantLayout.findViewHolderForAdapterPosition(i) as? IssueAndFeedBackViewHolder
            if(holder != null) {
                if(holder.isSelected()) {
                    content = if (holder.info.type == "select_input") holder.info.response + " / " + holder.etcOpinion else holder.info.response
                    break
                }
            }
        }
        val param: APICsWrite.Request
        if(content != null) {
            param = APICsWrite.Request(currentCategory.cg_name,
            "",
            content,
            if (bitmapArray.size == 0) null else File(filePath!!))
            csWriteAction(param, callback)
        }
    }

    /**
     * Both buttons share clickListener, which dispatches on the view id.
     */
    private fun onClickListener() {
        button_image_add.setOnClickListener(clickListener)
        button_upload.setOnClickListener(clickListener)
    }

    // Scales the longer side down to limitPixel, keeping the aspect ratio
    private fun resizeImage(originImage: Bitmap, limitPixel: Int): Bitmap {
        // Example: 3000x2000 with limit 1024 gives ratio 0.3413, height 682 and width 1024. Square
        // images take the height branch, and images already within the limit keep their size.
        var imageWidth: Int = originImage.width
        var imageHeight: Int = originImage.height
        if (imageWidth > imageHeight) {
            if (limitPixel < imageWidth) {
                val divideRatio: Float = limitPixel.toFloat() / imageWidth
                imageHeight = (imageHeight * divideRatio).toInt()
                imageWidth = limitPixel
            }
        } else {
            if (limitPixel < imageHeight) {
                val divideRatio: Float = limitPixel.toFloat() / imageHeight
                imageWidth = (imageWidth * divideRatio).toInt()
                imageHeight = limitPixel
            }
        }
        return Bitmap.createScaledBitmap(originImage, imageWidth, imageHeight, true)
    }

    /**
     * Writes a quality-100 JPEG to filePath; exceptions are swallowed and the upload goes on
     * regardless.
     */
    private fun setSaveImage(bitmap: Bitmap) {
        val file: File = File(filePath!!)
        try {
            file.createNewFile()
            val fos: FileOutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()
        } catch (e: Exception) {
        }
    }

    /**
     * Asks for any image through ACTION_GET_CONTENT; the result returns to onActivityResult under
     * REQUEST_CODE.
     */
    @SuppressLint("InlinedApi")
    private fun showGallery() {
        val intent: Intent = Intent()
        intent.setType("image/*")
        intent.setAction(Intent.ACTION_GET_CONTENT)
        startActivityForResult(intent, REQUEST_CODE)
    }

    /**
     * Folds the bitmaps left to right, side by side. Example: two 1024x768 images give 2048x768,
     * and a third gives a 4096x768 canvas with it drawn at x = 2048. The merged image is saved
     * before issueWriteRequest reads filePath.
     */
    private fun upload() {
        if (bitmapArray.size > 0) {
            var image: Bitmap = bitmapArray[0]
            for (i in 1 until bitmapArray.size) {
                image = combineImage(image, bitmapArray[i], false)
                if (image == null) {
                    uploadClick()
                    return
                }
            }
            setSaveImage(image)
        }
        issueWriteRequest(Task {
            popFragment()
            (activity as AIMBaseActivity).removeBackAllFragment()
        })
    }

    /**
     * Clicks from any other view id are ignored.
     */
    private val clickListener: OneClickListener = object : OneClickListener() {
        override fun onOneClick(view: View?) {
            when (view?.id) {
                button_image_add.id -> {
                    imageAddClick()
                }

                button_upload.id -> {
                    uploadClick()
                }
            }
        }
    }

    /**
     * Without a selected row nothing happens and no message is shown.
     */
    private fun uploadClick() {
        if (isRegistrable()) {
            upload()
        }
    }

    /**
     * Only a REQUEST_CODE result with RESULT_OK is handled; missing data, a failed open or decode,
     * or an error while adding the thumbnail ends in the check_image toast.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    val `in`: InputStream? = context?.contentResolver?.openInputStream(data?.data!!)
                    val img = BitmapFactory.decodeStream(`in`)
                    `in`?.close()
                    addImageView(img)
                } catch (e: Exception) {
                    Toast.makeText(context, getString(R.string.check_image), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
