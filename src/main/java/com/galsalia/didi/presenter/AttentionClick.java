/*
 * Callback that receives the tapped view together with a token string.
 */
package com.galsalia.didi.presenter;

import android.view.View;

public interface AttentionClick {
    void attentionClick(View view, String token);
}
