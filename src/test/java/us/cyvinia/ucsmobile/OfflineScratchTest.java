package us.cyvinia.ucsmobile;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineScratchTest {
  static void layout(Activity a) {
    android.view.View d = a.getWindow().getDecorView();
    d.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.AT_MOST));
    d.layout(0, 0, 1080, d.getMeasuredHeight());
    AppRunner.idle();
  }
  static void clickText(Activity a, String text) {
    layout(a);
    android.view.View v = find(a.getWindow().getDecorView(), text);
    if (v == null) throw new AssertionError("no view " + text);
    while (!v.hasOnClickListeners() && v.getParent() instanceof android.view.View) v = (android.view.View) v.getParent();
    v.performClick();
    AppRunner.idle();
    layout(a);
  }
  static <T> T find(android.view.View v, Class<T> c) {
    if (c.isInstance(v)) return c.cast(v);
    if (v instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) { T r = find(g.getChildAt(i), c); if (r != null) return r; }
    }
    return null;
  }
  static android.view.View find(android.view.View v, String text) {
    if (v.getVisibility() != android.view.View.VISIBLE) return null;
    if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
    if (v instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) { android.view.View r = find(g.getChildAt(i), text); if (r != null) return r; }
    }
    return null;
  }
  @Test public void explore() throws Exception {
    Activity login = AppRunner.launch();
    login.findViewById(R.id.skip_button).performClick();
    Activity landing = AppRunner.next(login);
    RecyclerView cards = landing.findViewById(R.id.landing_recycler_view);
    cards.measure(0, 0); cards.layout(0, 0, 1080, 1920);
    cards.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.landing_top_layout).performClick();
    Activity offline = AppRunner.next(landing);
    System.out.println("OFFLINE: " + AppRunner.texts(offline));
    offline.findViewById(R.id.create_configuration_button).performClick();
    Activity create = AppRunner.next(offline);
    System.out.println("CREATE: " + AppRunner.texts(create));
    clickText(create, "WM 15");
    System.out.println("EXPANDED: " + AppRunner.texts(create));
    clickText(create, "WM 15 AV5 3X OSX");
    System.out.println("SETTINGS: " + AppRunner.texts(create));
    clickText(create, "Electrical system");
    System.out.println("ELSYS: " + AppRunner.texts(create));
    fr.ganfra.materialspinner.MaterialSpinner sp = find(create.getWindow().getDecorView(), fr.ganfra.materialspinner.MaterialSpinner.class);
    sp.setSelection(2);
    AppRunner.idle(); layout(create);
    android.support.v7.widget.Toolbar tb = create.findViewById(R.id.toolbar);
    System.out.println("MENU: " + tb.getMenu().size());
    tb.getMenu().performIdentifierAction(R.id.save_data_menu, 0);
    AppRunner.idle(); layout(create);
    System.out.println("AFTER SAVE: " + AppRunner.texts(create));
    tb.getMenu().performIdentifierAction(R.id.save_data_menu, 0);
    AppRunner.idle();
    android.support.v7.app.AlertDialog dlg = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    System.out.println("DIALOG: " + AppRunner.texts(dlg.getOwnerActivity() == null ? create : create));
    ((android.widget.EditText) dlg.findViewById(R.id.dialog_edit_text)).setText("Panel A");
    dlg.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    for (int i = 0; i < 200 && !create.isFinishing(); i++) { Thread.sleep(10); AppRunner.idle(); }
    System.out.println("FINISHING: " + create.isFinishing());
    layout(offline);
    System.out.println("OFFLINE2: " + AppRunner.texts(offline));
  }
}
