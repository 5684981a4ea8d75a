/*
 * Builds WebDic's search action mode. It inflates the search menu, sets up the SearchView with the
 * last searched word, opens the keyboard, and attaches DicSearchQueryListener, which loads the
 * page for a submitted query. When the mode ends, WebDic's actionMode field is set back to null,
 * so the screen no longer holds the finished mode.
 */
package com.vallador.podenglish;

import android.app.Activity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

final class DicSearchActionCallback implements ActionMode.Callback {
    final WebDic dic;

    DicSearchActionCallback(WebDic dic) {
        this.dic = dic;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        // If the menu has no search item, the mode still opens, but no field setup or query
        // listener is added.
        if (null != menuItem) {
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
            searchView.setIconifiedByDefault(false);
            searchView.setInputType(InputType.TYPE_CLASS_TEXT);
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            // Focus goes to the search field so that typing lands there once the keyboard opens.
            searchView.requestFocus();

            if (!TextUtils.isEmpty(this.dic.searchWord)) {
                // false fills in the last word without submitting it, so no page load starts here.
                searchView.setQuery(this.dic.searchWord, false);
            }

            // Open soft keyboard
            InputMethodManager inputMgr = (InputMethodManager) dic.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

            searchView.setOnQueryTextListener(new DicSearchQueryListener(this));
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // false tells the framework that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        this.dic.actionMode = null;
    }
}
