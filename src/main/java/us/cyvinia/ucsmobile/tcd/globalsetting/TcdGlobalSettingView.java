/*
 * Marker view type for the global setting screen; declares no methods.
 */
package us.cyvinia.ucsmobile.tcd.globalsetting;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface TcdGlobalSettingView extends MvpView {

}
