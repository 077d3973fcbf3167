/*
 * Presenter for the module configuration screen. Its only member is an injectable constructor that
 * forwards its four dependencies unchanged to BaseBTPresenter, so the connection and
 * identification calls the activity makes are inherited.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.module;

import javax.inject.Inject;

import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.bluetooth.EthernetManager;
import us.cyvinia.ucsmobile.bluetooth.OptoProgManager;
import us.cyvinia.ucsmobile.rxbus.RxBus;

/**
 * Module configuration presenter.
 */

public class ModuleConfigurationPresenter extends BaseBTPresenter<ModuleConfigurationView> {

    /**
     * Marks this as the constructor that ModuleConfigurationPresenter_Factory calls with provider
     * instances.
     */
    @Inject
    public ModuleConfigurationPresenter(OptoProgManager mOptoProgManager,
                                        EthernetManager mEthernetManager,
                                        DeviceValueStorage mStorage,
                                        RxBus mRxBus) {
        super(mOptoProgManager, mEthernetManager, mStorage, mRxBus);
    }
}
