/*
 * Shows a searchable FAQ list for one category. initLayout builds a list with blank spacer views,
 * a header holding a search box and recommended-tag chips, and a second search box pinned at the
 * top, then requests the category's help info. That response supplies the chips and a placeholder
 * tag, which is searched at once to fill defaultList. The adapter draws searchList, which points
 * at defaultList while the tag area is visible and at free-text results otherwise, with searchTag
 * highlighted in every row. The two boxes copy each other's text as the list scrolls past 64dp,
 * and tapping a row opens SupportDetailFragment for that item.
 */
package co.garrivio.android.scene.fragment.question;

import net.ellazo.ApiClient;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.support.AppState;
import app.support.DisplayHelper;

import co.garrivio.android.R;
import co.garrivio.android.model.api.APIHelpInfo;
import co.garrivio.android.model.api.cs.APICsSearch;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.HeaderView;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.AIMToast;
import co.garrivio.android.scene.base.view.observable.ObservableListView;
import co.garrivio.android.scene.base.view.observable.ObservableScrollView;

import java.util.ArrayList;

/**
 * Recreation through the empty constructor resets faqType to investment.
 */
@SuppressLint("ValidFragment")
public class SupportSearchFragment extends AIMBaseFragment {
    private ObservableListView listView = null;
    private FaqAdapter adapter = null;
    private View listHeader = null;
    /**
     * Rows the adapter draws. It is reassigned, not copied, so after setListHeaderTag(true) it is
     * the same object as defaultList.
     */
    private ArrayList<APICsSearch.ListData> searchList = new ArrayList<>();
    /**
     * Results of the latest tag search, whether for the placeholder or a tapped chip.
     */
    private ArrayList<APICsSearch.ListData> defaultList = new ArrayList<>();
    private AppState.FaqCategory faqType = AppState.FaqCategory.investment;
    private EditText editSearch = null;
    /**
     * Box in the bar pinned at the top once the list scrolls; editSearch is the one inside the
     * list header.
     */
    private EditText editTopSearch = null;
    private LinearLayout layoutTag = null;
    /**
     * Query whose results are shown; it is highlighted in rows and used to mark the matching chip.
     */
    private String searchTag = "";
    /**
     * Starts as the placeholder from the help info response and becomes the last tapped chip. It
     * becomes searchTag again when a box is cleared or a free-text search finds nothing.
     */
    private String defaultTag = "";


    public SupportSearchFragment() {

    }

    public SupportSearchFragment(AppState.FaqCategory type) {
        faqType = type;
    }

    private void initLayout() {
        listView = (ObservableListView) view.findViewById(R.id.list_questions_category);
        headerView.setListView(listView);
        headerView.setTitle(faqType.getTitleResID());
        headerView.setScrollListener(new HeaderView.ScrollListener() {
            @Override
            public void onScrolLChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
                // Past 64dp of scroll the pinned bar shows and the header box takes the pinned
                // box's text; below that the bar hides and the pinned box takes the header box's
                // text. Equal texts return early, so setText, and with it the text watchers, is
                // not triggered needlessly.
                if (t >= DisplayHelper.instance().dp2px(64)) {
                    view.findViewById(R.id.layout_top_edit_search).setVisibility(View.VISIBLE);
                    if (editSearch != null) {
                        if (editSearch.getText().toString().equals(editTopSearch.getText().toString())) {
                            return;
                        } else {
                            editSearch.setText(editTopSearch.getText().toString());
                        }
                    }
                } else {
                    view.findViewById(R.id.layout_top_edit_search).setVisibility(View.GONE);
                    if (editTopSearch != null) {
                        if (editSearch.getText().toString().equals(editTopSearch.getText().toString())) {
                            return;
                        } else {
                            editTopSearch.setText(editSearch.getText().toString());
                        }
                    }
                }
            }

            @Override
            public void onEndScroll(ObservableScrollView scrollView) {

            }
        });

        // set top search EditText attr
        setTopSearch();

