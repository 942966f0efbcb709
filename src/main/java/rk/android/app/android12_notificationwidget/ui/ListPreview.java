/*
 * Builds a reusable list screen by inflating preview_list, which holds a toolbar, a RecyclerView,
 * an empty-state view, a material search view and a pull-to-refresh layout. Callers pick a linear
 * or grid layout manager and attach a Filter through setSearchView. Query changes then run that
 * filter and toggle the empty view by the match count. showLoadingScreen and hideLoadingScreen
 * switch between the refresh spinner and the list, and the final state depends on the adapter's
 * item count. setToolbar must run before setToolbarTitle, and both require the context to be an
 * AppCompatActivity.
 */
package rk.android.app.android12_notificationwidget.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Filter;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.helper.SystemHelper;

public class ListPreview extends RelativeLayout {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    public MaterialSearchView searchView;
    public SwipeRefreshLayout swipeToRefresh;
    Context context;
    /**
     * attrs and styleAttr are kept for initView. They stay null and 0 when the shorter
     * constructors are used.
     */
    AttributeSet attrs;
    int styleAttr;

    public ListPreview(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ListPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    public ListPreview(Context context, AttributeSet attrs, int styleAttr) {
        super(context, attrs, styleAttr);
        this.context = context;
        this.attrs = attrs;
        this.styleAttr = styleAttr;
        initView();
    }

    public void hideSearch() {
        // Removing the listeners stops further query changes or closing from calling the filter
        // given to setSearchView.
        searchView.closeSearch();
        searchView.setOnQueryTextListener(null);
        searchView.setOnSearchViewListener(null);
    }

    private void initValues() {
        recyclerView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // canScrollVertically(-1) is true once the list has left its first row, so the toolbar
            // casts a shadow of elevation 8 pixels. At the top the elevation returns to 0.
            if (recyclerView.canScrollVertically(-1))
                toolbar.setElevation(8);
            else
                toolbar.setElevation(0);
        });
    }

    private void initView() {
        inflate(context, R.layout.preview_list, this);
        // attrs may be null from the one-argument constructor. The array must be recycled, which
        // happens right after setAttrsToView.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListPreview, styleAttr, 0);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.menu_back);
        recyclerView = findViewById(R.id.rv_list);
        emptyView = findViewById(R.id.empty_view);
        searchView = findViewById(R.id.search_view);
        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        // The screen starts by showing the list, not the empty view.
        emptyView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        setAttrsToView(a);
        a.recycle();
        // initValues and setUpSearchView use the views found above, so they must run after the
        // lookups.
        initValues();
        setUpSearchView();
    }

    public void setUpSearchView() {
        // The search field belongs to the search view's own layout, so its id is resolved at run
        // time by the name "searchTextView".
        int id = getResources().getIdentifier("searchTextView", "id", context.getPackageName());
        AppCompatEditText editText = searchView.findViewById(id);
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps the size from
        // being scaled a second time.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.toolbar_text));
        editText.setTypeface(ResourcesCompat.getFont(context, R.font.font_medium));
    }

    public void setAttrsToView(TypedArray a) {

    }

    public void setToolbar() {
        ((AppCompatActivity) context).setSupportActionBar(toolbar);
        // The back icon finishes the hosting activity.
        toolbar.setNavigationOnClickListener(v -> ((Activity) context).finish());
    }

    public void setToolbarIcon(int drawableRes) {
        toolbar.setNavigationIcon(drawableRes);
    }

    public void setToolbarTitle(String title) {
        // This returns null until setToolbar has installed the toolbar, and in that case the title
        // is silently skipped.
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    public void setLinearLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void setGridLayoutManager(int spanCount) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    public void setSearchView(Filter filter) {
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The count arrives on the main thread after the results are published. Any match
                // hides the empty view and scrolls to the first row, and no match shows the empty
                // view.
                filter.filter(newText, count -> {
                    if (count > 0) {
                        emptyView.setVisibility(GONE);
                        recyclerView.scrollToPosition(0);
                    } else
                        emptyView.setVisibility(VISIBLE);
                });
                // Returning false leaves the search view's default handling in place.
                return false;
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
                // Closing the search filters with an empty query. For WidgetAdapter's filter, that
                // brings back the whole search base.
                filter.filter("");
            }
        });
    }

    public void showLoadingScreen() {
        recyclerView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        searchView.setVisibility(GONE);
        // While loading, only the refresh spinner is visible.
        swipeToRefresh.setRefreshing(true);
    }

    public void hideLoadingScreen() {
        recyclerView.setVisibility(VISIBLE);
        searchView.setVisibility(VISIBLE);
        // With no adapter the empty view stays hidden. With zero items the empty view shows and
        // the search is hidden, since there is nothing to filter.
        if (recyclerView.getAdapter() != null) {
            if (recyclerView.getAdapter().getItemCount() == 0) {
                emptyView.setVisibility(VISIBLE);
                searchView.setVisibility(GONE);
            } else {
                emptyView.setVisibility(GONE);
            }
        }
        swipeToRefresh.setRefreshing(false);
    }

    public void hideLoading() {
        // Unlike hideLoadingScreen, this leaves the refresh spinner and the search view unchanged.
        recyclerView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }

    public void scrollToPositionWithOffset() {
        // GridLayoutManager extends LinearLayoutManager, so the cast works for either manager set
        // above. Before any manager is set, the value is null and nothing scrolls.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null)
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    public void setRecyclerViewPadding(int padding) {
        // The value is scaled by SystemHelper.getDensity and truncated by the int cast. With a
        // factor of 2.625, 10 gives 26.25 and then 26, which is applied to all four sides.
        padding = (int) (SystemHelper.getDensity(getContext()) * padding);
        recyclerView.setPadding(padding, padding, padding, padding);
    }

}
