/*
 * Single callback that hands one int, via getServerVersion, to its implementer.
 */
package com.galsalia.didi.view.my.setting;

public interface IUpdateVersion {
    void getServerVersion(int i);
}
