/*
 * Handles a submitted search. The query becomes WebDic's searchWord, and the page for it is loaded
 * with WebDic's default dictionary.
 */
package com.vallador.podenglish;

import android.support.v7.widget.SearchView;

final class DicSearchQueryListener implements SearchView.OnQueryTextListener {
    final DicSearchActionCallback actionCallback;

    DicSearchQueryListener(DicSearchActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        actionCallback.dic.searchWord = query;
        this.actionCallback.dic.loadSearchUrl(actionCallback.dic.searchWord, actionCallback.dic.defaultDic);
        // false leaves the SearchView's default submit handling in place after the load starts.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
