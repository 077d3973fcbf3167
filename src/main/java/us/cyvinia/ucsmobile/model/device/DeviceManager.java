/*
 * Supplies a catalog of eight device models and looks one up by name, wrapping each result in an
 * RxJava Observable. The list is filled once in the constructor. getDeviceByName matches four
 * model families by name prefix and returns a new Device that keeps the caller's full name. Any
 * other name falls back to a case-insensitive exact match against the list.
 */
package us.cyvinia.ucsmobile.model.device;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import us.cyvinia.ucsmobile.R;

public class DeviceManager {

    private List<Device> deviceList = new ArrayList<>();

    public DeviceManager() {
        deviceList.add(new Device("ET 112", "installation/ET112_steps.json", R.drawable.ic_et112));
        deviceList.add(new Device("ET 330", "installation/ET330_steps.json", R.drawable.ic_et330));
        deviceList.add(new Device("ET 340", "installation/ET340_steps.json", R.drawable.ic_et340));
        deviceList.add(new Device("WM 15", "installation/WM15_steps.json", R.drawable.ic_wm15));
        deviceList.add(new Device("WM 20", "installation/WM20_steps.json", R.drawable.ic_wm20));
        deviceList.add(new Device("WM 30", "installation/WM30_steps.json", R.drawable.ic_wm30));
        deviceList.add(new Device("WM 40", "installation/WM40_steps.json", R.drawable.ic_wm40));
        deviceList.add(new Device("WM 50", "installation/WM50_steps.json", R.drawable.ic_wm50));
    }

    public Observable<List<Device>> getDeviceList() {
        return Observable.just(deviceList);
    }

    public Observable<Device> getDeviceByName(final String name) {
        // For example, "WM 15 M" matches here and gets the WM15 file and icon while keeping the
        // name "WM 15 M". "WM 20 X" is not prefix-matched and goes to the exact search.
        if (name.startsWith("WM 15")) {
            return Observable.just(new Device(name, "installation/WM15_steps.json", R.drawable.ic_wm15));
        } else if (name.startsWith("ET 112")) {
            return Observable.just(new Device(name, "installation/ET112_steps.json", R.drawable.ic_et112));
        } else if (name.startsWith("ET 330")) {
            return Observable.just(new Device(name, "installation/ET330_steps.json", R.drawable.ic_et330));
        } else if (name.startsWith("ET 340")) {
            return Observable.just(new Device(name, "installation/ET340_steps.json", R.drawable.ic_et340));
        } else {
            // Iterables.find throws NoSuchElementException when nothing matches. It runs before
            // the Observable exists, so the exception leaves getDeviceByName directly instead of
            // arriving as onError.
            return Observable.just(Iterables.find(deviceList, new Predicate<Device>() {
                @Override
                public boolean apply(Device input) {
                    // Because the comparison ignores case, "wm 40" finds "WM 40".
                    return input.getName().equalsIgnoreCase(name);
                }
            }));
        }
    }
}
