/*
 * Carries a device list into DeviceListFragment through its arguments bundle. The constructor
 * stores the list with a Parceler-based bundler plus a marker key, build attaches the bundle, and
 * injectArguments reads the list back into the fragment's deviceList field. injectArguments checks
 * the marker key, so a bundle lacking it is rejected even if the list entry is present.
 */
package us.cyvinia.ucsmobile.installation.device;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import java.util.List;

import us.cyvinia.ucsmobile.model.device.Device;

public final class DeviceListFragmentBuilder {
  private final Bundle mArguments = new Bundle();
  private final static ParcelerArgsBundler bundler = new ParcelerArgsBundler();

  public DeviceListFragmentBuilder(final List<Device> deviceList) {
    if (deviceList == null) {
      throw new NullPointerException("Argument 'deviceList' must not be null.");
    }

    mArguments.putBoolean(
        "com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.deviceList", true);
    bundler.put("deviceList", deviceList, mArguments);
  }

  /**
   * Creates an instance and initialize it with the corresponding builder
   */
  public static DeviceListFragment newDeviceListFragment(final List<Device> deviceList) {
    return new DeviceListFragmentBuilder(deviceList).build();
  }

  /**
   * Returns a bundle with all arguments
   */
  public Bundle buildBundle() {
    // Returns a copy, so the caller can change it without touching the bundle that build attaches.
    return new Bundle(mArguments);
  }

  /**
   * Injects the arguments to the corresponding fields of the fragment
   * {@link DeviceListFragment}
   *
   * @param fragment The fragment, where the arguments are inject to
   */
  public static final void injectArguments(DeviceListFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException(
          "No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }

    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.deviceList")) {
      throw new IllegalStateException("required argument deviceList is not set");
    }
    fragment.deviceList = (List<Device>) bundler.get("deviceList", args);
  }

  public DeviceListFragment build() {
    DeviceListFragment fragment = new DeviceListFragment();
    // Attaches the builder's own bundle, not a copy, so all fragments built from one builder share
    // a single arguments bundle.
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends DeviceListFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
