/*
 * Presenter that turns a page pick into an event on the injected RxBus; it keeps no picked state
 * itself, so each pick reaches the bus's listeners.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.pagefilter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

import us.cyvinia.ucsmobile.model.event.PagePickedChangedEvent;
import us.cyvinia.ucsmobile.model.setting.PageSelectorElement;
import us.cyvinia.ucsmobile.rxbus.RxBus;

public class PagePickerPresenter extends MvpBasePresenter<PagePickerView> {

    private RxBus rxBus;
    private Subscription subscription;

    @Inject
    public PagePickerPresenter(RxBus rxBus) {
        this.rxBus = rxBus;
    }

    /**
     * Posts a new event on each call, carrying the page name and element list as given.
     */
    void savePagePicked(String pageName, List<PageSelectorElement> elements) {
        rxBus.send(new PagePickedChangedEvent(pageName, elements));
    }

    void clearSubscription() {

    }


}
