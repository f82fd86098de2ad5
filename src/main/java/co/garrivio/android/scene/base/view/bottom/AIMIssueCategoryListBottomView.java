/*
 * Bottom-sheet list for picking an issue category. showView(CategoryData) starts the base show,
 * drops two fixed category names from the given list and attaches a new adapter over the result. A
 * row is drawn in the highlight color if it matches the preset selectedCategory, or if it is the
 * last tapped position. Tapping a row stores its position, redraws the list, passes the category
 * to the listener and hides the panel.
 */
package co.garrivio.android.scene.base.view.bottom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import co.garrivio.android.R;
import co.garrivio.android.model.api.cs.Category;
import co.garrivio.android.model.api.cs.CategoryData;
import co.garrivio.android.scene.base.OneClickListener;

import java.util.ArrayList;
import java.util.Objects;

public class AIMIssueCategoryListBottomView extends AIMBottomView {

    public interface IssueCategoryListClickListener {
        void issueCategoryClick(Category category);
    }
    /**
     * Called without a null check on row tap, so it must be set before the user can tap a row.
     */
    private IssueCategoryListClickListener issueCategoryListClickListener;
    /**
     * Position of the last tapped row; -1 means none, so no row matches it.
     */
    private int selectPosition = -1;

    private ArrayList<Category> categoryData;

    /**
     * Category to highlight when the list is first drawn. It is cleared on its first match in
     * onBindViewHolder, so from then on only selectPosition decides the highlight.
     */
    private Category selectedCategory;

    public AIMIssueCategoryListBottomView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AIMIssueCategoryListBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AIMIssueCategoryListBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setIssueCategoryListClickListener(final IssueCategoryListClickListener listener) {
        issueCategoryListClickListener = listener;
    }

    public void setSelectedCategory(Category selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    @Override
    public void setClickListener() {
        super.setClickListener();
        // No null check here, unlike the base wiring: the layout must contain
        // button_close_layout_bank.
        findViewById(R.id.button_close_layout_bank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView();
            }
        });
    }
    public void showView(CategoryData category) {
        super.showView();

        // Filtered before the adapter is created, so the first bind already sees the new list.
        categoryData = getRequestSideCategoryData(category);

        ((RecyclerView)findViewById(R.id.recycler_issue_category)).setAdapter(new IssueCategoryListAdapter());
    }

    /**
     * Null data or a null list gives null, which the adapter shows as zero rows. Otherwise every
     * category name must be non-null, since equals is called on it.
     */
    private ArrayList<Category> getRequestSideCategoryData(CategoryData categoryData) {
        if (categoryData == null || categoryData.getCg_list() == null) {
            return null;
        } else {
            ArrayList<Category> returnCategoryList = new ArrayList<>();
            for (Category category : categoryData.getCg_list()) {
                String categoryName = category.getCg_name();
                // Keeps every category except the two whose names match these literals exactly;
                // matching is case-sensitive.
                if (categoryName.equals("About AIM") == false && categoryName.equals("약관 및 정책") == false) {
                    returnCategoryList.add(category);
                }
            }

            return returnCategoryList;
        }
    }

    public class IssueCategoryListAdapter extends RecyclerView.Adapter<IssueCategoryListAdapter.IssueCategoryListViewHolder> {

        IssueCategoryListAdapter() {
        }

        @Override
        public int getItemCount() {
            return categoryData == null ? 0 : categoryData.size();
        }

        @NonNull
        @Override
        public IssueCategoryListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the context stored by the base init, not the parent's.
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = Objects.requireNonNull(inflater).inflate(R.layout.cell_issue_category, parent, false);
            return new IssueCategoryListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull IssueCategoryListViewHolder holder, int position) {
            holder.categoryTextView.setText(categoryData.get(position).getCg_name());

            // Example: with selectedCategory named X, the first row bound with name X is
            // highlighted and selectedCategory becomes null, so a later rebind of that row falls
            // back to the selectPosition check.
            if (selectedCategory != null && selectedCategory.getCg_name().equals(categoryData.get(position).getCg_name())) {
                selectedCategory = null;
                holder.categoryTextView.setTextColor(Color.parseColor("#668aff"));
            } else {
                if (selectPosition == position) {
                    holder.categoryTextView.setTextColor(Color.parseColor("#668aff"));
                } else {
                    holder.categoryTextView.setTextColor(Color.parseColor("#2b2b2b"));
                }
            }
        }

        private class IssueCategoryListViewHolder extends RecyclerView.ViewHolder {
            TextView categoryTextView;

            IssueCategoryListViewHolder(@NonNull View itemView) {
                super(itemView);

                categoryTextView = itemView.findViewById(R.id.text_category_name);
                itemView.setOnClickListener(new OneClickListener() {
                    @Override
                    public void onOneClick(View view) {
                        // already animation
                        if(vaShowAndHide != null && vaShowAndHide.isRunning()) {
                            return;
                        }

                        // Ignores taps while the panel is sliding, so a second tap cannot fire the
                        // listener during the hide.
                        selectPosition = IssueCategoryListViewHolder.this.getAdapterPosition();
                        // Redraws every row, so the old highlight clears and the tapped row takes
                        // the highlight color.
                        notifyDataSetChanged();

                        // Reads the category at selectPosition, which was just set from this
                        // holder's adapter position.
                        issueCategoryListClickListener.issueCategoryClick(categoryData.get(selectPosition));
                        hideView();
                    }
                });
            }
        }
    }
}
