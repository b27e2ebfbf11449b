package com.renteto.parents.x.wrapper.ui.base.upgrade;

/** A page that shows a web view. */
public interface WebPageView {
}
