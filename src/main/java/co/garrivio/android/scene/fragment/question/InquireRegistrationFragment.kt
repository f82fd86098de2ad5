/*
 * Runs a support-question form: the user picks a category from a bottom sheet, browses its sub
 * categories or ready-made posts five at a time, writes text, attaches up to two images and sends
 * it all with APICsWrite. The view is set up only after the InquireAgreeFragment pushed in
 * onViewCreated calls back into initView, which picks one of three modes from callType,
 * categoryData and rewriteData. Sending runs uploadClick, then isRegistrable, then (for a rewrite)
 * a detail check and deletion of the old entry, then upload. upload merges the images side by side
 * into one JPEG at filePath and hands off to issueWriteRequest. currentCategory,
 * preSubCategoryPage and filePath are shared state read across these steps, and setRewriteData and
 * setCallback must be called before the view is created to take effect.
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
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import app.support.Task

import co.garrivio.android.R
import co.garrivio.android.model.api.cs.APICsDelete
import co.garrivio.android.model.api.cs.APICsWrite
import co.garrivio.android.model.api.cs.Category
import co.garrivio.android.model.api.cs.CategoryData
import co.garrivio.android.model.api.cs.apply.APICsApplyMonthlyAim
import co.garrivio.android.model.api.cs.qna.APICsQnaCategories
import co.garrivio.android.model.api.cs.qna.APICsQnaPosts
import co.garrivio.android.model.api.cs.qna.QnaCategory
import co.garrivio.android.model.api.cs.qna.QnaPost
import co.garrivio.android.scene.base.AIMBaseActivity
import co.garrivio.android.scene.base.AIMBaseFragment
import co.garrivio.android.scene.base.OneClickListener
import co.garrivio.android.scene.base.PermissionRequestInfo
import co.garrivio.android.scene.base.RewriteData
import co.garrivio.android.scene.base.view.AIMToast
import co.garrivio.android.scene.base.view.bottom.AIMIssueCategoryListBottomView
import co.garrivio.android.scene.base.view.observable.ObservableScrollView
import co.garrivio.android.scene.custom_view.image.SelectMultiImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import java.io.File
import java.io.FileOutputStream

import net.ellazo.ApiClient

/**
 * callType is compared with CallType indices throughout and can be switched to AskJenna by
 * checkCategory. categoryData feeds the category bottom sheet and is replaced when a rewrite
 * reloads the root categories.
 */
