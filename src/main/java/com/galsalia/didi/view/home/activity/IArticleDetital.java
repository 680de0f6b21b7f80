/*
 * Empty interface that ArticleDetitalActivity implements; it declares no methods.
 */
package com.galsalia.didi.view.home.activity;

public interface IArticleDetital {
}