        adapter = new FaqAdapter();
        // This local shadows the inherited headerView field for the rest of the method; it is a
        // blank 108dp row placed above the search header.
        View headerView = new View(getContext());
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayHelper.instance().dp2px(108)));
        listView.addHeaderView(headerView);
        listHeader = LayoutInflater.from(getContext()).inflate(R.layout.header_faq_search, null);
        listView.addHeaderView(listHeader);
        // Sets editSearch and layoutTag, which the tag chips added by sendRequest's callback
        // depend on.
        setlistHeaderView();
        View footerView = new View(getContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayHelper.instance().dp2px(110)));
        listView.addFooterView(footerView);

        listView.setAdapter(adapter);
        sendRequest();
        editSearch.setHint(R.string.input_search_tag);
        editTopSearch.setHint(R.string.input_search_tag);
    }

    private void sendRequest() {
        new APIHelpInfo.Request(faqType.toString()).send(new ApiClient.ResultCallback<APIHelpInfo.Response>() {
            @Override
            public void onSuccess(int tag, APIHelpInfo.Response response) {
                if (response == null || response.getData() == null) return;

                // defaultList is still empty here; the placeholder search below refills it and
                // refreshes the list.
                searchList = defaultList;
                adapter.notifyDataSetChanged();
                for (String item : response.getData().getRecommended_tags()) {
                    // Empty tags get no chip.
                    if (item.isEmpty()) continue;
                    setLayoutTag(item);
                }
                defaultTag = response.getData().getSearch_placeholder();
                sendSearchRequest(true, defaultTag);
            }

            @Override
            public void onFailure(int tag, APIHelpInfo.Response response) {

            }
        });
    }

    /**
     * Returns true when no request is sent and false once one is sent, and the editor listener
     * passes this result on. Example: "a" shows a toast and returns true; "ab" sends a request and
     * returns false. The keyboard is hidden in both cases.
     */
    private boolean sendSearchRequest(final boolean isTagSearch, final String tag) {
        if (getActivity() == null) return true;
        if (getContext() == null) return true;

        hideKeyBoard(getActivity());
        if (tag.length() < 2) {
            AIMToast.makeText(getContext(), R.string.input_search_tag, Toast.LENGTH_SHORT).show();
            return true;
        }
        new APICsSearch.Request(tag).send(new ApiClient.ResultCallback<APICsSearch.Response>() {
            @Override
            public void onSuccess(int requestTag, APICsSearch.Response response) {
                // A detached fragment skips the update, leaving searchTag and the lists unchanged.
                if (response == null || response.getData() == null || getContext() == null) return;
                searchTag = tag;
                // Tag search: the results become the new defaultList, the tag area shows with the
                // chip equal to searchTag selected, and both boxes show the tag.
                if (isTagSearch) {
                    defaultList = response.getData().getHelp_list();
                    setListHeaderTag(true);
                    listView.setSelection(0);
                    editTopSearch.setText(searchTag);
                    editSearch.setText(searchTag);
                } else if (response.getData().getHelp_list().isEmpty()) {
                    AIMToast.makeText(getContext(), R.string.nothing_search_tag, Toast.LENGTH_SHORT).show();
                    searchTag = defaultTag;
                    searchList = defaultList;
                    setListHeaderTag(true);
                    listView.setSelection(0);
                } else {
                    searchList = response.getData().getHelp_list();
                    editSearch.setText(searchTag);
                    editTopSearch.setText(searchTag);
                    setListHeaderTag(false);
                    listView.setSelection(0);
                }
            }

            @Override
            public void onFailure(int requestTag, APICsSearch.Response response) {

            }
        });
        return false;
    }

    /**
     * Builds one chip: at least 44dp wide, 34dp high, with 12dp text. Tapping it makes the tag the
     * new default, marks the chip and runs a tag search.
     */
    private void setLayoutTag(final String tag) {
        if (getContext() == null) return;

        TextView textView = new TextView(getContext());
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.ab));
        textView.setMinimumWidth((int) DisplayHelper.instance().dp2px(44));
        textView.setHeight((int) DisplayHelper.instance().dp2px(34));
        textView.setPadding((int) DisplayHelper.instance().dp2px(16)
                , (int) DisplayHelper.instance().dp2px(8)
                , (int) DisplayHelper.instance().dp2px(16)
                , (int) DisplayHelper.instance().dp2px(8));
        textView.setBackgroundResource(R.drawable.rect_radius_tag);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setText(tag);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new OneClickListener() {

            @Override
            protected void onOneClick(View v) {
                // The chip does nothing until the header search box exists.
                if (editSearch == null) return;
                defaultTag = tag;
                setSelectTag(tag);
                sendSearchRequest(true, tag);
            }
        });

        setRepeatLayout(layoutTag, textView);
    }

    /**
     * With true, the tag area shows, the chip equal to searchTag is marked and searchList points
     * at defaultList. With false, the area only hides, and searchList keeps whatever the caller
     * set. Both refresh the list.
     */
    private void setListHeaderTag(boolean set) {
        listHeader.findViewById(R.id.layout_tag_mother_view).setVisibility(set ? View.VISIBLE : View.GONE);
        if (set) {
            setSelectTag(searchTag);
            searchList = defaultList;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Walks every row in layoutTag and every chip in it. Only chips whose text equals the tag get
     * the selected background and colour; the rest are reset, so a tag matching no chip clears the
     * selection.
     */
    private void setSelectTag(final String tag) {
        if (getContext() == null) return;

        for (int i = 0; i < layoutTag.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) layoutTag.getChildAt(i);
            for (int c = 0; c < linearLayout.getChildCount(); c++) {
                TextView textView = (TextView) linearLayout.getChildAt(c);
                if (tag.equals(textView.getText().toString())) {
                    textView.setBackgroundResource(R.drawable.rect_radius_tag_select);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.aw));
                } else {
                    textView.setBackgroundResource(R.drawable.rect_radius_tag);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.ab));
                }
            }
        }
    }

    /**
     * Wires the pinned box the same way setlistHeaderView wires the header box: editor action,
     * text watcher, focus listener, and search and cancel buttons.
     */
    private void setTopSearch() {
        final View layoutTopSearch = view.findViewById(R.id.layout_top_edit_search);
        editTopSearch = (EditText) layoutTopSearch.findViewById(R.id.edit_search);
        editTopSearch.setOnEditorActionListener(searchActionListener);
        editTopSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box brings back the default tag and its list; the cancel button
                // shows only while there is text.
                if (editTopSearch.getText().toString().isEmpty()) {
                    searchTag = defaultTag;
                    setListHeaderTag(true);
                }
                layoutTopSearch.findViewById(R.id.button_search_cancel).setVisibility(editTopSearch.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        editTopSearch.setOnFocusChangeListener(focusChangeListener);

        layoutTopSearch.findViewById(R.id.button_search).setOnClickListener(new OneClickListener() {

            @Override
            protected void onOneClick(View v) {
                sendSearchRequest(false, editTopSearch.getText().toString());
            }
        });
        layoutTopSearch.findViewById(R.id.button_search_cancel).setOnClickListener(new OneClickListener() {

            @Override
            protected void onOneClick(View v) {
                // Clearing both boxes fires both watchers, which restore the default tag view
                // before the keyboard opens.
                editSearch.setText("");
                editTopSearch.setText("");
                showKeyboard(editTopSearch);
            }
        });
    }

    private void setlistHeaderView() {
        // Without the inflated header, editSearch and layoutTag stay null.
        if (listHeader == null) return;
        editSearch = (EditText) listHeader.findViewById(R.id.edit_search);
        editSearch.setOnEditorActionListener(searchActionListener);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editSearch.getText().toString().isEmpty()) {
                    searchTag = defaultTag;
                    setListHeaderTag(true);
                }
                listHeader.findViewById(R.id.button_search_cancel).setVisibility(editSearch.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        editSearch.setOnFocusChangeListener(focusChangeListener);

        listHeader.findViewById(R.id.button_search).setOnClickListener(new OneClickListener() {

            @Override
            protected void onOneClick(View v) {
                sendSearchRequest(false, editSearch.getText().toString());
            }
        });
        listHeader.findViewById(R.id.button_search_cancel).setOnClickListener(new OneClickListener() {

            @Override
            protected void onOneClick(View v) {
                editSearch.setText("");
                editTopSearch.setText("");
                showKeyboard(editSearch);
            }
        });
        // Container of chip rows, filled by setRepeatLayout.
        layoutTag = (LinearLayout) listHeader.findViewById(R.id.layout_tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout into the shared view field used throughout this
        // class.
        super.setContentView(inflater, R.layout.fragment_support_search);
        return view;
    }

    @Override
    public void setContent() {
        initLayout();
        setStatusbarResID(R.color.statusbar_white);
    }


    /**
     * Shared by both boxes: any editor action runs a free-text search on that box's own text.
     */
    private TextView.OnEditorActionListener searchActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            return sendSearchRequest(false, v.getText().toString());
        }
    };

    /**
     * When a box gains focus while its text equals a chip's text, both boxes are cleared so a
     * fresh query can be typed. Clearing fires the watchers, which show the default tag view
     * again. The break leaves only the inner loop over that row.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                for (int i = 0; i < layoutTag.getChildCount(); i++) {
                    LinearLayout linearLayout = (LinearLayout) layoutTag.getChildAt(i);
                    EditText editText = (EditText) v;
                    for (int c = 0; c < linearLayout.getChildCount(); c++) {
                        TextView textView = (TextView) linearLayout.getChildAt(c);
                        if (editText.getText().toString().equals(textView.getText().toString())) {
                            editSearch.setText("");
                            editTopSearch.setText("");
                            break;
                        }
                    }
                }
            }
        }
    };

    /**
     * Rows come from searchList by position, with headers and footers excluded. getItem and
     * getItemId return null and 0, so each row gets its own click listener in getView.
     */
    class FaqAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (searchList == null) return 0;
            return searchList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in their tag, which avoids a findViewById call
            // on every bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_faq_search_question, null);
                holder.textQuestion = (TextView) convertView.findViewById(R.id.text_question);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The listener is set again on every bind, so a recycled row opens the item now at its
            // position.
            convertView.setOnClickListener(new OneClickListener() {

                @Override
                protected void onOneClick(View v) {
                    pushFragment(new SupportDetailFragment(searchList.get(position).getHelp_id(), faqType, searchTag));
                }
            });
            String questionText = searchList.get(position).getQuestion();
            // Uses the same highlight markup as the detail screen, so the matched query shows bold
            // and coloured.
            questionText = questionText.replace(searchTag, String.format("<font color=#5b7eff><b>%s</b></font>", searchTag));
            holder.textQuestion.setText(Html.fromHtml(questionText));
            return convertView;
        }
    }

    class ViewHolder {
        TextView textQuestion;
    }

    /**
     * Flows chips into rows. A new horizontal row with an 8dp top margin starts when there are no
     * rows yet, or when the last row's width plus the chip plus an 8dp gap reaches the screen
     * width less 48dp. Otherwise the chip joins the last row with an 8dp left margin. Example at
     * density 3 on a 1080px screen: the limit is 936; a row of 800 plus a 120 chip plus 24 gives
     * 944, so a new row starts.
     */
    public void setRepeatLayout(LinearLayout baseView, View childView) {
        int length = 0;
        if (baseView.getChildCount() > 0) {
            LinearLayout linearLayout = (LinearLayout) baseView.getChildAt(baseView.getChildCount() - 1);
            // measure(0, 0) uses unspecified specs, which gives natural sizes for views that have
            // not been laid out yet.
            linearLayout.measure(0, 0);
            childView.measure(0, 0);
            length = linearLayout.getMeasuredWidth();
        }

        // 所有视图宽度 <= 当前屏幕宽度 [左右间距 (dp2px * 24 ) * 2 (左 / 右)]
        if (baseView.getChildCount() == 0 ||
                (DisplayHelper.instance().getWidthPixels() - (int) DisplayHelper.instance().dp2px(48))
                        <= (length + childView.getMeasuredWidth() + (int) DisplayHelper.instance().dp2px(8))) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) DisplayHelper.instance().dp2px(8);
            linearLayout.setLayoutParams(params);
            linearLayout.addView(childView);
            baseView.addView(linearLayout);
        } else {
            ((LinearLayout) baseView.getChildAt(baseView.getChildCount() - 1)).addView(childView);
            // addView gives a child without layout params default LinearLayout.LayoutParams, so
            // this cast holds for the chips built in setLayoutTag.
            LinearLayout.LayoutParams margeParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
            margeParams.leftMargin = (int) DisplayHelper.instance().dp2px(8);
            childView.setLayoutParams(margeParams);
        }
    }
}
