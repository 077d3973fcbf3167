/*
 * Lists the offline configuration settings for a device and routes each tap to the screen that
 * edits it. On view creation it seeds currentMap from the passed configuration's JSON, or with an
 * empty map, then asks the presenter to load the setting keys. The presenter answers through
 * showSettings, which hides the progress layout and installs a new adapter. Before navigating, the
 * fragment merges the presenter's current values into currentMap and serializes them into a
 * ConfigurationEntity for the next fragment. Saving either opens a naming dialog for a new
 * configuration or updates the existing one, and the presenter's saved or updated callback closes
 * the activity.
 */
package us.cyvinia.ucsmobile.configuration.offline.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hannesdorfmann.fragmentargs.annotation.Arg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.bluetooth.DeviceValueStorage;
import us.cyvinia.ucsmobile.configuration.offline.DaggerOfflineConfigurationComponent;
import us.cyvinia.ucsmobile.configuration.offline.OfflineConfigurationComponent;
import us.cyvinia.ucsmobile.configuration.offline.setting.edit.OfflineSettingFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.offline.setting.sharedvirtualalarm.OfflineSharedVirtualAlarmFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.offline.setting.virtualalarm.OfflineVirtualAlarmFragmentBuilder;
import us.cyvinia.ucsmobile.dagger.ContextModule;
import us.cyvinia.ucsmobile.model.bluetooth.FormatType;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.persistance.ConfigurationEntity;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.utils.AnalyticsUtils;
import us.cyvinia.ucsmobile.utils.ByteUtils;
import us.cyvinia.ucsmobile.utils.DialogUtils;
import us.cyvinia.ucsmobile.utils.GsonUtils;

/**
 * Serves as its own adapter listener, save-dialog listener and module-picker listener, so user
 * choices come back through the callback methods below.
 */
