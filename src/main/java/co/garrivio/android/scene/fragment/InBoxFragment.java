/*
 * Shows the inbox as a scrolling list of notifications. Once the list data is present, either
 * passed to the constructor or fetched by sendRequest, initLayout adds a spacer header and an
 * unread-count subtitle header and attaches InboxAdapter. A tap on a row marks it read, updates
 * the subtitle and hands the target to PortfolioMainActivity. A long press on a read row slides it
 * left to reveal a delete icon. The fields selectView and selectLongPosition track the one row
 * that is open, and setOpenDeleteView and setCloseDeleteView keep them in step. initData runs
 * first and can mark a notification from the launching intent as read before the list loads.
 */
package co.garrivio.android.scene.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.support.AppState;
import app.support.DisplayHelper;

import co.garrivio.android.R;
import co.garrivio.android.model.api.inbox.APIInboxDelete;
import co.garrivio.android.model.api.inbox.APIInboxList;
import co.garrivio.android.model.api.inbox.APIInboxRead;
import co.garrivio.android.scene.activity.PortfolioMainActivity;
import co.garrivio.android.scene.base.AIMBaseFragment;
import co.garrivio.android.scene.base.OneClickListener;
import co.garrivio.android.scene.base.view.observable.ObservableListView;

import net.ellazo.ApiClient;

public class InBoxFragment extends AIMBaseFragment {
    private ObservableListView inboxListView = null;
    private InboxAdapter inboxAdapter = null;
    /**
     * Backing data for both the adapter and the unread count. Deleted rows are removed from
     * inbox_info_list in place, so adapter positions always index this list directly.
     */
    private APIInboxList.InfoData inboxData = null;
    /**
     * Filled in by getSubTitle, which only adds to it, and lowered by one when an unread row is
     * tapped. initData resets it to zero before that count.
     */
    private int unReadCount = 0;
    /**
     * Adapter position of the row whose delete icon is open, or -1 when none is open. It is set
     * and cleared together with selectView.
     */
    private int selectLongPosition = -1;
    private View subTitleView = null;
    /**
     * The row view currently slid open. While it is non-null, a tap on any row only closes it and
     * does not open a message.
     */
    private View selectView = null;

    @SuppressLint("ValidFragment")
    public InBoxFragment() {
    }

    /**
     * Used when the list is already loaded, so sendRequest skips the list request and goes
     * straight to initLayout.
     */
    @SuppressLint("ValidFragment")
    public InBoxFragment(APIInboxList.InfoData inboxData) {
        this.inboxData = inboxData;
    }

    /**
     * Caches a row's child views so a recycled row needs no findViewById lookups. It is stored as
     * the row view's tag.
     */
    class ViewHolder {
        TextView textInboxTitle = null;
        TextView textInboxDescription = null;
        TextView textInboxDate = null;
        View imageIcon = null;
        View imageNextIcon = null;
        View imageDeleteIcon = null;
    }

