/*
 * Scan screen view contract that declares nothing beyond BaseBTView.
 */
package us.cyvinia.ucsmobile.configuration.online.scan;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;

public interface ScanView extends BaseBTView {

}
