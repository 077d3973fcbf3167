/*
 * Sends a fragment object to the argument-injection method of its builder class. It picks the
 * builder by comparing the object's runtime class name against a fixed list of fragment classes.
 * inject reads the name once and tests each listed class in turn. On the first match it casts the
 * target to that class, calls that builder's static injectArguments, and returns. An object whose
 * class is not in the list passes through untouched. The class keeps no fields, so calls share no
 * state and need no set order.
 */
package com.hannesdorfmann.fragmentargs;

import us.cyvinia.ucsmobile.configuration.offline.setting.OfflineSettingListFragment;
import us.cyvinia.ucsmobile.configuration.offline.setting.OfflineSettingListFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.offline.setting.edit.OfflineSettingFragment;
import us.cyvinia.ucsmobile.configuration.offline.setting.edit.OfflineSettingFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.offline.setting.sharedvirtualalarm.OfflineSharedVirtualAlarmFragment;
import us.cyvinia.ucsmobile.configuration.offline.setting.sharedvirtualalarm.OfflineSharedVirtualAlarmFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.offline.setting.virtualalarm.OfflineVirtualAlarmFragment;
import us.cyvinia.ucsmobile.configuration.offline.setting.virtualalarm.OfflineVirtualAlarmFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.alarm.AlarmFragment;
import us.cyvinia.ucsmobile.configuration.online.dashboard.alarm.AlarmFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.alarmstatus.AlarmStatusFragment;
import us.cyvinia.ucsmobile.configuration.online.dashboard.alarmstatus.AlarmStatusFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.current.CurrentFragment;
import us.cyvinia.ucsmobile.configuration.online.dashboard.current.CurrentFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.energy.EnergyFragment;
import us.cyvinia.ucsmobile.configuration.online.dashboard.energy.EnergyFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.home.HomeFragment;
import us.cyvinia.ucsmobile.configuration.online.dashboard.home.HomeFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.module.modal.ModuleSettingFragment;
import us.cyvinia.ucsmobile.configuration.online.dashboard.module.modal.ModuleSettingFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.power.PowerFragment;
import us.cyvinia.ucsmobile.configuration.online.dashboard.power.PowerFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable.TcdPerVariableFragment;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable.TcdPerVariableFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdschema.TcdFragment;
import us.cyvinia.ucsmobile.configuration.online.dashboard.tcdschema.TcdFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.dashboard.voltage.VoltageFragment;
import us.cyvinia.ucsmobile.configuration.online.dashboard.voltage.VoltageFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.SettingListFragment;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.SettingListFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.SettingFragment;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.SettingFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.SharedVirtualAlarmFragment;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.SharedVirtualAlarmFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.virtualalarm.VirtualAlarmFragment;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.virtualalarm.VirtualAlarmFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.optoprogconfig.step.OptoProgStepListFragment;
import us.cyvinia.ucsmobile.configuration.optoprogconfig.step.OptoProgStepListFragmentBuilder;
import us.cyvinia.ucsmobile.installation.device.DeviceListFragment;
import us.cyvinia.ucsmobile.installation.device.DeviceListFragmentBuilder;
import us.cyvinia.ucsmobile.installation.step.StepListFragment;
import us.cyvinia.ucsmobile.installation.step.StepListFragmentBuilder;
import us.cyvinia.ucsmobile.tcd.branch.TcdBranchFragment;
import us.cyvinia.ucsmobile.tcd.branch.TcdBranchFragmentBuilder;
import us.cyvinia.ucsmobile.tcd.channel.list.TcdChannelListFragment;
import us.cyvinia.ucsmobile.tcd.channel.list.TcdChannelListFragmentBuilder;
import us.cyvinia.ucsmobile.tcd.globalsetting.TcdGlobalSettingFragment;
import us.cyvinia.ucsmobile.tcd.globalsetting.TcdGlobalSettingFragmentBuilder;
import us.cyvinia.ucsmobile.tcd.layout.TcdLayoutFragment;
import us.cyvinia.ucsmobile.tcd.layout.TcdLayoutFragmentBuilder;

