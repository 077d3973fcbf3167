package us.cyvinia.ucsmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app as the host does: the launcher that the manifest names, then each activity that
 * the screens start.
 */
public final class AppRunner {
  /**
   * The wall-clock bound of every wait for work on other threads: far above what an idle run
   * takes, so that a busy machine only slows a test down.
   */
  public static final long WAIT_MILLIS = 120_000;

  private AppRunner() {
  }

  /** Starts the manifest's MAIN/LAUNCHER activity. */
  public static Activity launch() {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    return start(intent);
  }

  /** Starts the activity that the given one started last. */
  public static Activity next(Activity from) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    if (intent == null) {
      throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
    }
    return start(intent);
  }

  public static Activity start(Intent intent) {
    try {
      Class<? extends Activity> type =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      Activity activity = Robolectric.buildActivity(type, intent).setup().get();
      idle();
      return activity;
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  public static void idle() {
    ShadowLooper.idleMainLooper();
  }

  /** The texts that the visible views of the activity show, in layout order. */
  public static List<String> texts(Activity activity) {
    List<String> texts = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), texts);
      }
    }
  }
}
