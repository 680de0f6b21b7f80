/*
 * Declares callbacks for a tab position being selected and being selected again.
 */
package com.galsalia.didi.util.tab;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
