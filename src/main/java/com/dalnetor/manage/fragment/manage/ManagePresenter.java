/*
 * Presenter for the management screen that holds the view it was built with; subscribe,
 * unSubscribe and getStoreList have empty bodies, so calling them changes nothing.
 */
package com.dalnetor.manage.fragment.manage;

import com.project.core.BasicsPresenter;

public class ManagePresenter extends BasicsPresenter implements ManageContract.Presenter {
    private final ManageContract.View contactView;

    ManagePresenter(ManageContract.View view) {
        super(view);
        contactView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getStoreList() {

    }
}
