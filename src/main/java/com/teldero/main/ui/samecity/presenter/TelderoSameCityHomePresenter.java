package com.teldero.main.ui.samecity.presenter;

import com.teldero.main.ui.base.TelderoBasePresenter;

/**
 * Presenter of the same-city part of the home page; it holds its view weakly.
 */
public class TelderoSameCityHomePresenter extends TelderoBasePresenter {

    public TelderoSameCityHomePresenter(Object wrView) {
        super(wrView);
    }
}
