package us.cyvinia.ucsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.requery.Persistable;
import io.requery.reactivex.ReactiveEntityStore;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.meter.MeterStandIn;
import us.cyvinia.ucsmobile.dagger.ContextModule;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.utils.GsonUtils;

/** Offline configurations from the landing's third card: create, edit, delete and apply. */
@RunWith(RobolectricTestRunner.class)
public class OfflineConfigurationTest {
  private MeterStandIn meter;

  @After public void stopMeter() {
    System.clearProperty("smoothbluetooth.host");
    System.clearProperty("smoothbluetooth.port");
    if (meter != null) {
      meter.stop();
    }
  }

  @Test public void applyOverBluetoothWritesTheStoredValuesToTheMeter() throws Exception {
    Activity list = create("WM 15", "WM 15 AV5 3X OSX", "Panel A", "Electrical system", 2);
    meter = MeterStandIn.start("127.0.0.1", freePort(), "WM15", true, 1);
    System.setProperty("smoothbluetooth.host", "127.0.0.1");
    System.setProperty("smoothbluetooth.port", String.valueOf(meter.getPort()));
    click(list, "Panel A", R.id.apply_config_button);
    final Activity apply = AppRunner.next(list);
    waitUntil(() -> texts(apply).contains(apply.getString(R.string.label_configuration_applied, "Panel A")));
    assertEquals(2, meter.register(0x1001));
  }

  /** Opens the list, creates a configuration of the model's variant with one select changed, saves it under the name. */
  private static Activity create(String model, String variant, String name, String group, int selection)
      throws Exception {
    Activity list = openList();
    list.findViewById(R.id.configuration_add_button).performClick();
    Activity create = AppRunner.next(list);
    click(create, model);
    if (variant != null) {
      click(create, variant);
    }
    click(create, group);
    MaterialSpinner spinner = first(create.getWindow().getDecorView(), MaterialSpinner.class);
    spinner.setSelection(selection);
    menu(create, R.id.save_data_menu);
    assertTrue(texts(create).contains(create.getString(R.string.title_new_configuration)));
    menu(create, R.id.save_data_menu);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText(name);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitUntil(create::isFinishing);
    return list;
  }

  private static Activity openList() {
    Activity login = AppRunner.launch();
    login.findViewById(R.id.skip_button).performClick();
    Activity landing = AppRunner.next(login);
    RecyclerView cards = landing.findViewById(R.id.landing_recycler_view);
    layout(landing);
    cards.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.landing_top_layout).performClick();
    return AppRunner.next(landing);
  }

  static int freePort() throws java.io.IOException {
    try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }

  static ReactiveEntityStore<Persistable> store() {
    return new ContextModule(RuntimeEnvironment.getApplication()).provideEntityDataStore();
  }

  static Configuration stored(String name) {
    for (Configuration configuration : store().select(Configuration.class).get().toList()) {
      if (configuration.getName().equals(name)) {
        return configuration;
      }
    }
    return null;
  }

  static void menu(Activity activity, int id) {
    layout(activity);
    Toolbar toolbar = activity.findViewById(R.id.toolbar);
    assertNotNull("no menu item", toolbar.getMenu().findItem(id));
    toolbar.getMenu().performIdentifierAction(id, 0);
    layout(activity);
  }

  /** Clicks the view with the text, or the view with the id in the same row. */
  static void click(Activity activity, String text, int... id) {
    layout(activity);
    View view = withText(activity.getWindow().getDecorView(), text);
    assertNotNull("no view shows " + text + " in " + texts(activity), view);
    while (id.length > 0 ? view.findViewById(id[0]) == null : !view.hasOnClickListeners()) {
      view = (View) view.getParent();
    }
    (id.length > 0 ? view.findViewById(id[0]) : view).performClick();
    layout(activity);
  }

  static List<String> texts(Activity activity) {
    layout(activity);
    return AppRunner.texts(activity);
  }

  /** Lays the window out tall enough for every row, as a scrolled screen would show them. */
  static void layout(Activity activity) {
    AppRunner.idle();
    View decor = activity.getWindow().getDecorView();
    decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
    decor.layout(0, 0, 1080, decor.getMeasuredHeight());
    AppRunner.idle();
  }

  static View withText(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = withText(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  static <T> T first(View view, Class<T> type) {
    if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
      return type.cast(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = first(((ViewGroup) view).getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Idles the main looper until done, for up to 15 s: the store and the meter work off it. */
  static void waitUntil(BooleanSupplier done) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(5)) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      AppRunner.idle();
    }
  }
}
