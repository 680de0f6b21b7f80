/*
 * Package-private contract for checking whether a given string counts as empty.
 */
package com.galsalia.didi.model.my.clear;

interface IClearModel {

    boolean isEmpty(String detital);
}
