/*
 * Callbacks the presenter makes on the attached screen: show loaded channels and groups, toggle
 * group edit mode, and add a group.
 */
package us.cyvinia.ucsmobile.tcd.channel.list;

import com.hannesdorfmann.mosby.mvp.MvpView;

import java.util.List;

import us.cyvinia.ucsmobile.model.tcd.Channel;
import us.cyvinia.ucsmobile.model.tcd.Group;

public interface TcdChannelListView extends MvpView {
    void showChannelsWithGroups(List<Channel> channels, List<Group> groups);

    void isGroupEditMode(boolean isEnabled);

    void createGroup();
}
