/*
 * Callbacks the branch presenter invokes on the screen: menu visibility, TCD and group data from
 * bus events, and one confirmation per save, back and reset action, each receiving the list the
 * presenter just modified.
 */
package us.cyvinia.ucsmobile.tcd.branch;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;

/**
 * us.cyvinia.ucsmobile.tcd.branch<br>
 * Class to handle user interface showing branch configuration.
 */
public interface TcdBranchView extends MvpView {

    void hideMenu();

    void showMenu();

    void updateData(Tcd tcd, Tcd previousTcd, Tcd nextTcd, List<Group> groups);

    void updateTcdChannelAndGroups(Tcd tcd, List<Group> groups);

    void savedBranchA(List<Tcd> tcds);

    void savedBranchB(List<Tcd> tcds);

    void reenableBranchA(List<Tcd> tcds);

    void reenableBranchB(List<Tcd> tcds);

    void resettedBranchA(List<Tcd> tcds);

    void resettedBranchB(List<Tcd> tcds);

    void resettedTopology(List<Tcd> tcds);
}