    class InboxAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Counts only data rows. The header views added in initLayout are managed by the list
            // view, not by this adapter.
            return inboxData == null ? 0 : inboxData.inbox_info_list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            View v;
            // A null convertView means there is no recycled row, so a new cell is inflated and its
            // holder is attached with setTag. Otherwise the holder is read back from the recycled
            // view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                v = LayoutInflater.from(getContext()).inflate(R.layout.cell_inbox_list, null);
                viewHolder.textInboxTitle = (TextView) v.findViewById(R.id.text_inbox_title);
                viewHolder.textInboxDescription = (TextView) v.findViewById(R.id.text_inbox_description);
                viewHolder.textInboxDate = (TextView) v.findViewById(R.id.text_inbox_date);
                viewHolder.imageNextIcon = v.findViewById(R.id.image_next_icon);
                viewHolder.imageIcon = v.findViewById(R.id.image_icon);
                viewHolder.imageDeleteIcon = v.findViewById(R.id.image_delete_icon);
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                v = convertView;
            }
            final APIInboxList.ListData data = inboxData.inbox_info_list.get(position);

            viewHolder.textInboxTitle.setText(data.getTitle());
            viewHolder.textInboxDescription.setText(data.getMessage());
            viewHolder.textInboxDate.setText(data.getDate_time());
            String target = inboxData.inbox_info_list.get(position).getTarget_type();

            if (getActivity() != null) {
                // The arrow icon shows only when the activity reports that the row's target type
                // leads to another screen.
                viewHolder.imageNextIcon.setVisibility(((PortfolioMainActivity) getActivity()).isNextMoveType(target) ? View.VISIBLE : View.GONE);
            }

            // Rows are recycled, so the delete icon is hidden on every bind. Otherwise a reused
            // view that had been slid open would still show it.
            viewHolder.imageDeleteIcon.setVisibility(View.GONE);

            // Read rows swap the "_on" part of the icon name for "_off" and are dimmed to 70%
            // alpha. For example, a name ending in "_on" loads the drawable of the same name
            // ending in "_off". Unread rows use the icon name as given, at full alpha. Exceptions
            // from the lookup, such as a null icon type or a detached activity, are swallowed so
            // the row still binds.
            if (data.is_read()) {
                try {
                    String regex = "_on";
                    String iconName = data.getIcon_type().replace(regex, "_off");
                    viewHolder.imageIcon.setBackgroundResource(getResources().getIdentifier(iconName, "drawable", getActivity().getPackageName()));
                } catch (Exception e) {

                }

                viewHolder.textInboxTitle.setAlpha(0.7f);
                viewHolder.textInboxDescription.setAlpha(0.7f);
                viewHolder.textInboxDate.setAlpha(0.7f);

            } else {
                try {
                    viewHolder.imageIcon.setBackgroundResource(getResources().getIdentifier(data.getIcon_type(), "drawable", getActivity().getPackageName()));
                } catch (Exception e) {

                }

                viewHolder.textInboxTitle.setAlpha(1.0f);
                viewHolder.textInboxDescription.setAlpha(1.0f);
                viewHolder.textInboxDate.setAlpha(1.0f);

            }

            // Sends the delete request with no callback, closes any open row, then removes the
            // item at this bind's position and refreshes. The row disappears locally whatever the
            // server answers.
            viewHolder.imageDeleteIcon.setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(View v) {
                    new APIInboxDelete.Request(inboxData.getInbox_info_list().get(position).getNotification_id()).send(null);

                    if (selectView != null) {
                        setCloseDeleteView(selectView);
                    }

                    inboxData.inbox_info_list.remove(position);

                    inboxAdapter.notifyDataSetChanged();

                    // When the last item goes, an empty-state header takes the place of the rows.
                    inboxListEmptyCheck();
                }
            });

            v.setOnClickListener(new OneClickListener() {
                @Override
                protected void onOneClick(View v) {

                    // A tap while a row is slid open only closes that row. The first tap after
                    // revealing delete therefore never navigates.
                    if (selectView != null) {
                        setCloseDeleteView(selectView);
                        return;
                    }

                    // If any item carries the long-click flag, the first one found is cleared and
                    // the list redrawn, and the tap stops there.
                    for (APIInboxList.ListData listData : inboxData.getInbox_info_list()) {
                        if (listData.isLongClick()) {
                            listData.setLongClick(false);
                            inboxAdapter.notifyDataSetChanged();
                            return;
                        }
                    }

                    APIInboxList.ListData listData = inboxData.inbox_info_list.get(position);

                    // The read request and the counter update both happen only for unread items,
                    // so tapping an already read row leaves the count alone.
                    if (!listData.is_read()) {
                        new APIInboxRead.Request(listData.getNotification_id()).send(null);
                    }

                    // The positive check keeps the counter from going below zero.
                    if (unReadCount > 0 && !listData.is_read()) {
                        unReadCount--;
                    }

                    ((TextView) subTitleView).setText(Html.fromHtml(getString(R.string.unread_message, unReadCount)));

                    // Marks the item read locally. The icon is swapped on this view right away,
                    // but the dimmed alpha appears only at the next bind.
                    listData.set_read(true);

                    try {
                        String regex = "_on";
                        String iconName = listData.getIcon_type().replace(regex, "_off");

                        v.findViewById(R.id.image_icon).setBackgroundResource(getResources().getIdentifier(iconName, "drawable", getActivity().getPackageName()));
                    } catch (Exception e) {

                    }

                    // Items with no target type are just marked read, with no navigation.
                    if (listData.getTarget_type() == null) {
                        return;
                    }

                    try {
                        // valueOf throws IllegalArgumentException for a target type that is not a
                        // PageDestination constant, and the catch below turns that into no
                        // navigation. An inbox target also returns, since this screen is the
                        // inbox.
                        AppState.PageDestination pageDestination = AppState.PageDestination.valueOf(listData.getTarget_type());

                        if (pageDestination == AppState.PageDestination.inbox) {
                            return;
                        }

                        Bundle intentExtras = new Bundle();
                        intentExtras.putString("target_type", listData.getTarget_type());
                        // Concatenating with "" turns the id into a String whatever its declared
                        // type.
                        intentExtras.putString("target_id", listData.getTarget_id() + "");
                        intentExtras.putString("target_url", listData.getTarget_url());
                        intentExtras.putString("target_title", listData.getTitle());
                        intentExtras.putString("target_created_at", listData.getCreated_at());

                        ((PortfolioMainActivity) getActivity()).movePushType(intentExtras);

                    } catch (IllegalArgumentException e) {

                    }
                }
            });

            // A long press on a different row first closes any open row. It then opens this row
            // only if the item is read; unread rows consume the press without revealing delete. A
            // repeat long press on the row already open does nothing.
            v.setOnLongClickListener(longsClickView -> {
                if (selectLongPosition != position) {
                    setCloseDeleteView(selectView);

                    if (!inboxData.getInbox_info_list().get(position).is_read()) {
                        return true;
                    }

                    selectLongPosition = position;
                    selectView = longsClickView;

                    setOpenDeleteView(longsClickView);

                    return true;
                }

                return true;
            });

            if (getContext() != null) {
                // Rows past the list view's first visible position play the fall-down animation;
                // the rest get the transparent one.
                if (position > inboxListView.getFirstVisiblePosition()) {
                    v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.item_animation_fall_down));
                } else {
                    v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.transparent));
                }
            }


            return v;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setContentView(inflater, R.layout.fragment_in_box);

        // initData returns early when there is no activity, and the inflated view is still
        // returned.
        initData();

        return this.view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setContent() {
        setStatusbarResID(R.color.statusbar_black);
    }

    /**
     * Builds an empty-state row as tall as the screen minus 99 dp and 30 dp. For example, if dp2px
     * returns 297 and 90 for those, a 2000 px screen gives a 1613 px row. The 99 dp matches the
     * spacer from getPaddingView.
     */
    private View getEmptyView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.cell_empty_in_box, null);

        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowManager = getAIMBaseActivity().getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        int height = outMetrics.heightPixels;

        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                height - (int) DisplayHelper.instance().dp2px(99) - (int) DisplayHelper.instance().dp2px(30)));

        return v;
    }

    /**
     * Spacer row 99 dp tall, added as the first list header.
     */
    private View getPaddingView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) DisplayHelper.instance().dp2px(99)));

        return linearLayout;
    }

    /**
     * Adds the number of unread items to unReadCount and builds the subtitle from the
     * unread_message string, parsed as HTML. The view is kept in subTitleView so tap handlers can
     * rewrite its text.
     */
    private View getSubTitle() {
        for (APIInboxList.ListData listData : inboxData.getInbox_info_list()) {
            if (!listData.is_read()) {
                unReadCount++;
            }
        }

        TextView textSubTitle = new TextView(getContext());

        textSubTitle.setText(Html.fromHtml(getString(R.string.unread_message, unReadCount)));
        textSubTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.amtg));
        textSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textSubTitle.setPadding((int) DisplayHelper.instance().dp2px(24), (int) DisplayHelper.instance().dp2px(6), 0, 0);

        return textSubTitle;
    }

    private void initLayout() {
        // The list request's callback can arrive after the fragment has lost its context. In that
        // case nothing is built.
        if (getContext() == null) {
            return;
        }

        inboxListView = (ObservableListView) view.findViewById(R.id.list_view_inbox);
        headerView.setListView(inboxListView);

        // Header order is spacer first, then subtitle; an empty-state view added later comes after
        // both.
        inboxListView.addHeaderView(getPaddingView());
        subTitleView = getSubTitle();
        inboxListView.addHeaderView(subTitleView);

        inboxAdapter = new InboxAdapter();

        inboxListView.setAdapter(inboxAdapter);

        // The scroll listener, which closes an open row as soon as the user starts dragging, is
        // installed only when there are items. An empty list instead gets the empty-state header.
        if (inboxData.getInbox_info_list().size() > 0) {
            inboxListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                        setCloseDeleteView(selectView);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        } else {
            inboxListEmptyCheck();
        }
    }

    /**
     * Moves the row's content 34 dp left and pins its width to the current measured width, so the
     * negative margin shifts the content rather than resizing it. It also drops the date's left
     * margin to 0, shows the delete icon and hides the arrow.
     */
    private void setOpenDeleteView(View longsClickView) {
        FrameLayout.LayoutParams dateParams = (FrameLayout.LayoutParams) longsClickView.findViewById(R.id.text_inbox_date).getLayoutParams();
        dateParams.leftMargin = (0);
        longsClickView.findViewById(R.id.text_inbox_date).setLayoutParams(dateParams);


        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) longsClickView.findViewById(R.id.layout_inbox_cell).getLayoutParams();
        params.leftMargin = -(int) DisplayHelper.instance().dp2px(34);
        params.width = longsClickView.findViewById(R.id.layout_inbox_cell).getWidth();
        longsClickView.findViewById(R.id.layout_inbox_cell).setLayoutParams(params);

        longsClickView.findViewById(R.id.image_delete_icon).setVisibility(View.VISIBLE);
        longsClickView.findViewById(R.id.image_next_icon).setVisibility(View.GONE);

    }

    /**
     * Reverses setOpenDeleteView on selectView: the date margin goes back to 35 dp, the content
     * margin to 0, and both selection fields are cleared. The icons are reset on the passed view
     * v, with the arrow recomputed from the item at the closed position. It does nothing when no
     * row is open.
     */
    private void setCloseDeleteView(View v) {
        if (selectView != null) {
            // The position is saved before the reset because the arrow lookup at the end still
            // needs it.
            int closedPosition = selectLongPosition;
            selectLongPosition = -1;

            FrameLayout.LayoutParams dateParams = (FrameLayout.LayoutParams) selectView.findViewById(R.id.text_inbox_date).getLayoutParams();
            dateParams.leftMargin = (int) DisplayHelper.instance().dp2px(35);
            selectView.findViewById(R.id.text_inbox_date).setLayoutParams(dateParams);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) selectView.findViewById(R.id.layout_inbox_cell).getLayoutParams();
            params.leftMargin = (int) DisplayHelper.instance().dp2px(0);
            selectView.findViewById(R.id.layout_inbox_cell).setLayoutParams(params);

            selectView = null;

            v.findViewById(R.id.image_delete_icon).setVisibility(View.GONE);
            if (getActivity() != null) {
                v.findViewById(R.id.image_next_icon).setVisibility(((PortfolioMainActivity) getActivity()).isNextMoveType(inboxData.inbox_info_list.get(closedPosition).getTarget_type()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Adds the empty-state header only when the list has no items.
     */
    private void inboxListEmptyCheck() {
        if (inboxData.inbox_info_list.size() <= 0) {
            inboxListView.addHeaderView(getEmptyView());
        }
    }


    private void initData() {
        if (getActivity() == null) {
            return;
        }

        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        getAIMBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Reset so the unread count built in getSubTitle starts from zero each time the view is
        // created.
        unReadCount = 0;

        Bundle intent = getActivity().getIntent().getExtras();

        // A non-empty notification_id in the launching activity's extras is marked read first. The
        // list loads only after that call completes, whether it succeeds or fails.
        if (intent != null && intent.getString("notification_id") != null && intent.getString("notification_id").length() > 0) {
            new APIInboxRead.Request(intent.getString("notification_id")).send(new ApiClient.ResultCallback<APIInboxRead.Response>() {
                @Override
                public void onFailure(int statusCode, APIInboxRead.Response error) {
                    sendRequest();
                }

                @Override
                public void onSuccess(int statusCode, APIInboxRead.Response result) {
                    sendRequest();
                }

            });
        } else {
            sendRequest();
        }
    }

    private void sendRequest() {
        // The list is requested only when none came through the constructor. On failure nothing is
        // built and the screen stays empty.
        if (this.inboxData == null) {
            new APIInboxList.Request().send(new ApiClient.ResultCallback<APIInboxList.Response>() {
                @Override
                public void onSuccess(int statusCode, APIInboxList.Response response) {
                    inboxData = response.getData();

                    initLayout();
                }

                @Override
                public void onFailure(int statusCode, APIInboxList.Response errorResponse) {
                }

            });
        } else {
            initLayout();
        }
    }
}
