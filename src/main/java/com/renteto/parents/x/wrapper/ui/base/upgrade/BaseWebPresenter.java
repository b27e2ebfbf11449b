/*
 * A BasePresenter whose view must be a WebPageView; it adds no behaviour.
 */
package com.renteto.parents.x.wrapper.ui.base.upgrade;

import com.renteto.parents.common.framework.BasePresenter;

public abstract class BaseWebPresenter<V extends WebPageView> extends BasePresenter<V> {
}
