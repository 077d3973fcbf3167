/*
 * Lists the virtual alarms of one setting and opens the editor for whichever alarm is tapped.
 * After the view is created, the presenter loads the setting's alarm variables and calls
 * loadAlarmStatus. That method keeps the map and, when a configuration argument is present, has
 * the presenter overlay the stored values before showAlarmStatus builds the grid. Later bus events
 * arrive through updateAlarmStatus, which edits one card in place, and through updateConfig, which
 * merges entries into the held configuration passed to the editor on the next tap. currentMap is
 * set in loadAlarmStatus and read by the other two, so it must be loaded first.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting.virtualalarm;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.configuration.offline.DaggerOfflineConfigurationComponent;
import us.cyvinia.ucsmobile.configuration.offline.OfflineConfigurationComponent;
import us.cyvinia.ucsmobile.configuration.offline.setting.edit.OfflineSettingFragmentBuilder;
import us.cyvinia.ucsmobile.dagger.ContextModule;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.persistance.ConfigurationEntity;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.GsonUtils;
import us.cyvinia.ucsmobile.utils.KeyboardUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;
import us.cyvinia.ucsmobile.utils.ui.SpaceItemDecoration;

@FragmentWithArgs
public class OfflineVirtualAlarmFragment extends BaseMvpFragment<OfflineVirtualAlarmView, OfflineVirtualAlarmPresenter> implements
        OfflineVirtualAlarmView,
        OfflineVirtualAlarmAdapter.VirtualAlarmListener {

  public static final String TAG = "OfflineVirtualAlarmFragment";
  @Arg
  String setting;
  @Arg
  boolean isEditMode;
  @Arg(required = false, bundler = ParcelerArgsBundler.class)
  @Nullable
  Configuration configuration;

  @BindView(R.id.virtual_alarm_recycler_view)
  RecyclerView mWriteVariableRecyclerView;

  @BindView(R.id.bt_progress_bar_layout)
  LinearLayout mProgressBarLayout;

  @BindView(R.id.bt_progress_bar_text_view)
  TextView mProgressBarTextView;

  @BindView(R.id.bt_progress_bar)
  MaterialProgressBar mProgressBar;

  private OfflineConfigurationComponent mOfflineConfigurationComponent;
  private OfflineVirtualAlarmAdapter mAdapter;
  /**
   * Holds the presenter's filtered variable map, whose keys contain conf.enabled, conf.alarmType
   * or conf.variableType.
   */
  private Map<String, ReadWriteVar> currentMap;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setHasOptionsMenu(true);
    mWriteVariableRecyclerView.setNestedScrollingEnabled(false);
    // Loading starts only after the view exists, because the presenter's callbacks touch the bound
    // views.
    retrieveAlarmVariables(setting);
  }

  @Override
  public OfflineVirtualAlarmPresenter createPresenter() {
    return mOfflineConfigurationComponent.virtualAlarmPresenter();
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.fragment_virtual_alarm;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        KeyboardUtils.hideKeyboard(mWriteVariableRecyclerView);
        getActivity().onBackPressed();
        // Posts a scroll-to-previous-position event on the bus once the back press has been
        // handled.
        presenter.scrollViewToPreviousY();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(StringUtils.getLocalizedStringFromKey(getContext(), setting));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Stops bus events so that updateAlarmStatus and updateConfig are no longer called after the
    // views are gone.
    presenter.clearSubscriptions();
  }

  @Override
  protected void injectDependencies() {
    super.injectDependencies();
    mOfflineConfigurationComponent = DaggerOfflineConfigurationComponent.builder()
            .appComponent(UcsMobileApplication.getAppComponents())
            .contextModule(new ContextModule(getContext()))
            .build();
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
  public void loadAlarmStatus(Map<String, ReadWriteVar> alarmStatus) {
    this.currentMap = alarmStatus;
    if (configuration != null) {
      // The stored configuration JSON is parsed again on each load into a map keyed by hex
      // address, which the presenter matches against variable addresses.
      Map<String, AddressVariable> configurationAddressVariableMap = GsonUtils.getConfigurationMapFromJsonString(configuration.getConfigurationJson());
      presenter.loadWriteVariablesFromConfiguration(alarmStatus, configurationAddressVariableMap);
    } else {
      presenter.loadWriteVariables(alarmStatus);
    }
  }

  @Override
  public void showAlarmStatus(List<ModBusValue> variableList) {
    mWriteVariableRecyclerView.setVisibility(View.VISIBLE);
    mProgressBarLayout.setVisibility(View.GONE);
    // The alarm list is built from the kept map together with the values just received, so
    // currentMap must already be set.
    mAdapter = new OfflineVirtualAlarmAdapter(getContext(), CollectionUtils.getAlarmList(currentMap, variableList), this);
    mWriteVariableRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    mWriteVariableRecyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.content_padding_half)));
    mWriteVariableRecyclerView.setAdapter(mAdapter);
  }

  @Override
  public void updateAlarmStatus(final String alarmKey, final short varId, boolean enabled) {
    List<VirtualAlarm> alarmList = mAdapter.getAlarmList();
    // Iterables.find throws NoSuchElementException when no alarm has the given key, so an event
    // for an alarm not in this list fails here.
    VirtualAlarm modifiedAlarm = Iterables.find(alarmList, new Predicate<VirtualAlarm>() {
      @Override
      public boolean apply(VirtualAlarm input) {
        return input.getName().equals(alarmKey);
      }
    });
    // varId indexes the value list of the conf.variableType0 entry; for example, varId 2 shows the
    // third value. That entry must be present in currentMap.
    modifiedAlarm.setVariable(currentMap.get("conf.variableType0").getValues().get((int) varId));
    modifiedAlarm.setEnabled(enabled);
    // This is the same list object the adapter already holds, so the notify call is what actually
    // redraws the cards.
    mAdapter.setAlarmList(alarmList);
    mAdapter.notifyDataSetChanged();
  }

  @Override
  public void updateConfig(Map<String, AddressVariable> configurationMap) {
    ConfigurationEntity config = new ConfigurationEntity();
    Map<String, AddressVariable> map;
    if (configuration != null) {
      // Merging starts from the stored configuration so that entries missing from the event are
      // kept; with no configuration it starts from an empty map. On a duplicate key, the event's
      // value replaces the stored one.
      map = GsonUtils.getConfigurationMapFromJsonString(configuration.getConfigurationJson());
    } else {
      map = new HashMap<>();
    }
    map.putAll(configurationMap);
    config.setConfigurationJson(GsonUtils.getJsonStringFromConfigurationMap(map));
    // The merged result becomes the fragment's configuration, so the next tap passes it to the
    // editor and later loads overlay it.
    configuration = config;
  }

  @Override
  public void onAlarmClicked(String alarm) {
    OfflineSettingFragmentBuilder offlineSettingFragmentBuilder;
    // Without a configuration, the editor receives only the mode, the setting and the alarm key.
    if (configuration == null) {
      offlineSettingFragmentBuilder = new OfflineSettingFragmentBuilder(isEditMode, setting).alarmKey(alarm);
    } else {
      offlineSettingFragmentBuilder = new OfflineSettingFragmentBuilder(isEditMode, setting).alarmKey(alarm).configuration(configuration);
    }

    // The editor is added on top of this fragment instead of replacing it, and it goes on the back
    // stack so that back returns here.
    getFragmentManager().beginTransaction()
            .add(R.id.create_configuration_fragment_container, offlineSettingFragmentBuilder.build(), "OfflineSettingFragment")
            .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .addToBackStack(null)
            .commit();
  }
}
