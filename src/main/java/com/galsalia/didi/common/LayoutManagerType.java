/*
 * Lists three layout manager kinds as plain enum constants.
 */
package com.galsalia.didi.common;

public enum LayoutManagerType {
    LIEAR_LAYOUT,
    GRID_LAYOUT,
    SCA_LAYOUT
}
