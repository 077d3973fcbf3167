/*
 * Callbacks the presenter uses to push TCD channel and group updates from the bus into the
 * settings screen.
 */
package us.cyvinia.ucsmobile.tcd.setting;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;

public interface TcdSettingView extends MvpView {

    void updateTcdChannelAndGroups(Tcd tcd, List<Group> groups);

    void updateTcdsAndGroups(Tcd tcd, Tcd previousTcd, Tcd nextTcd, List<Group> groups);

}
