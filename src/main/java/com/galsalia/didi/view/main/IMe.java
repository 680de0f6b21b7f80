package com.galsalia.didi.view.main;

/**
 * View interface of the "me" tab (MeFragment). The presenter talks to it through
 * MyPresenter.GetMyListener, so this interface declares no methods of its own.
 */
public interface IMe {
}