public class OfflineSettingListFragment
    extends BaseMvpFragment<OfflineSettingView, OfflineSettingPresenter>
        implements OfflineSettingView, OfflineSettingAdapter.Listener,
        DialogUtils.DialogListenerEditText, DialogUtils.OfflineListModuleDialogListener
{

  /**
   * Assigned by OfflineSettingListFragment_ViewBinding from the inflated layout and set back to
   * null by its unbind.
   */
  @BindView(R.id.setting_recycler_view)
  RecyclerView mSettingRecyclerView;
  @BindView(R.id.deserialize_progress_bar_layout)
  LinearLayout mDeserializeLayout;
  /**
   * Read by OfflineSettingListFragmentBuilder.injectArguments; it selects the toolbar title and
   * whether saving creates a new configuration or updates the existing one.
   */
  @Arg
  boolean isEditMode;
  /**
   * Optional argument that stays null when the builder's configuration() was not called;
   * onViewCreated then seeds currentMap with an empty map.
   */
  @Arg
  Configuration configuration;
  @Arg
  Device device;

  /**
   * Null until the presenter first calls showSettings; saveConfiguration reads its setting list.
   */
  private OfflineSettingAdapter mAdapter;
  private OfflineConfigurationComponent mOfflineConfigurationComponent;
  /**
   * Supplied by the presenter in showSettings and passed as the prefilled name to the save dialog.
   */
  private String defaultConfigurationName;
  private FirebaseAnalytics mFirebaseAnalytics;

  /**
   * this is the configuration map built from the configuration passed into this fragment,
   * merged with the presenter's current values whenever a setting is clicked
   */
  private Map<String, AddressVariable> currentMap;


  @Override
  protected void injectDependencies()
  {
    super.injectDependencies();
    // Built per fragment from the application component and this fragment's context; it must exist
    // before createPresenter, which asks it for the presenter.
    mOfflineConfigurationComponent = DaggerOfflineConfigurationComponent.builder()
        .appComponent(UcsMobileApplication.getAppComponents())
        .contextModule(new ContextModule(getContext())).build();
  }

  @Override
  public OfflineSettingPresenter createPresenter()
  {
    return mOfflineConfigurationComponent.settingPresenter();
  }

  @Override
  protected int getLayoutRes()
  {
    return R.layout.fragment_offline_setting_list;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Without this call onCreateOptionsMenu is not invoked and the save action never appears.
    setHasOptionsMenu(true);
    mSettingRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mSettingRecyclerView.setNestedScrollingEnabled(false);
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

    // Because currentMap is a field, it survives the view being recreated when the user comes back
    // from a back-stack entry, so values merged by earlier clicks are kept.
    if (currentMap == null)
    {
      // initialize the map if it is set to null
      // means this fragment was created for the first time
      if (configuration != null)
      {
        currentMap = GsonUtils.getConfigurationMapFromJsonString(configuration.getConfigurationJson());
      } else
      {
        currentMap = new HashMap<>();
      }
    }

    // The settings arrive asynchronously through showSettings, which also hides the progress
    // layout.
    showLoadingSettings();
  }

  private void showLoadingSettings()
  {
    loadSettings(device);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // In edit mode the title comes from configuration.getName(), so edit mode relies on a
    // configuration argument having been set.
    if (!isEditMode)
    {
      ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_new_configuration);

    } else
    {
      ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(configuration.getName());
    }
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Stops pending presenter work from delivering results to this destroyed fragment.
    presenter.clearSubscription();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    inflater.inflate(R.menu.setting_list, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // The save action consumes the event; the home action triggers back navigation and then also
    // reaches the super call.
    switch (item.getItemId())
    {
      case R.id.save_data_menu:
        saveConfiguration();
        return true;
      case android.R.id.home:
        getActivity().onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Builds a module list for analytics from the adapter's keys. For example, "conf.module.HW_X"
   * split on its prefix gives ["", "X"], and index 1 yields "X". A "conf.module.subLabeled.HW_"
   * key does not start with "conf.module.HW_", so it only matches the second branch.
   */
  private void saveConfiguration() {

    List<us.cyvinia.ucsmobile.model.module.Module> moduleList = new ArrayList<>();
    for (String key : mAdapter.getSettingList())
    {
      if (key.startsWith("conf.module.HW_")) {
        moduleList.add(new us.cyvinia.ucsmobile.model.module.Module(
                key.split("conf.module.HW_")[1], false, false));
      } else if (key.startsWith("conf.module.subLabeled.HW_")) {
        moduleList.add(new us.cyvinia.ucsmobile.model.module.Module(
                key.split("conf.module.subLabeled.HW_")[1], false, false));
      }
    }

    AnalyticsUtils.sendModuleUpdatedAnalytics(moduleList, mFirebaseAnalytics);

    // A new configuration needs a name first, so the dialog's positive button leads to
    // onPositiveButtonClicked. An edit saves straight away and the presenter then calls
    // updatedConfiguration.
    if (!isEditMode)
    {
      View customView = LayoutInflater.from(getContext()).inflate(R.layout.view_edittext_dialog, null);

      DialogUtils.showConfigurationSaveDialog(getContext(), customView, defaultConfigurationName, this);
    } else
    {
      presenter.updateConfiguration(configuration, mFirebaseAnalytics);
    }
  }

  @Override
  public void loadSettings(Device device)
  {
    // The presenter reports back through showSettings, or through updatedSettingList when the list
    // changes.
    presenter.loadSettings(device, configuration, isEditMode);
  }

  @Override
  public void showSettings(List<String> settings, String defaultName)
  {
    mDeserializeLayout.setVisibility(View.GONE);
    mSettingRecyclerView.setVisibility(View.VISIBLE);
    defaultConfigurationName = defaultName;
    mAdapter = new OfflineSettingAdapter(getContext(), this, settings);
    mSettingRecyclerView.setAdapter(mAdapter);
  }

  @Override
  public void updatedSettingList(List<String> settings)
  {
    // Replaces the whole adapter instead of notifying the old one, and leaves
    // defaultConfigurationName unchanged.
    mAdapter = new OfflineSettingAdapter(getContext(), this, settings);
    mSettingRecyclerView.setAdapter(mAdapter);
  }

  @Override
  public void savedConfiguration()
  {
    // The snackbar is shown just before the activity finishes.
    Snackbar.make(mSettingRecyclerView,
        getString(R.string.message_saved_configuration), Snackbar.LENGTH_LONG).show();
    getActivity().finish();
  }

  @Override
  public void updatedConfiguration()
  {
    Snackbar.make(mSettingRecyclerView,
        getString(R.string.message_updated_configuration), Snackbar.LENGTH_LONG).show();
    getActivity().finish();
  }

  @Override
  public void onSettingClicked(String key)
  {
    // you need to assign the configuration object that was passed into this fragment if in edit mode
    ConfigurationEntity configurationEntity = new ConfigurationEntity();
    // putAll overwrites matching keys, so the presenter's values take precedence over those from
    // the original JSON. The merged map persists across clicks.
    currentMap.putAll(presenter.retrieveCurrentConfigurationMap());
    String jsonString = GsonUtils.getJsonStringFromConfigurationMap(currentMap);
    configurationEntity.setConfigurationJson(jsonString);

    // Slot keys open a module picker listing the modules the presenter allows for that slot; the
    // chosen module comes back in onSelectedListItemClicked.
    if (key.startsWith("slot"))
    {
      DialogUtils.showOfflineModulePickerDialog(getContext(),
              presenter.retrieveAvailableModuleForSlot(key), this);
      return;
    }

    // initialize the value below for use by succeeding code
    int numOfModuleSlotWithConfig = 0;

    /*
    * in a single configuration can have a maximum of 8 module slots
     */
    if (GsonUtils.hasConfigurationTcdSchema(currentMap))
    {
      // Each of the eight topology positions is looked up under its address as a hex-string key. A
      // position is counted only when it is present and its UINT value is below 8, so values 0, 3
      // and 8 give a count of 2. The count is passed on only in branches that require the TCD
      // schema.
      for (int i = 0; i < 8; i++)
      {
        if (currentMap.containsKey(ByteUtils.getHexStringFromInt(
                presenter.getTopologyKeyAddress("conf.topology.position#"+i))))
        {
          // The cast expects handleDeserializationCast to return a Short for FormatType.UINT.
          short currentModPos = (Short) ByteUtils.handleDeserializationCast(
                  currentMap.get(ByteUtils.getHexStringFromInt(
                          presenter.getTopologyKeyAddress("conf.topology.position#"+i))).getValue()
                  , FormatType.UINT);

          if (currentModPos < 8)
          {
            numOfModuleSlotWithConfig++;
          }
        }
      }

    }

    // this key will redirect to the control for virtual alarm
    if (key.equals("conf.virtualAlarm"))
    {
      // Replacing the container and adding to the back stack lets back navigation return to this
      // list, whose view is then recreated with currentMap kept.
      getFragmentManager().beginTransaction()
              .replace(R.id.create_configuration_fragment_container,
                      new OfflineVirtualAlarmFragmentBuilder(isEditMode, key)
                              .configuration(configurationEntity).build(),
                      "OfflineVirtualAlarmFragment")
              .addToBackStack(null).commit();
    }else if (key.equals("conf.channel.virtualAlarm"))
    {
      // Shared channel alarms are only offered when the merged map contains the TCD schema;
      // otherwise the user sees a snackbar.
      if (GsonUtils.hasConfigurationTcdSchema(currentMap))
      {
        getFragmentManager().beginTransaction()
                .replace(R.id.create_configuration_fragment_container,
                        new OfflineSharedVirtualAlarmFragmentBuilder(isEditMode, key, numOfModuleSlotWithConfig)
                                .configuration(configurationEntity).build(),
                        "OfflineSharedVirtualAlarmFragment")
                .addToBackStack(null).commit();
      } else
      {
        Snackbar.make(mSettingRecyclerView,
                getString(R.string.message_channel_alarm_without_config_unavailable), Snackbar.LENGTH_LONG).show();
      }
    }else if (key.equals("conf.load.virtualAlarm"))
    {
      if (GsonUtils.hasConfigurationTcdSchema(currentMap))
      {
        getFragmentManager().beginTransaction()
                .replace(R.id.create_configuration_fragment_container,
                        new OfflineSharedVirtualAlarmFragmentBuilder(isEditMode, key, numOfModuleSlotWithConfig)
                                .configuration(configurationEntity).build(),
                        "OfflineSharedVirtualAlarmFragment")
                .addToBackStack(null).commit();
      } else
      {
        Snackbar.make(mSettingRecyclerView,
                getString(R.string.message_load_alarm_without_config_unavailable), Snackbar.LENGTH_LONG).show();
      }
    } else if (key.equals("conf.tcd.schema"))
    {
      // this key will start the pocketknife app and read the configuration that was submitted
      startActivity(new PocketKnifeAppIntent(getContext()).getTcdConfigurationIntent(configurationEntity));
    }else {

      // this key will redirect user to the setting related fragment
      if (key.equals("conf.subLabeled.display")) {
        // Copies the electrical system value, read as UINT from its address key, into the shared
        // DeviceValueStorage under "conf.electricalsys". This only happens when that key is
        // present in the map.
        if (currentMap.get(ByteUtils.getHexStringFromInt(
                presenter.getElectrialSysAddress())) != null) {
          // transfer the electrical system value from the map to the deviceValueStorage
          DeviceValueStorage.getDefault().saveModBusValue(new ModBusValue(
                  "conf.electricalsys", FormatType.UINT,
                  ByteUtils.handleDeserializationCast(currentMap.get(ByteUtils.getHexStringFromInt(
                          presenter.getElectrialSysAddress())).getValue(), FormatType.UINT)));
        }

      }

      if (DeviceValueStorage.getDefault().isModBusValueSaved("conf.electricalsys")) {
        // Logs the stored value as a Short.
        Log.d("ELESYS", DeviceValueStorage.getDefault().getModBusValue("conf.electricalsys").
                getValue(Short.class).toString());
      }

      // Any other key opens the generic setting editor for that key with the merged configuration.
      getFragmentManager().beginTransaction()
              .replace(R.id.create_configuration_fragment_container,
                      new OfflineSettingFragmentBuilder(isEditMode, key)
                              .configuration(configurationEntity).build(),
                      "OfflineSettingFragment")
              .addToBackStack(null).commit();
    }
  }

  /**
   * Unlike onSettingClicked, this rebuilds the map from the original configuration JSON instead of
   * currentMap, then overlays the presenter's current values before opening the editor.
   */
  @Override
  public void onSelectedListItemClicked(DialogInterface dialog, String moduleNameValue)
  {
    ConfigurationEntity configurationEntity = new ConfigurationEntity();
    Map<String, AddressVariable> variableMap;
    if (configuration != null)
    {
      variableMap = GsonUtils.getConfigurationMapFromJsonString(configuration.getConfigurationJson());
    }else
    {
      variableMap = new HashMap<>();
    }

    variableMap.putAll(presenter.retrieveCurrentConfigurationMap());
    configurationEntity.setConfigurationJson(GsonUtils.getJsonStringFromConfigurationMap(variableMap));

    // The presenter maps the picked module name to the setting key that the editor receives.
    String newKey = presenter.retrieveModuleSettingKey(moduleNameValue);

    getFragmentManager().beginTransaction()
            .replace(R.id.create_configuration_fragment_container,
                    new OfflineSettingFragmentBuilder(isEditMode, newKey)
                            .configuration(configurationEntity).build(),
                    "OfflineSettingFragment")
            .addToBackStack(null).commit();
  }

  @Override
  public void onPositiveButtonClicked(DialogInterface dialog, String configurationName)
  {
    // Passes the device and the name the user entered; on success the presenter calls
    // savedConfiguration.
    presenter.saveConfiguration(device, configurationName, mFirebaseAnalytics);
  }

  /**
   * Cancelling leaves the configuration unsaved and this list in place.
   */
  @Override
  public void onNegativeButtonClicked(DialogInterface dialog)
  {

  }
}
