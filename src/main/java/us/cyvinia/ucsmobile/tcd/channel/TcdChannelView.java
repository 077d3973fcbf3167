package us.cyvinia.ucsmobile.tcd.channel;

import com.hannesdorfmann.mosby.mvp.MvpView;

import us.cyvinia.ucsmobile.model.event.GroupNotAllowedEvent;

/**
 * us.cyvinia.ucsmobile.tcd.channel<br>
 * Class to handle user interface showing group selection and configuration.
 */
public interface TcdChannelView extends MvpView {
    /**
     * In the activity, channelQuantity 0 hides the phase row, and 1, 2 and 3 show monophase,
     * biphase and triphase.
     */
    void updateToolbarPhaseLayout(int channelQuantity);

    void restoreToolbar();

    void showGroupNotAllowedError(GroupNotAllowedEvent.GroupType groupType);
}
