/*
 * Comparator that orders FileInfo entries by title, not file name, using the default locale's
 * Collator, so order follows that language's rules rather than raw character codes.
 */
package com.vallador.podenglish;

import com.vallador.podenglish.com.FileInfo;

import java.text.Collator;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
    final FileListFragment fragment;
    private final Collator collator;

    FileNameComparator(FileListFragment fragment) {
        this.fragment = fragment;
        this.collator = Collator.getInstance();
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        FileInfo l = (FileInfo) lhs;
        FileInfo r = (FileInfo) rhs;
        // A null title becomes an empty string, which sorts before any non-empty title.
        String lTitle = l.title == null ? "" : l.title;
        String rTitle = r.title == null ? "" : r.title;
        return collator.compare(lTitle, rTitle);
    }

}
