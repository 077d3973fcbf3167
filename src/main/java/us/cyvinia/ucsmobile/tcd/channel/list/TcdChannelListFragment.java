/*
 * Shows the channels of one TCD, together with its optional previous and next TCDs, plus their
 * groups, in a RecyclerView, and lets the user edit channel phases and groups. When the view is
 * created the fragment asks the presenter to load data, and the presenter calls back into
 * showChannelsWithGroups, which builds the adapter. Bus events relayed by the presenter toggle
 * group edit mode or add a group. Tapping a channel or group opens a phase dialog whose positive
 * callback writes the edited channel back into whichever of the three TCDs owns it, then refreshes
 * the adapter. Save publishes all data on the bus and leaves the screen.
 */
package us.cyvinia.ucsmobile.tcd.channel.list;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.model.tcd.Channel;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;
import us.cyvinia.ucsmobile.tcd.DaggerTcdConfigurationComponent;
import us.cyvinia.ucsmobile.tcd.TcdConfigurationComponent;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DialogUtils;

@FragmentWithArgs
public class TcdChannelListFragment extends BaseMvpFragment<TcdChannelListView, TcdChannelListPresenter>
        implements TcdChannelListView, TcdChannelListAdapter.Listener, DialogUtils.DialogListenerSpinner, DialogUtils.DialogListenerMultiSpinner {

    /**
     * Required argument; its first channel's id is the reference id used to tell which TCD a
     * channel belongs to.
     */
    @Arg(bundler = ParcelerArgsBundler.class)
    Tcd tcd;
    /**
     * Optional argument, left null when the builder's nextTcd setter was not called.
     */
    @Arg(required = false, bundler = ParcelerArgsBundler.class)
    Tcd nextTcd;
    /**
     * Optional argument, left null when the builder's previousTcd setter was not called.
     */
    @Arg(required = false, bundler = ParcelerArgsBundler.class)
    Tcd previousTcd;
    /**
     * Replaced with a new filtered list when a group is removed, rather than changed in place.
     */
    @Arg(bundler = ParcelerArgsBundler.class)
    List<Group> groups;
    @BindView(R.id.channel_recycler_view) RecyclerView mChannelRecyclerView;

    /**
     * Created only in showChannelsWithGroups, so every method that reads it depends on the load
     * having reached the view first.
     */
    private TcdChannelListAdapter mAdapter;
    /**
     * Built in injectDependencies and read by createPresenter, so injection must run before the
     * presenter is created.
     */
    private TcdConfigurationComponent mTcdConfigurationComponent;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_channel_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are never
        // invoked.
        setHasOptionsMenu(true);
        // When the view is attached, the presenter calls showChannelsWithGroups synchronously from
        // here, which sets the adapter.
        loadChannels();
        mChannelRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter's bus subscription, which otherwise keeps receiving events after the
        // fragment is gone.
        presenter.clearSubscriptions();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.tcd_channel, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // While groups are being edited, both the save item and the up arrow are hidden, so edit
        // mode cannot be left through them; isGroupEditMode triggers this re-check.
        if (mAdapter.isGroupEditMode()) {
            menu.findItem(R.id.save_channel_setting).setVisible(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            menu.findItem(R.id.save_channel_setting).setVisible(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save_channel_setting:
                // Publishes the three TCDs and the adapter's current groups before popping the
                // screen, so listeners get the edits first.
                presenter.updateData(tcd, previousTcd, nextTcd, mAdapter.getGroups());
                getActivity().onBackPressed();
                return true;
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showChannelsWithGroups(List<Channel> channels, List<Group> groups) {
        // Reads get(0) of the current TCD's channels, so that TCD must have at least one channel
        // or this throws.
        mAdapter = new TcdChannelListAdapter(getContext(), channels, groups, tcd.getChannels().get(0).getId(), this);
        mChannelRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void isGroupEditMode(boolean isEnabled) {
        // to hide/show menu item
        getActivity().invalidateOptionsMenu();

        // to update adapter
        mAdapter.setGroupEditMode(isEnabled);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void createGroup() {
        // The adapter decides whether another group fits. When it does not, the type of group it
        // would have added is reported instead; the presenter maps 2 to biphase, 3 to triphase and
        // anything else to monophase.
        if (mAdapter.isNewGroupAllowed()) {
            mAdapter.createGroup();
            mAdapter.notifyDataSetChanged();
            presenter.groupCreated();
        } else {
            presenter.groupNotAllowed(mAdapter.getGroupToBeAddedType());
        }
    }

    private void loadChannels() {
        presenter.loadChannelsWithGroups(tcd, previousTcd, nextTcd, groups);
    }

    @Nonnull
    @Override
    public TcdChannelListPresenter createPresenter() {
        return mTcdConfigurationComponent.tcdChannelListPresenter();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();

        mTcdConfigurationComponent = DaggerTcdConfigurationComponent
                .builder()
                .appComponent(UcsMobileApplication.getAppComponents())
                .build();
    }

    @Override
    public void onChannelClicked(Channel channel) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_select_dialog, null);
        MaterialSpinner spinner = ButterKnife.findById(view, R.id.dialog_spinner);
        // The spinner label shows the channel id through the label_channel_name format string.
        spinner.setFloatingLabelText(String.format(getString(R.string.label_channel_name), channel.getId()));

        ArrayAdapter<String> phasesAdapter = new ArrayAdapter<String>(
                getContext(),
                R.layout.spinner_item,
                getResources().getStringArray(R.array.channel_phases));
        phasesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(phasesAdapter);
        // The channel's phase is used directly as an index into the channel_phases array, so it
        // must stay within that array's range.
        spinner.setSelection(channel.getPhase());

        // This fragment is passed as the dialog listener, so a confirmed edit comes back through
        // one of the onPositiveButtonClicked overloads below.
        DialogUtils.showVoltageChannelDialog(getContext(), view, channel, this);
    }

    @Override
    public void onGroupClicked(Group group) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_channels_select_dialog, null);

        MaterialSpinner firstChannelSpinner = ButterKnife.findById(view, R.id.first_channel_spinner);
        MaterialSpinner secondChannelSpinner = ButterKnife.findById(view, R.id.second_channel_spinner);
        MaterialSpinner thirdChannelSpinner = ButterKnife.findById(view, R.id.third_channel_spinner);

        List<Channel> channels = new ArrayList<>();
        // A group needs at least one channel id. Each id is looked up across all three TCDs,
        // because a group can span neighbouring TCDs.
        channels.add(CollectionUtils.findChannelByChannelId(group.getChannelIds().get(0), tcd, previousTcd, nextTcd));
        initChannelSpinner(firstChannelSpinner, channels.get(0));
        // Spinners are filled only for ids that exist. For a group with two ids, the first and
        // second spinners are shown and the third keeps its layout state, so channels holds
        // exactly two entries.
        if (group.getChannelIds().size() > 1) {
            channels.add(CollectionUtils.findChannelByChannelId(group.getChannelIds().get(1), tcd, previousTcd, nextTcd));
            initChannelSpinner(secondChannelSpinner, channels.get(1));
        }
        if (group.getChannelIds().size() > 2) {
            channels.add(CollectionUtils.findChannelByChannelId(group.getChannelIds().get(2), tcd, previousTcd, nextTcd));
            initChannelSpinner(thirdChannelSpinner, channels.get(2));
        }

        DialogUtils.showVoltageGroupChannelsDialog(getContext(), view, channels, this);
    }

    @Override
    public void onRemoveGroupClicked(final Group group) {
        DialogUtils.showConfirmRemoveGroupDialog(getContext(), group, new DialogUtils.DialogListenerNoNeutral() {
            @Override
            public void onPositiveButtonClicked(DialogInterface dialogInterface) {
                // Keeps every group whose id differs from the removed one. For example, removing
                // id 3 from groups 1, 3 and 5 leaves 1 and 5.
                groups = Lists.newArrayList(Iterables.filter(groups, new Predicate<Group>() {
                    @Override
                    public boolean apply(Group input) {
                        return input.getId() != group.getId();
                    }
                }));
                mAdapter.setGroups(groups);
                mAdapter.notifyDataSetChanged();
                // Unlike phase edits, which are published only on save, a removal is published on
                // the bus immediately.
                presenter.updateData(tcd, previousTcd, nextTcd, mAdapter.getGroups());
            }

            @Override
            public void onNegativeButtonClicked(DialogInterface dialogInterface) {

            }
        });
    }

    @Override
    public void onCheckboxChanged(int phase) {
        // Relays the chosen phase to the toolbar through a bus event.
        presenter.updateToolbarLayout(phase);
    }

    @Override
    public void onMiddleChannelSelectedError() {
        Toast.makeText(getContext(), getString(R.string.message_middle_channel_selected_error), Toast.LENGTH_LONG).show();
    }

    //region Helper Functions
    private void initChannelSpinner(MaterialSpinner spinner, Channel channel) {
        // Spinners for unused group slots are shown only through this call.
        spinner.setVisibility(View.VISIBLE);

        spinner.setFloatingLabelText(String.format(getString(R.string.label_channel_name), channel.getId()));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, getResources().getStringArray(R.array.channel_phases));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The phase is again used as an index into channel_phases.
        spinner.setSelection(channel.getPhase());
    }

    //endregion

    //region Dialog Listeners
    @Override
    public void onPositiveButtonClicked(DialogInterface dialogInterface, Channel channel) {
        // The helper compares the channel's id with the current TCD's first channel id and returns
        // 0 for the previous TCD, 1 for the current one and 2 for the next one; any other result
        // leaves every TCD untouched.
        switch (CollectionUtils.getTcdFromChannelId(channel.getId(), tcd.getChannels().get(0).getId())) {
            case 0:
                CollectionUtils.updateTcdChannel(previousTcd, channel);
                break;
            case 1:
                CollectionUtils.updateTcdChannel(tcd, channel);
                break;
            case 2:
                CollectionUtils.updateTcdChannel(nextTcd, channel);
                break;
        }

        // Rebuilds the adapter's channel list from all three TCDs, so it matches the models after
        // the update.
        mAdapter.setChannels(CollectionUtils.getChannelsFromTcds(tcd, previousTcd, nextTcd));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPositiveButtonClicked(DialogInterface dialogInterface, List<Channel> channels) {
        // Each channel is routed to its own TCD in the same way as the single-channel overload;
        // the adapter is refreshed once, after the whole list.
        for (Channel channel : channels) {
            switch (CollectionUtils.getTcdFromChannelId(channel.getId(), tcd.getChannels().get(0).getId())) {
                case 0:
                    CollectionUtils.updateTcdChannel(previousTcd, channel);
                    break;
                case 1:
                    CollectionUtils.updateTcdChannel(tcd, channel);
                    break;
                case 2:
                    CollectionUtils.updateTcdChannel(nextTcd, channel);
                    break;
            }
        }
        mAdapter.setChannels(CollectionUtils.getChannelsFromTcds(tcd, previousTcd, nextTcd));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNegativeButtonClicked(DialogInterface dialogInterface) {

    }
    //endregion
}
