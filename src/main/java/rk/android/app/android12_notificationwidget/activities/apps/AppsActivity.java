/*
 * Shows the installed launcher apps in a list for the caller to pick one from. onCreate wires the
 * toolbar, then the adapter with its empty-view observer, then the listeners, and then starts the
 * first load. loadApps runs a LoadAppsTask whose callback fills the adapter and applies the
 * current query again. The query field is shared by the search listeners and that callback, so a
 * refresh keeps the filter. Every exit goes through finish, which adds the slide animation.
 */
package rk.android.app.android12_notificationwidget.activities.apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.adapters.app.ApplicationAdapter;
import rk.android.app.android12_notificationwidget.asynctask.apps.LoadAppsTask;
import rk.android.app.android12_notificationwidget.constant.Constants;
import rk.android.app.android12_notificationwidget.databinding.ActivityAppsBinding;

/**
 * Lists the launcher apps, searchable by label. A tap returns RESULT_OK with the app's
 * ResolveInfo under Constants.EXTRA_APP_PACKAGE ("app.package"); back returns RESULT_CANCELED.
 */
public class AppsActivity extends AppCompatActivity {
    /**
     * The activity itself, set in onCreate before the layout manager and adapter that need it.
     */
    Context context;
    ActivityAppsBinding binding;
    ApplicationAdapter adapter;
    LoadAppsTask loadAppsTask;
    /**
     * Last search text. It starts empty so the first load applies no filter.
     */
    String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;

        // Order matters: initValues creates the adapter that initOnClickListeners attaches its
        // listener to, and loadApps needs both in place.
        setupToolbar();
        initValues();
        initOnClickListeners();
        loadApps();
    }

    private void setupToolbar() {
        Toolbar toolbar = binding.toolbar.getRoot();
        toolbar.setTitle(getString(R.string.widget_choose_app_unknown));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.menu_back);
        toolbar.setNavigationOnClickListener(v -> {
            setResult(RESULT_CANCELED, null);
            finish();
        });

        // The toolbar is raised only while the list is scrolled away from the top.
        binding.recyclerView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The check with SCROLL_DIRECTION_UP is true once any row has scrolled above the top
            // edge.
            if (binding.recyclerView.canScrollVertically(Constants.SCROLL_DIRECTION_UP)) {
                toolbar.setElevation(Constants.TOOLBAR_SCROLL_ELEVATION);
            } else {
                toolbar.setElevation(Constants.TOOLBAR_DEFAULT_ELEVATION);
            }
        });
    }

    private void initValues() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ApplicationAdapter(context);
        binding.recyclerView.setAdapter(adapter);
        // The empty view follows every change of the shown list, including filter results.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }
        });
        // Hidden at start; updateEmptyView decides later, each time the adapter reports a change.
        binding.rlEmpty.setVisibility(View.GONE);
    }

    private void initOnClickListeners() {
        adapter.setListener((view, position) -> {
            // A tap on a row that is being removed or rebound can report NO_POSITION, so that tap
            // is ignored instead of being read from the adapter.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ResolveInfo info = adapter.getItem(position);
            Intent result = new Intent();
            // ResolveInfo is Parcelable, so the whole entry goes back in the result, not only a
            // package name.
            result.putExtra(Constants.EXTRA_APP_PACKAGE, info);
            setResult(RESULT_OK, result);
            finish();
        });

        // A pull to refresh restarts the load, and loadApps first cancels any load still running.
        binding.swipeToRefresh.setOnRefreshListener(this::loadApps);

        binding.searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                // Both callbacks store the text before filtering, so a later reload can apply the
                // same search again.
                query = text;
                adapter.getFilter().filter(text);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                query = text;
                adapter.getFilter().filter(text);
                return true;
            }
        });
    }

    /**
     * A running load is cancelled first. The new list keeps the current search applied.
     */
    private void loadApps() {
        if (loadAppsTask != null && loadAppsTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadAppsTask.cancel(true);
        }
        // The spinner is turned on before the task starts, so updateEmptyView, which checks
        // isRefreshing, keeps the empty view hidden while loading.
        binding.swipeToRefresh.setRefreshing(true);
        binding.rlEmpty.setVisibility(View.GONE);
        loadAppsTask = new LoadAppsTask(getPackageManager(), apps -> {
            // A cancelled load reports null; the load that replaced it will fill the list.
            if (apps == null || isFinishing() || isDestroyed()) {
                return;
            }
            // Refreshing is cleared before the list is set, so any data change the adapter then
            // reports reaches updateEmptyView with loading already finished.
            binding.swipeToRefresh.setRefreshing(false);
            adapter.setDataList(apps);
            // setDataList holds the full list, so the saved query is applied again: a search for
            // "cal" still narrows the list after a refresh.
            if (!query.isEmpty()) {
                adapter.getFilter().filter(query);
            }
        });
        loadAppsTask.execute();
    }

    private void updateEmptyView() {
        // The empty view shows only when loading has ended and the shown list, possibly filtered,
        // has no rows.
        if (!binding.swipeToRefresh.isRefreshing() && adapter.isEmpty()) {
            binding.rlEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.rlEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * The search item is built here from framework resources and opens the search view.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, android.R.string.search_go);
        searchItem.setIcon(android.R.drawable.ic_menu_search);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        binding.searchView.setMenuItem(searchItem);
        return true;
    }

    /**
     * Back closes an open search before it leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (binding.searchView.isSearchOpen()) {
            binding.searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a task that has already finished has no effect, so no status check is needed
        // here.
        if (loadAppsTask != null) {
            loadAppsTask.cancel(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so the slide animation replaces the default exit for every
        // path that ends here, such as a pick or the toolbar arrow.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_righ);
    }
}
