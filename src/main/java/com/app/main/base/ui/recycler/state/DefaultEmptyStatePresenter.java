package com.app.main.base.ui.recycler.state;

import app.page.state.EmptyStatePresenter;

/** A list page's states shown the default way, through LoadStateHelper. */
public class DefaultEmptyStatePresenter implements EmptyStatePresenter {
}
