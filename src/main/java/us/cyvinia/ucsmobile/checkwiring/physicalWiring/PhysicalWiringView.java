/*
 * View contract for the physical-wiring screen, adding a write-error callback to the Bluetooth
 * view.
 */
package us.cyvinia.ucsmobile.checkwiring.physicalWiring;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;

public interface PhysicalWiringView extends BaseBTView {
    void showErrorWriting();
}
