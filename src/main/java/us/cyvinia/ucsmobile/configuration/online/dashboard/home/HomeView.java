package us.cyvinia.ucsmobile.configuration.online.dashboard.home;

import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;

/**
 * Card updates take ModBusValue wrappers rather than plain values. In updateModuleCardData, reqFW
 * and modelName are keyed by Integer while fwMap is keyed by String, so one key cannot be used for
 * all three maps.
 */
public interface HomeView extends BaseBTView {
    /**
     * Update the module card data.
     *
     * @param model     Model configured
     * @param serial    Serial number configured
     * @param reqFW     Required firmware by module
     * @param modelName Model names by module
     * @param fwMap     Firmware lists by key
     */
    void updateModuleCardData(ModBusValue model,ModBusValue serial,
                              Map<Integer,String> reqFW,Map<Integer,String> modelName,
                              Map<String,List<String>> fwMap);

    /**
     * Update model and serial number for the card
     *
     * @param model Model configured
     * @param serial Serial number.
     */
    void updateInfoCardData(ModBusValue model, ModBusValue serial);


    /**
     * Update TCD info card. This will go through TCD info card and change data
     *
     * @param values TCD info values
     */
    void updateTcdInfoCardData(List<ModBusValue> values);

    /**
     * Update Keypad card. This will go through Keypad card and change data
     *
     * @param keypadEnabledState Keypad enabled or not
     */
    void updateKeypadActiveCardData(ModBusValue keypadEnabledState);

    /**
     * Show check wiring card.
     */
    void showCheckWiringCard();


    /**
     * Update check wiring card data.
     */
    void updateCheckWireInfoCardData(int tcValue, List<Float> signedCurrentList, List<Integer> states);
    /**
     * Hide check wiring card.
     */
    void hideCheckWiringCard();
    /**
     * Notify user that writing failed.
     */
    void showErrorWriting();

    /**
     * Notify user that the configuration was updated.
     */
    void showUpdatedConfiguration();

    /**
     * Show the updated state of a configured module.
     */
    void showUpdatedConfiguredModule(String model,int position,boolean fault);

    /**
     * Notify user that updating failed.
     */
    void showErrorUpdating();

	/**
	 * Takes no arguments, unlike the other check wiring methods.
	 */
	void reloadCheckWiring();
}
