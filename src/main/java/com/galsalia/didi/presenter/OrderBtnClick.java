/*
 * Order action callbacks, each given the position of the order it applies to.
 */
package com.galsalia.didi.presenter;

public interface OrderBtnClick {
    void cancelOrder(int position);

    void toPay(int position);

    void evaluation(int position);

    void experienceAgain(int position);

    void refunds(int position);

    void deleteOrder(int position);
}