class InquireRegistrationFragment(private var callType: Int, private var categoryData: CategoryData?) : AIMBaseFragment()
{
    /**
     * Shows QnaCategory names and hands a tapped item to itemClick. Items are only ever appended,
     * so successive pages build up in one list.
     */
    class CategoryAdapter(private val itemClick: (QnaCategory) -> Unit) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>()
    {
        /**
         * Public so showSubCategory can compare the loaded count with the server's total_cnt.
         */
        val list: MutableList<QnaCategory> = ArrayList()
        fun addAll(list: List<QnaCategory>)
        {
            this.list.addAll(list)
            // Rebinds every row, including rows already shown from earlier pages.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int
        {
            return list.size
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int)
        {
            holder.bind(list[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder
        {
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.cell_inquire_register_common_category, parent, false)
            return CategoryViewHolder(rootView)
        }

        inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
        {
            private val text_title = itemView.findViewById<TextView>(R.id.text_title)

            fun bind(item: QnaCategory)
            {
                text_title.text = item.category_name
                // The listener is set again on each bind because holders are recycled, so each
                // click reports the item bound to that row at that moment.
                itemView.setOnClickListener {
                    itemClick(item)
                }
            }
        }
    }

    /**
     * Same shape as CategoryAdapter, but shows each QnaPost's question text and reuses the
     * category cell layout.
     */
    class PostAdapter(private val itemClick: (QnaPost) -> Unit) : RecyclerView.Adapter<PostAdapter.PostViewHolder>()
    {
        val list: MutableList<QnaPost> = ArrayList()
        fun addAll(list: List<QnaPost>)
        {
            this.list.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int
        {
            return list.size
        }

        override fun onBindViewHolder(holder: PostViewHolder, position: Int)
        {
            holder.bind(list[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder
        {
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.cell_inquire_register_common_category, parent, false)
            return PostViewHolder(rootView)
        }

        inner class PostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
        {
            private val text_title = itemView.findViewById<TextView>(R.id.text_title)

            fun bind(item: QnaPost)
            {
                text_title.text = item.question
                itemView.setOnClickListener {
                    itemClick(item)
                }
            }
        }
    }

    companion object
    {
    }

    /**
     * These views are looked up lazily from the fragment's view on first access, so they must not
     * be read before onCreateView has run. The reference found then stays cached.
     */
    private val editQuestion by lazy { view.findViewById<EditText>(R.id.edit_question) }
    private val layoutInquireRegistrationEditSection by lazy { view.findViewById<View>(R.id.layout_inquire_registration_edit_section) }
    private val textCategoryName by lazy { view.findViewById<TextView>(R.id.text_category_name) }
    private val editQuestionSectionMain by lazy { view.findViewById<EditText>(R.id.edit_question_section_main) }
    private val layoutSelectCategory by lazy { view.findViewById<View>(R.id.layout_select_category) }
    private val viewSelectSubCategory by lazy { view.findViewById<View>(R.id.layout_select_sub_category) }
    private val recyclerviewSelectSubCategory by lazy { view.findViewById<RecyclerView>(R.id.recyclerview_select_sub_category) }
    /**
     * The click listener is attached the first time this lazy is read, which happens in
     * showSubCategory's success callback. The button therefore only responds once a first page has
     * loaded.
     */
    private val layoutSelectSubCategoryAddMore by lazy {
        view.findViewById<View>(R.id.layout_select_sub_category_add_more).apply {
            // loads the next page of the current category
            setOnClickListener {
                // isAddMore = true keeps preSubCategoryPage and the current adapter, so the next
                // page is requested and appended.
                showSubCategory(currentCategory.cg_id, currentCategory.has_children, true)
            }
        }
    }
    private val buttonUpload by lazy { view.findViewById<Button>(R.id.button_upload) }
    private val layoutImages by lazy { view.findViewById<SelectMultiImageView>(R.id.layout_images) }
    private val editQuestionSectionPosition by lazy { view.findViewById<EditText>(R.id.edit_question_section_position) }
    private val issueCategoryBottomView by lazy { view.findViewById<AIMIssueCategoryListBottomView>(R.id.layout_issue_category_list_bottom_view) }

    /**
     * The selected category. isRegistrable treats a blank cg_name as no choice made. cg_id and
     * has_children drive the sub-category list and the write request.
     */
    private var currentCategory = Category()
    /**
     * When set, it is run after a successful upload or on back, followed by removal of all
     * fragments. When null, a successful upload opens MySupportFragment instead.
     */
    private var callback: Task? = null
    /**
     * Non-null means an existing entry is being rewritten. This changes the header, the success
     * toast and the upload path (detail check, then delete, then write).
     */
    private var rewriteData: RewriteData? = null
    /**
     * The cache file that holds the merged image. It is set in initView, and upload and
     * issueWriteRequest use it with !!.
     */
    private var filePath: String? = null
    /**
     * Index of the last page loaded, with -1 meaning none. Requests ask for this value plus one,
     * so a fresh load asks for page 0.
     */
    private var preSubCategoryPage = -1

    /**
     * Scales the picked bitmap so its longer side is at most 1024 before it goes into the image
     * picker.
     */
    private fun addImageView(bitmap: Bitmap)
    {
        val resizeBitmap = resizeImage(bitmap, 1024)
        layoutImages.addImageBitmap(resizeBitmap)
    }

    /**
     * Rewrite mode. Loads the root categories, rebuilds categoryData from them, and restores the
     * stored category by matching its name. The loop breaks at the first category whose cg_name
     * equals the stored name, so with duplicate names the earliest wins.
     */
    private fun checkCategory()
    {
        headerView.setTitle(R.string.do_issue_rewrite)
        buttonUpload.setText(R.string.complete_rewrite)
        this.rewriteData?.let { rewriteData ->
            APICsQnaCategories.Request().send(APICsQnaCategories.CATEGORY_ROOT_ID, object : ApiClient.ResultCallback<APICsQnaCategories.Response>
            {
                override fun onSuccess(tag: Int, response: APICsQnaCategories.Response?)
                {
                    response?.data?.let { data ->
                        categoryData = createCategoryData(data.qna_category_list!!.toList())
                        var isSelected = false

                        categoryData?.let {
                            for (category in it.cg_list!!)
                            {
                                if (category.cg_name == this@InquireRegistrationFragment.rewriteData!!.csDetailData.category)
                                {
                                    isSelected = true

                                    // A matched category with group_id 3 switches callType to
                                    // AskJenna. Later checks against callType see the new value,
                                    // and issueWriteRequest then takes its non-InquireStep branch.
                                    if (category.group_id == 3)
                                        callType = CallType.AskJenna.index()

                                    currentCategory.cg_name = this@InquireRegistrationFragment.rewriteData!!.csDetailData.category
                                    currentCategory.cg_id = category.cg_id
                                    currentCategory.has_children = category.has_children

                                    issueCategoryBottomView?.setSelectedCategory(category)
                                    // Loads the first page of sub categories or posts for the
                                    // restored category.
                                    showSubCategory(category.cg_id, category.has_children)

                                    break
                                }
                            }
                        }

                        // Both branches restore the position and question text. Without a match,
                        // the label shows the choose-category prompt and currentCategory keeps its
                        // initial values, so isRegistrable will still ask for a category.
                        if (!isSelected)
                        {
                            textCategoryName.text = getString(R.string.choice_category)
                            editQuestionSectionPosition.setText(rewriteData.csDetailData.condition ?: "")
                            editQuestionSectionMain.setText(rewriteData.csDetailData.question)
                        }
                        else
                        {
                            textCategoryName.text = rewriteData.csDetailData.category
                            editQuestionSectionPosition.setText(rewriteData.csDetailData.condition ?: "")
                            editQuestionSectionMain.setText(rewriteData.csDetailData.question)
                            textCategoryName.setTextColor(ContextCompat.getColor(context!!, R.color.ab))
                        }

                        // The stored image is fetched as a bitmap and routed through addImageView.
                        // It is resized like a gallery pick and counts toward the two-image limit.
                        if (rewriteData.csDetailData.image != null)
                        {
                            Glide.with(getAIMBaseActivity()).asBitmap().load(rewriteData.csDetailData.image).into(object : CustomTarget<Bitmap>()
                            {
                                // Holds the last delivered bitmap. onLoadCleared does nothing with
                                // it.
                                var bitmap: Bitmap? = null

                                override fun onLoadCleared(placeholder: Drawable?)
                                {
                                }

                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?)
                                {
                                    bitmap = resource
                                    addImageView(resource)
                                }
                            })
                        }

                    } ?: run {
                        // Null data shows a long toast and closes the form. The onFailure below
                        // closes it without a toast.
                        this@InquireRegistrationFragment.context?.let { AIMToast.makeText(it, "데이터를 불러오지 못하였습니다.", Toast.LENGTH_LONG).show() }
                        popFragment()
                    }
                }

                override fun onFailure(tag: Int, response: APICsQnaCategories.Response?)
                {
                    popFragment()
                }
            })
        }
    }

    /**
     * Draws bitmap1 at the origin and bitmap2 directly after it. For a vertical join, the canvas
     * takes bitmap1's width and twice the taller height: with 800x600 and 1024x768 it is 800x1536,
     * and bitmap2 starts at y = 600. upload calls this with vertical = false only.
     */
    private fun combineImage(bitmap1: Bitmap, bitmap2: Bitmap, vertical: Boolean): Bitmap
    {
        val width: Int
        val height: Int

        if (vertical)
        {
            width = bitmap1.getWidth()
            height = if (bitmap1.getHeight() > bitmap2.getHeight())
                bitmap1.getHeight() * 2
            else
                bitmap2.getHeight() * 2
        }
        else
        {
            // Horizontal join: the canvas is twice as wide as the wider image and as tall as
            // the taller image, and bitmap2 starts at bitmap1's right edge. For 800x600 and 1024x768 the
            // canvas is 2048x768, with bitmap2 drawn from x = 800.
            width = if (bitmap1.getWidth() > bitmap2.getWidth())
                bitmap1.getWidth() * 2
            else
                bitmap2.getWidth() * 2
            height = if (bitmap1.getHeight() > bitmap2.getHeight()) bitmap1.getHeight() else bitmap2.getHeight()
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        canvas.drawBitmap(bitmap1, 0f, 0f, Paint())
        if (vertical)
            canvas.drawBitmap(bitmap2, 0f, bitmap1.getHeight().toFloat(), Paint())
        else
            canvas.drawBitmap(bitmap2, bitmap1.getWidth().toFloat(), 0f, Paint())

        return bitmap
    }

    /**
     * Maps each QnaCategory to a Category, copying name, id and has_children in list order. An
     * empty list gives an empty, non-null cg_list.
     */
    private fun createCategoryData(list: List<QnaCategory>): CategoryData
    {
        val categoryData = CategoryData()
        categoryData.cg_list = ArrayList()

        for (item in list)
        {
            categoryData.cg_list!!.add(Category().apply {
                cg_name = item.category_name
                cg_id = item.id
                has_children = item.has_children
            })
        }

        return categoryData
    }

    /**
     * Sends the write request. On success, the toast is chosen by rewriteData first and then by
     * callType, and the callback runs only when the response is non-null and the fragment still
     * has a context. On failure, the server's errorMessage is shown under the same conditions, and
     * the callback is not run.
     */
    private fun csWriteAction(request: APICsWrite.Request, callback: Task)
    {
        request.send(object : ApiClient.ResultCallback<APICsWrite.Response>
        {
            override fun onSuccess(tag: Int, response: APICsWrite.Response?)
            {
                if (response != null && context != null)
                {
                    if (rewriteData != null)
                        AIMToast.makeText(context, R.string.toast_sucess_reregist_feedback, Toast.LENGTH_SHORT).show()
                    else if (callType == CallType.IssuesAndFeedback.index())
                        AIMToast.makeText(context, R.string.issues_and_feedback_have_been_delivered, Toast.LENGTH_SHORT).show()
                    else
                        AIMToast.makeText(context, R.string.toast_sucess_regist_feedback, Toast.LENGTH_SHORT).show()

                    callback.run()
                }
            }

            override fun onFailure(tag: Int, response: APICsWrite.Response?)
            {
                if (response != null && context != null)
                    AIMToast.makeText(context, response.errorMessage, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Enforces the two-image limit here as well as through setMaxImageCount. When
     * requestPermission returns true the gallery opens at once. Otherwise permissionRequestSuccess
     * opens it after the user grants access.
     */
    @SuppressLint("IntentReset", "InlinedApi")
    private fun imageAddClick()
    {
        if (context == null)
            return

        if (layoutImages.images.size >= 2)
            Toast.makeText(requireContext(), getString(R.string.max_image_registration_count, 2), Toast.LENGTH_LONG).show()
        else
        {
            // check for permission
            val permissions = arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if ((activity as AIMBaseActivity).requestPermission(true, permissions, 0, this))
                showGallery()
        }
    }

    /**
     * Runs from the agreement fragment's callback. It sets one of three modes:
     * issues-and-feedback, new inquiry (with AskJenna wording when categoryData was given) or
     * rewrite through checkCategory. After that it wires the divider, cache path, image limit and
     * click handlers.
     */
    private fun initView()
    {
        if (context == null)
            return

        headerView.setScrollView(view.findViewById<ObservableScrollView>(R.id.scroll_view_question_upload))
        if (callType == CallType.IssuesAndFeedback.index())
        {
            headerView.setTitle(getString(R.string.issue_and_feedback))
            // A fixed, non-blank name, so isRegistrable's category check passes without a pick.
            // onClickListener leaves the category row without a listener in this mode.
            currentCategory.cg_name = "이슈 및 피드백"
            editQuestion.visibility = View.VISIBLE
            editQuestion.hint = getString(R.string.is_satisfy_inquire_receive)
            layoutInquireRegistrationEditSection.visibility = View.GONE

            textCategoryName.text = currentCategory.cg_name
            textCategoryName.setTextColor(ContextCompat.getColor(requireContext(), R.color.ab))
        }
        else
        {
            // Cases: categoryData given → new inquiry; no rewriteData → new inquiry; only a
            // rewrite with no categoryData reaches checkCategory.
            if (categoryData != null || rewriteData == null)    // empty categoryData and rewriteData are not null -> don't do this
            {
                // Only the header and hint change here. The category list still comes from the
                // passed categoryData.
                if (categoryData != null && rewriteData == null && callType == CallType.AskJenna.index())
                {
                    headerView.setTitle(getString(R.string.do_invest_insight_register))
                    editQuestion.hint = getString(R.string.invest_insight_hint)
                }
            }
            else // rewrite action
            {
                checkCategory()
            }
        }

        recyclerviewSelectSubCategory.run {

            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val drawable = AppCompatResources.getDrawable(context, R.drawable.devider_inquire_register_recycler_sub_category);
            dividerItemDecoration.setDrawable(drawable!!)
            addItemDecoration(dividerItemDecoration)
        }

        // Every upload writes to this same cache file, overwriting the previous image.
        context?.let {
            val path = it.cacheDir.absolutePath
            filePath = "$path/question.jpg"
        }

        // Matches the two-image check in imageAddClick.
        layoutImages.setMaxImageCount(2)
        layoutImages.setOnImagePlusButtonClicked {
            imageAddClick()
        }

        onClickListener()
    }

    /**
     * Shows a long toast for the first failed check and returns false. The category comes first,
     * then the text: the main question field outside issues mode, editQuestion inside it. The
     * position field is never required.
     */
    private fun isRegistrable(): Boolean
    {
        if (currentCategory.cg_name.isBlank())
        {
            Toast.makeText(context, getString(R.string.select_category_please), Toast.LENGTH_LONG).show()
            return false
        }

        if (callType != CallType.IssuesAndFeedback.index())
        {
            if (editQuestionSectionMain.getText() == null || editQuestionSectionMain.getText().isBlank() || editQuestionSectionMain.getText() == null || editQuestionSectionMain.getText().isBlank())
            {
                Toast.makeText(context, getString(R.string.input_content_please), Toast.LENGTH_LONG).show()
                return false
            }
        }
        else
        {
            if (editQuestion.getText() == null || editQuestion.getText().isBlank())
            {
                Toast.makeText(context, getString(R.string.input_content_please), Toast.LENGTH_LONG).show()
                return false
            }
        }

        return true
    }

    /**
     * Opens the bottom sheet with the current categoryData and sets the selection handler again on
     * each open. A selection overwrites currentCategory, colours the label and reloads the sub
     * list from its first page.
     */
    private fun issueCategoryClick()
    {
        if (context == null)
            return

        hideKeyBoard(getAIMBaseActivity())
        issueCategoryBottomView.showView(categoryData)
        issueCategoryBottomView.setIssueCategoryListClickListener {
            currentCategory.cg_name = it.cg_name
            currentCategory.cg_id = it.cg_id
            currentCategory.has_children = it.has_children

            textCategoryName.text = it.cg_name
            textCategoryName.setTextColor(ContextCompat.getColor(requireContext(), R.color.ab))

            showSubCategory(it.cg_id, it.has_children)
        }
    }

    /**
     * Only InquireStep sends the position text and cg_id. Every other callType sends an empty
     * position and no category id. The image is the merged file that upload wrote, or null when no
     * image was attached.
     */
    private fun issueWriteRequest(callback: Task)
    {
        if (callType == CallType.InquireStep.index())
        {
            val category = currentCategory.cg_name
            val position = editQuestionSectionPosition.text.toString()
            val content = editQuestionSectionMain.text.toString()

            val image =
                if (layoutImages.images.isEmpty()) null else File(filePath!!)
            csWriteAction(APICsWrite.Request(category, position, content, image, currentCategory.cg_id), callback)
        }
        else
        {
            val category = currentCategory.cg_name
            val content = editQuestion.text.toString()

            val image =
                if (layoutImages.images.isEmpty()) null else File(filePath!!)
            csWriteAction(APICsWrite.Request(category, "", content, image), callback)
        }
    }

    /**
     * Sends clicks to the matching action by comparing view ids. Ids not listed here are ignored.
     */
    private val clickListener = object : OneClickListener()
    {
        override fun onOneClick(view: View?)
        {
            when (view?.id)
            {
                layoutSelectCategory.id ->
                {
                    issueCategoryClick()
                }
                buttonUpload.id ->
                {
                    uploadClick()
                }
            }
        }
    }

    /**
     * The category row gets a listener only outside issues mode. The upload button always gets
     * one.
     */
    private fun onClickListener()
    {
        if (callType != CallType.IssuesAndFeedback.index())
            layoutSelectCategory.setOnClickListener(clickListener)

        buttonUpload.setOnClickListener(clickListener)
    }

    /**
     * Rewrites are done as delete-then-create: once the old entry is deleted, upload writes the
     * new one. If the delete fails, nothing is written and no message is shown.
     */
    private fun requestDelete()
    {
        this.rewriteData?.let {
            APICsDelete.Request(it.cs_id).send(object : ApiClient.ResultCallback<APICsDelete.Response>
            {
                override fun onSuccess(tag: Int, response: APICsDelete.Response?)
                {
                    upload()
                }

                override fun onFailure(tag: Int, response: APICsDelete.Response?)
                {
                }
            })
        }
    }

    /**
     * Scales by the longer side only when it exceeds maxSize. 4000x3000 becomes 1024x768 (3000 ×
     * 1024/4000), 3000x4000 becomes 768x1024, and a 2000x2000 square takes the second branch and
     * becomes 1024x1024. Smaller images keep their size.
     */
    private fun resizeImage(image: Bitmap, maxSize: Int): Bitmap
    {
        var width = image.width
        var height = image.height

        if (width > height)
        {
            if (maxSize < width)
            {
                height = (height * (maxSize.toFloat() / width)).toInt()
                width = maxSize
            }
        }
        else if (maxSize < height)
        {
            width = (width * (maxSize.toFloat() / height)).toInt()
            height = maxSize
        }
        return Bitmap.createScaledBitmap(image, width, height, true)!!
    }

    /**
     * Writes the bitmap to filePath as JPEG at quality 100. Exceptions are swallowed, so upload
     * goes on to the write request whether or not the save worked.
     */
    private fun setSaveImage(bitmap: Bitmap)
    {
        val file = File(filePath!!)
        try
        {
            file.createNewFile()
            val fileOutputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.close()
        }
        catch (e: Exception)
        {
        }
    }

    @SuppressLint("InlinedApi")
    private fun showGallery()
    {
        // Request code 200 is the value onActivityResult checks for.
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(intent, 200)
    }

    /**
     * Shows the sub categories of the given category, or its posts when it has no children, one page at a time.
     */
    private fun showSubCategory(qnaCategoryID: Int, isFeedBack: Boolean, isAddMore: Boolean = false)
    {
        // A fresh load (not add-more) starts again at page 0. isFeedBack receives has_children
        // from every caller in this file.
        if (!isAddMore)
            preSubCategoryPage = -1

        if (isFeedBack)
        {
            if (!isAddMore)
            {
                // The adapter is replaced only on a fresh load, and add-more appends to the
                // existing one. The cast in the success callback relies on the adapter type
                // matching this branch.
                recyclerviewSelectSubCategory.adapter = CategoryAdapter {
                    // A tapped sub category is logged with the default step count and opens the
                    // next step for that category.
                    LogEvent().sendOnetoneCategoryQuestion("onetone_inquire_category_question", InquireStepTwoFragment.DEFAULT_STEP_COUNT, qnaCategoryID, LogEvent.Type.Category)
                    pushFragment(InquireStepTwoFragment(it).apply { logEventName = "onetone_inquire_category_question" })
                }
            }

            val pageSize = 5
            // Asks for the page after the last loaded one. For example, after two loads
            // preSubCategoryPage is 1, so page 2 is requested.
            APICsQnaCategories.Request().send(qnaCategoryID, pageSize, preSubCategoryPage + 1, object : ApiClient.ResultCallback<APICsQnaCategories.Response>
            {
                override fun onSuccess(tag: Int, response: APICsQnaCategories.Response?)
                {
                    (response?.data?.qna_category_list?.let {
                        // Advances only when a list arrived, so a null response asks for the same
                        // page again on the next add-more.
                        preSubCategoryPage++
                        with(recyclerviewSelectSubCategory.adapter as CategoryAdapter) {
                            addAll(it)
                        }
                        // Visibility follows the page just received, so an empty later page hides
                        // the whole section even when earlier items are loaded.
                        viewSelectSubCategory.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                    } ?: run {
                        this@InquireRegistrationFragment.context?.let { AIMToast.makeText(it, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show() }
                    })

                    // Add-more stays visible while fewer items are loaded than total_cnt. With
                    // total_cnt 12 and five per page, it shows after 5 and 10 items and hides at
                    // 12.
                    layoutSelectSubCategoryAddMore.visibility = response?.data?.let {
                        if ((recyclerviewSelectSubCategory.adapter as CategoryAdapter).list.size < it.total_cnt)
                            View.VISIBLE
                        else
                            View.GONE
                    } ?: run {
                        View.GONE
                    }
                }

                // On failure nothing changes, including the page counter and the add-more button.
                override fun onFailure(tag: Int, response: APICsQnaCategories.Response?)
                {
                }
            })
        }

        else
        {
            if (!isAddMore)
            {
                // Categories without children list their posts instead. A tap logs one step
                // further and opens the answer screen.
                recyclerviewSelectSubCategory.adapter = PostAdapter {
                    LogEvent().sendOnetoneCategoryQuestion("onetone_inquire_category_question", InquireStepTwoFragment.DEFAULT_STEP_COUNT + 1, qnaCategoryID, LogEvent.Type.Question)
                    pushFragment(InquireStepAnswerFragment(it))
                }
            }

            val pageSize = 5
            APICsQnaPosts.Request().send(qnaCategoryID, pageSize, preSubCategoryPage + 1, object : ApiClient.ResultCallback<APICsQnaPosts.Response>
            {
                override fun onSuccess(tag: Int, response: APICsQnaPosts.Response?)
                {
                    (response?.data?.qna_post_list?.let {
                        preSubCategoryPage++
                        with(recyclerviewSelectSubCategory.adapter as PostAdapter) {
                            addAll(it)
                        }
                        viewSelectSubCategory.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                    } ?: run {
                        this@InquireRegistrationFragment.context?.let { AIMToast.makeText(it, R.string.connectivity_toast_title, Toast.LENGTH_LONG).show() }
                    })

                    layoutSelectSubCategoryAddMore.visibility = response?.data?.let {
                        if ((recyclerviewSelectSubCategory.adapter as PostAdapter).list.size < it.total_cnt)
                            View.VISIBLE
                        else
                            View.GONE
                    } ?: run {
                        View.GONE
                    }
                }

                override fun onFailure(tag: Int, response: APICsQnaPosts.Response?)
                {
                }
            })
        }
    }

    /**
     * Merges all images left to right into one bitmap and saves it, then sends. Two images of
     * 1024x768 and 768x1024 give a 2048x1024 canvas, and a single image is saved as it is.
     */
    private fun upload()
    {
        if (!layoutImages.images.isEmpty())
        {
            var bitmap = layoutImages.images[0]

            for (index in 1 until layoutImages.images.size)
            {
                bitmap = combineImage(bitmap, layoutImages.images[index], false)
                if (bitmap == null)
                {
                    uploadClick()
                    return
                }
            }

            setSaveImage(bitmap)
        }

        // After a successful write: with a callback, it runs the callback, pops this fragment and
        // removes all fragments; without one, it opens MySupportFragment and clears the back
        // fragments.
        issueWriteRequest {
            callback?.let {
                it.run()
                popFragment()
                (activity as AIMBaseActivity).removeAllFragment()
            } ?: run {
                pushUpFragment(MySupportFragment())
                (activity as AIMBaseActivity).removeBackAllFragment()
            }
        }
    }

    /**
     * After validation, a new entry is uploaded directly. A rewrite first fetches the entry's
     * detail: if the data is missing or is_answered is true, editing is refused and the support
     * screen opens; otherwise the old entry is deleted and upload follows.
     */
    private fun uploadClick()
    {
        if (isRegistrable())
        {
            rewriteData?.let { reWriteData ->
                APICsApplyMonthlyAim.APICsDetail.Request(reWriteData.cs_id).send(object : ApiClient.ResultCallback<APICsApplyMonthlyAim.APICsDetail.Response>
                {
                    override fun onSuccess(tag: Int, response: APICsApplyMonthlyAim.APICsDetail.Response?)
                    {
                        if (response?.data == null || response.data?.is_answered == true)
                        {
                            AIMToast.makeText(context, getString(R.string.already_answer_complete), Toast.LENGTH_LONG).show()
                            pushUpFragment(MySupportFragment())
                            (activity as AIMBaseActivity).removeBackAllFragment()
                        }
                        else
                            requestDelete()
                    }

                    override fun onFailure(tag: Int, response: APICsApplyMonthlyAim.APICsDetail.Response?)
                    {
                    }
                })
            } ?: run {
                upload()
            }
        }
    }

    /**
     * Decodes the picked image from its content URI. Any exception on the way, including null
     * result data hitting the !!, ends in the check-image toast instead of adding an image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)
    {
        if (requestCode == 200 && resultCode == Activity.RESULT_OK)
        {
            try
            {
                val inputStream = context?.contentResolver?.openInputStream(intent?.data!!)
                val bitmap = BitmapFactory.decodeStream(inputStream)
                inputStream?.close()
                addImageView(bitmap)
            }
            catch (e: Exception)
            {
                Toast.makeText(context, getString(R.string.check_image), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Runs the callback and clears all fragments before the default back handling.
     */
    override fun onBackClick()
    {
        callback?.let {
            it.run()
            getAIMBaseActivity()?.removeAllFragment()
        }
        super.onBackClick()
    }

    /**
     * An open category sheet is closed first, returning false without running the callback or the
     * default back handling.
     */
    override fun onBackPressed(): Boolean
    {
        if (issueCategoryBottomView.visibility == View.VISIBLE)
        {
            issueCategoryBottomView.hideView()

            return false
        }
        else
        {
            callback?.let {
                it.run()
                getAIMBaseActivity()?.removeAllFragment()
            }
            return super.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // setContentView from the base class provides the view that the lazy lookups read.
        super.setContentView(inflater, R.layout.fragment_support_upload)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // rewriteData must already be set here because it is passed to the agreement screen. The
        // first lambda starts initView and the second pops this fragment.
        pushFragment(InquireAgreeFragment(rewriteData != null,
            {
                initView()
            }) {
            popFragment()
        })
    }

    /**
     * Opens the gallery once permission arrives after a request that imageAddClick could not
     * satisfy at once.
     */
    override fun permissionRequestSuccess(info: PermissionRequestInfo)
    {
        super.permissionRequestSuccess(info)
        showGallery()
    }

    /**
     * Returns this so it can be chained at construction. Call it before the view is created,
     * because back handling and upload read it.
     */
    fun setCallback(callback: Task): InquireRegistrationFragment
    {
        this.callback = callback
        return this
    }

    override fun setContent()
    {
        setStatusbarResID(R.color.statusbar_white)
    }

    /**
     * Returns this for chaining. It must be called before onViewCreated, since the agreement
     * screen and initView's mode choice both read rewriteData.
     */
    fun setRewriteData(rewriteData: RewriteData?): InquireRegistrationFragment
    {
        this.rewriteData = rewriteData
        return this
    }
}
