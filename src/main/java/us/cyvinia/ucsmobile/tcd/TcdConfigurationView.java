/*
 * Defines the screen operations that TcdConfigurationPresenter calls after loading, after saving,
 * and when relaying bus events.
 */
package us.cyvinia.ucsmobile.tcd;

import android.widget.RelativeLayout;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;

public interface TcdConfigurationView extends MvpView {

    /**
     * This receives the lists rebuilt by loadTcdsFromConfig, along with the stored flags and
     * pattern.
     */
    void showTcds(List<Tcd> pTcds, List<Group> pGroups, boolean pIsVertical, boolean pIsEasyConnection, int pSelectedPattern);

    void launchTcdSetting(Tcd pTcd, RelativeLayout pRelativeLayout, Tcd pPreviousTcd, Tcd pNextTcd, List<Group> pGroups);

    void updateConfig(List<Tcd> pTcds, List<Group> pGroups, boolean pIsVertical, boolean pIsEasyConnection, int pSelectedPattern);

    /**
     * This is called once the update event has been published on the bus.
     */
    void updatedConfigWithTcd();

    void showTcdLayouts();

    void showBranchSelector();

    void hideBranchSelector();

    void nextStepBranchSelector();

    void previousStepBranchSelector();
}
