/*
 * Marker view contract for the page picker, with no methods of its own.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.pagefilter;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface PagePickerView extends MvpView {
}
