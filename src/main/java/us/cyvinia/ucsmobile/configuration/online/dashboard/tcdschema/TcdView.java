/*
 * Declares the view contract for a screen that lists Tcd items with their Group list, shows
 * loading, resetting, updating and error states, clears its data and starts topology
 * configuration; it extends BaseBTView.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcdschema;

import java.util.List;

import us.cyvinia.ucsmobile.base.presenter.BaseBTView;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;

public interface TcdView extends BaseBTView {

    void showTcds(List<Tcd> tcdList, List<Group> groupList,
                  boolean alternatePrimaryDisplayOrder, int coldNum);

    void updatedTcdsTopology(List<Tcd> updatedTcdList, List<Group> updatedGroupList,
                             boolean alternatePrimaryDisplayOrder, int position);

    void showLoading();

    void showStartTopologyConfig();

    void showResettingLoader();

    void showUpdatingLoader();

    void showErrorUpdating();

    void clearData();

    void startTopologyConfig();
}
