/*
 * Extends BaseBTView with two callbacks a presenter can call.
 */
package us.cyvinia.ucsmobile.checkwiring.wiringconf;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;

public interface WiringStatusView extends BaseBTView {
  void showUpdatedConfiguration();

  void showErrorWriting();
}
