/*
 * Routes both the text watcher and the IME action to the one listener field. The searchOpen flag
 * makes closeSearch do nothing while the view is already closed.
 */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Stand-in for the com.miguelcatalan:materialsearchview library, which the build's registry does
 * not serve. It is this project's own small view, written from the app's calls only
 * (AppsActivity and ActivityAppsBinding): a search field that starts hidden, is opened by
 * showSearch or the menu item given to setMenuItem, reports every text change and each IME
 * search action to the OnQueryTextListener, and is hidden and emptied again by closeSearch.
 */
public class MaterialSearchView extends FrameLayout {

    private final EditText editText;
    private OnQueryTextListener listener;
    private boolean searchOpen = false;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setHint(android.R.string.search_go);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener((view, actionId, event) -> {
            // A listener that does not handle the query leaves the field open without keyboard.
            if (listener == null || !listener.onQueryTextSubmit(editText.getText().toString())) {
                hideKeyboard();
            }
            return true;
        });

        // Opaque, so the open field covers what lies under it (e.g. the toolbar), unless the
        // layout gave a background.
        if (getBackground() == null) {
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true)
                    && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                setBackgroundColor(value.data);
            }
        }
        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    /**
     * Clicking the item opens the search.
     */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    public void showSearch() {
        searchOpen = true;
        setVisibility(VISIBLE);
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Empties the field (the listener sees the change to "") and hides the view.
     */
    public void closeSearch() {
        if (!searchOpen) {
            return;
        }
        editText.setText("");
        hideKeyboard();
        editText.clearFocus();
        setVisibility(GONE);
        searchOpen = false;
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public interface OnQueryTextListener {
        /**
         * The IME search action; return true when the query was handled.
         */
        boolean onQueryTextSubmit(String query);

        /**
         * Every change of the field's text, including the reset to "" on closeSearch.
         */
        boolean onQueryTextChange(String newText);
    }
}
