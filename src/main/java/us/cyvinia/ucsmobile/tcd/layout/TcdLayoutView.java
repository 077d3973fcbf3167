package us.cyvinia.ucsmobile.tcd.layout;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.TcdLayout;

public interface TcdLayoutView extends MvpView {

    /**
     * Show list of available layout for a group of TCDs
     *
     * @param tcdLayouts {@link List} of {@link TcdLayout} to be injected
     */
    void showTcdLayouts(List<TcdLayout> tcdLayouts);
}
