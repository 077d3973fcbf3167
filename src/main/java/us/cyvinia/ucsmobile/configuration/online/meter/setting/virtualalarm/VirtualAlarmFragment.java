/*
 * Shows a two-column grid of virtual alarm cards for one setting and opens a setting screen for a
 * tapped alarm. Data comes in two presenter-driven steps: retrieveAlarmStatus returns a map of
 * write variables through loadAlarmStatus, which stores it in currentMap and asks the presenter to
 * read those keys; the values arrive in showAlarmStatus, which builds the adapter from currentMap
 * plus the values. Later alarm changes arrive through updateAlarmStatus, which edits one alarm in
 * the adapter's list. initConnection must run before any read so the presenter knows which
 * transport to use.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.virtualalarm;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import io.palaima.smoothbluetooth.Device;

import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.SettingFragmentBuilder;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.KeyboardUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;
import us.cyvinia.ucsmobile.utils.ui.SpaceItemDecoration;

/**
 * Fragment to display a grid of all enabled virtual alarms
 *
 */
@FragmentWithArgs
public class VirtualAlarmFragment extends BaseMvpFragment<VirtualAlarmView, VirtualAlarmPresenter> implements VirtualAlarmView, VirtualAlarmAdapter.VirtualAlarmListener {
    public static final String TAG = "VirtualAlarmFragment";

    /**
     * createPresenter reads this, so it has to be set in injectDependencies before the presenter
     * is created.
     */
    private BTComponent mBTComponent;

    @BindView(R.id.virtual_alarm_recycler_view)
    RecyclerView mWriteVariableRecyclerView;
    @BindView(R.id.bt_progress_bar_layout)
    LinearLayout mProgressBarLayout;
    @BindView(R.id.bt_progress_bar_text_view)
    TextView mProgressBarTextView;
    @BindView(R.id.bt_progress_bar)
    MaterialProgressBar mProgressBar;

    /**
     * These two argument fields are set from the fragment's bundle by
     * VirtualAlarmFragmentBuilder.injectArguments.
     */
    @Arg
    BaseBTPresenter.ConnectionType connectionType;
    @Arg
    String setting;

    /**
     * Set in loadAlarmStatus; showAlarmStatus and updateAlarmStatus both read it, so they depend
     * on loadAlarmStatus having run first.
     */
    private Map<String, ReadWriteVar> currentMap;
    /**
     * Created in showAlarmStatus; updateAlarmStatus reads its list, so an alarm update needs the
     * grid to have been shown at least once.
     */
    private VirtualAlarmAdapter mAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_virtual_alarm;
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);
        // The grid does not take part in nested scrolling with a scrolling parent.
        mWriteVariableRecyclerView.setNestedScrollingEnabled(false);

        // The connection type is set before the first read because the presenter chooses the
        // Bluetooth or Ethernet manager from it.
        presenter.initConnection(connectionType);
        retrieveAlarmVariables(setting);
    }

    @Override
    public VirtualAlarmPresenter createPresenter() {
        return mBTComponent.virtualAlarmPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                KeyboardUtils.hideKeyboard(mWriteVariableRecyclerView);
                getActivity().onBackPressed();
                // After going back, the presenter posts an event asking for the previous scroll
                // position to be restored.
                presenter.scrollViewToPreviousY();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(StringUtils.getLocalizedStringFromKey(getContext(), setting));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes from the event bus so alarm change events stop reaching this fragment.
        presenter.clearSubscriptions();
    }

    @Override
    public void showLoading() {
        mWriteVariableRecyclerView.setVisibility(View.GONE);
        mProgressBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void retrieveAlarmVariables(String setting) {
        presenter.retrieveAlarmStatus(setting);
    }

    @Override
    public void onBluetoothNotSupported() {
    }

    @Override
    public void onBluetoothNotEnabled() {
    }

    @Override
    public void onDeviceIdentifying() {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onConnectionFailed(Device device) {
    }

    @Override
    public void onOptoProgNotFound() {
    }

    @Override
    public void onWifiNotEnabled() {
    }

    @Override
    public void onWifiDeviceList(List<ScanDevice> devices) {
    }

    @Override
    public void loadAlarmStatus(Map<String, ReadWriteVar> writeVariableMap) {
        this.currentMap = writeVariableMap;

        // Only the keys are sent for reading; the map itself is kept so showAlarmStatus can pair
        // it with the returned values.
        presenter.loadWriteVariables(Lists.newArrayList(writeVariableMap.keySet()));
    }

    @Override
    public void showAlarmStatus(List<ModBusValue> values) {
        mWriteVariableRecyclerView.setVisibility(View.VISIBLE);
        mProgressBarLayout.setVisibility(View.GONE);

        // CollectionUtils.getAlarmList combines the stored variable map with the values read from
        // the device into the list of alarms shown.
        mAdapter = new VirtualAlarmAdapter(getContext(), CollectionUtils.getAlarmList(currentMap, values), this);

        // Two columns, with spacing between cards taken from half the content padding.
        mWriteVariableRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mWriteVariableRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.content_padding_half)));
        mWriteVariableRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void updateAlarmStatus(final String alarmKey, short varId, boolean enabled) {
        List<VirtualAlarm> virtualAlarmList = mAdapter.getAlarmList();
        // Iterables.find throws NoSuchElementException if no alarm in the list has the given name,
        // so the key must match one shown.
        VirtualAlarm virtualAlarm = Iterables.find(virtualAlarmList, new Predicate<VirtualAlarm>() {
            @Override
            public boolean apply(VirtualAlarm input) {
                return input.getName().equals(alarmKey);
            }
        });

        // The variable text is the entry at index varId in the values of conf.variableType0; for
        // example varId 2 picks the third value. That entry must be present in currentMap.
        ReadWriteVar readWriteVar = currentMap.get("conf.variableType0");

        virtualAlarm.setVariable(readWriteVar.getValues().get((int) varId));
        virtualAlarm.setEnabled(enabled);

        // The alarm was edited inside the adapter's own list, so notifyDataSetChanged is what
        // makes the change visible, and it redraws every card.
        mAdapter.setAlarmList(virtualAlarmList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDisconnected() {
        // On disconnect both the grid and the progress bar are hidden, leaving the area empty.
        mProgressBarLayout.setVisibility(View.GONE);
        mWriteVariableRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDeviceIdentified(DeviceJson deviceJson) {
        // Once the device is identified, the progress bar is shown and the alarm variables are
        // read again for the same setting.
        mProgressBarLayout.setVisibility(View.VISIBLE);
        retrieveAlarmVariables(setting);
    }

    /**
     * Converts a count to a percentage with integer math: 3 of 12 gives 25, and 1 of 3 gives 33.
     */
    @Override
    public void onProgressUpdate(int progress, int total) {
        // Update Progress Bar
        mProgressBar.setProgress(progress * 100 / total);
    }

    @Override
    public void onAlarmClicked(String name) {
        // Adds the setting screen on top of this one in the meter container and puts the
        // transaction on the back stack, so back returns to the grid. The tapped alarm's name is
        // passed as alarmKey along with the same connection type and setting.
        getFragmentManager().beginTransaction()
                .add(R.id.meter_fragment_container, new SettingFragmentBuilder(connectionType, setting).alarmKey(name).build(), "SettingFragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commit();
    }
}
