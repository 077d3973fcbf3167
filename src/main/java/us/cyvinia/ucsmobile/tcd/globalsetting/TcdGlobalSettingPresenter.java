package us.cyvinia.ucsmobile.tcd.globalsetting;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import javax.inject.Inject;

import us.cyvinia.ucsmobile.model.event.HideBranchSelectorEvent;
import us.cyvinia.ucsmobile.rxbus.RxBus;

/**
 * Manage the whole view for TCD fragment
 */
public class TcdGlobalSettingPresenter extends MvpBasePresenter<TcdGlobalSettingView> {

    /**
     * The bus is the only dependency. This presenter never touches the view.
     */
    private RxBus mRxBus;

    /**
     * Inits this presenter
     *
     * @param rxBus the {@link RxBus}. Injected by Dagger automatically
     */
    @Inject
    public TcdGlobalSettingPresenter(RxBus rxBus) {
        mRxBus = rxBus;
    }

    /**
     * Send event to {@link RxBus} in order to inform that the branch selector has to be hidden
     */
    void hideBranchSelector() {
        // Sent whether or not a view is attached. Subscribers on the bus do the hiding.
        mRxBus.send(new HideBranchSelectorEvent());
    }
}
