/*
 * Callbacks of the scan tasks, called on their background thread: start, each item, then the final
 * list.
 */
package com.pridatra.cute.clean.callback;

import com.pridatra.cute.clean.model.JunkItem;

import java.util.ArrayList;

public interface ScanListener {
    void onScanStart();

    void onItemScanned(JunkItem junkItem);

    void onScanFinished(ArrayList<JunkItem> junkItems);
}
