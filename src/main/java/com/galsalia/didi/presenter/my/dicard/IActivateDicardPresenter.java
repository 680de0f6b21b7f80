/*
 * Contract for starting card activation with a context and a card number.
 */
package com.galsalia.didi.presenter.my.dicard;

import android.content.Context;

interface IActivateDicardPresenter {
    void getDicard(Context context, String diCardNum);
}