/**
 * Implements FragmentArgsInjector, so callers can call inject through that interface without
 * knowing any concrete fragment type. Adding a fragment here takes a new import pair and one more
 * name test in inject.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {
  @Override
  public void inject(Object target) {
    // Computes the name once so that every test below compares against the same string. A null
    // target throws NullPointerException here, before any test runs. The value is the canonical
    // name, while each test uses Class.getName(). For a top-level class the two are identical, for
    // example a name of the form package.SettingFragment.
    String targetClassName = target.getClass().getCanonicalName();
    // Matching is by exact class name, not instanceof. A subclass of SettingFragment has its own
    // name, so it fails this test and every other one, unless that subclass is listed itself.
    if (SettingFragment.class.getName().equals(targetClassName)) {
      // The cast cannot fail once the names match, because the class name identifies this class.
      // The builder's injectArguments then fills the fragment's fields from its arguments.
      SettingFragmentBuilder.injectArguments((SettingFragment) target);
      // Each branch returns at once, so at most one builder runs per call. Because every listed
      // class has a distinct fully qualified name, at most one test can match. For that reason the
      // order of the tests does not change which builder is chosen.
      return;
    }
    if (ModuleSettingFragment.class.getName().equals(targetClassName)) {
      ModuleSettingFragmentBuilder.injectArguments((ModuleSettingFragment) target);
      return;
    }
    if (EnergyFragment.class.getName().equals(targetClassName)) {
      EnergyFragmentBuilder.injectArguments((EnergyFragment) target);
      return;
    }
    if (CurrentFragment.class.getName().equals(targetClassName)) {
      CurrentFragmentBuilder.injectArguments((CurrentFragment) target);
      return;
    }
    // OfflineSettingFragment and SettingFragment sit in different packages, so their full names
    // differ even though one simple name ends in the other. Each gets only its own builder.
    if (OfflineSettingFragment.class.getName().equals(targetClassName)) {
      OfflineSettingFragmentBuilder.injectArguments((OfflineSettingFragment) target);
      return;
    }
    if (AlarmFragment.class.getName().equals(targetClassName)) {
      AlarmFragmentBuilder.injectArguments((AlarmFragment) target);
      return;
    }
    // SharedVirtualAlarmFragment and OfflineSharedVirtualAlarmFragment come from separate packages
    // and have separate branches, each calling its own builder.
    if (SharedVirtualAlarmFragment.class.getName().equals(targetClassName)) {
      SharedVirtualAlarmFragmentBuilder.injectArguments((SharedVirtualAlarmFragment) target);
      return;
    }
    if (DeviceListFragment.class.getName().equals(targetClassName)) {
      DeviceListFragmentBuilder.injectArguments((DeviceListFragment) target);
      return;
    }
    if (AlarmStatusFragment.class.getName().equals(targetClassName)) {
      AlarmStatusFragmentBuilder.injectArguments((AlarmStatusFragment) target);
      return;
    }
    if (TcdPerVariableFragment.class.getName().equals(targetClassName)) {
      TcdPerVariableFragmentBuilder.injectArguments((TcdPerVariableFragment) target);
      return;
    }
    if (TcdGlobalSettingFragment.class.getName().equals(targetClassName)) {
      TcdGlobalSettingFragmentBuilder.injectArguments((TcdGlobalSettingFragment) target);
      return;
    }
    if (OptoProgStepListFragment.class.getName().equals(targetClassName)) {
      OptoProgStepListFragmentBuilder.injectArguments((OptoProgStepListFragment) target);
      return;
    }
    if (TcdChannelListFragment.class.getName().equals(targetClassName)) {
      TcdChannelListFragmentBuilder.injectArguments((TcdChannelListFragment) target);
      return;
    }
    if (VoltageFragment.class.getName().equals(targetClassName)) {
      VoltageFragmentBuilder.injectArguments((VoltageFragment) target);
      return;
    }
    // StepListFragment comes from the installation package, while OptoProgStepListFragment, tested
    // above, comes from a configuration package. Each name maps to exactly one builder.
    if (StepListFragment.class.getName().equals(targetClassName)) {
      StepListFragmentBuilder.injectArguments((StepListFragment) target);
      return;
    }
    if (HomeFragment.class.getName().equals(targetClassName)) {
      HomeFragmentBuilder.injectArguments((HomeFragment) target);
      return;
    }
    if (TcdBranchFragment.class.getName().equals(targetClassName)) {
      TcdBranchFragmentBuilder.injectArguments((TcdBranchFragment) target);
      return;
    }
    if (OfflineSharedVirtualAlarmFragment.class.getName().equals(targetClassName)) {
      OfflineSharedVirtualAlarmFragmentBuilder.injectArguments((OfflineSharedVirtualAlarmFragment) target);
      return;
    }
    if (SettingListFragment.class.getName().equals(targetClassName)) {
      SettingListFragmentBuilder.injectArguments((SettingListFragment) target);
      return;
    }
    if (OfflineVirtualAlarmFragment.class.getName().equals(targetClassName)) {
      OfflineVirtualAlarmFragmentBuilder.injectArguments((OfflineVirtualAlarmFragment) target);
      return;
    }
    if (TcdLayoutFragment.class.getName().equals(targetClassName)) {
      TcdLayoutFragmentBuilder.injectArguments((TcdLayoutFragment) target);
      return;
    }
    if (VirtualAlarmFragment.class.getName().equals(targetClassName)) {
      VirtualAlarmFragmentBuilder.injectArguments((VirtualAlarmFragment) target);
      return;
    }
    if (PowerFragment.class.getName().equals(targetClassName)) {
      PowerFragmentBuilder.injectArguments((PowerFragment) target);
      return;
    }
    if (OfflineSettingListFragment.class.getName().equals(targetClassName)) {
      OfflineSettingListFragmentBuilder.injectArguments((OfflineSettingListFragment) target);
      return;
    }
    // This is the last test in the chain. When it fails, control reaches the end of the method
    // with no builder called. The target is then left as it was, and no error is reported.
    if (TcdFragment.class.getName().equals(targetClassName)) {
      TcdFragmentBuilder.injectArguments((TcdFragment) target);
      return;
    }
  }
}
