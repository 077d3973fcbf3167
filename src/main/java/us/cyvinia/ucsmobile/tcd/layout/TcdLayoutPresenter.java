package us.cyvinia.ucsmobile.tcd.layout;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.tcd.TcdLayout;
import us.cyvinia.ucsmobile.rxbus.RxBus;

/**
 * Manage the view for TCD layouts list fragment
 */
public class TcdLayoutPresenter extends MvpBasePresenter<TcdLayoutView> {

    private RxBus mRxBus;

    /**
     * Inits this presenter
     *
     * @param rxBus the {@link RxBus}. Injected by Dagger automatically
     */
    @Inject
    public TcdLayoutPresenter(RxBus rxBus) {
        mRxBus = rxBus;
    }

    /**
     * Load available TCD layouts list into view via {@link TcdLayoutView#showTcdLayouts(List)} callback method
     */
    void loadTcdLayouts() {
        // A fixed list whose order sets the card order, vertical first. The adapter routes clicks
        // by these title strings.
        final List<TcdLayout> tcdLayouts = new ArrayList<>();

        tcdLayouts.add(new TcdLayout(R.string.label_tcd_layout_vertical, R.drawable.tcd_vertical_layout));
        tcdLayouts.add(new TcdLayout(R.string.label_tcd_layout_horizontal, R.drawable.tcd_horizontal_layout));

        // If no view is attached, the list is dropped and not retried.
        if (isViewAttached()) {
            getView().showTcdLayouts(tcdLayouts);
        }
    }
}
