// A small replacement for the discrete-scroll carousel library, which no registry serves;
// written from the app's calls (PlayerFragment's item transformer).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Changes an item view by its distance from the centre: position is 0 for the centred item,
 * -1 and 1 for an item one full item width to the left or right (clamped to that range).
 */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
