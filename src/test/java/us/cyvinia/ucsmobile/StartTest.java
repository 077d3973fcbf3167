/*
 * Drives the app from its launcher activity as a first-time user. The login screen appears, and
 * its skip button leads to the landing activity. That screen must list three cards, show the
 * install-device heading and offer the credit menu item on its toolbar. AppRunner launches the
 * app, hands over to the next started activity and gathers each screen's visible texts, which are
 * also printed.
 */
package us.cyvinia.ucsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.cyvinia.ucsmobile.landing.LandingActivity;
import us.cyvinia.ucsmobile.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test public void launcherShowsLoginAndSkipOpensLandingWithThreeCards() {
    Activity login = AppRunner.launch();
    assertTrue(login instanceof LoginActivity);
    System.out.println("Login screen: " + AppRunner.texts(login));

    // Skip must start the landing activity, which AppRunner.next then takes from the login screen.
    login.findViewById(R.id.skip_button).performClick();
    Activity landing = AppRunner.next(login);
    assertTrue(landing instanceof LandingActivity);
    System.out.println("Landing screen: " + AppRunner.texts(landing));

    RecyclerView cards = landing.findViewById(R.id.landing_recycler_view);
    assertEquals(3, cards.getAdapter().getItemCount());
    assertTrue(AppRunner.texts(landing).contains(landing.getString(R.string.heading_install_device)));
    Toolbar toolbar = landing.findViewById(R.id.toolbar);
    assertNotNull(toolbar.getMenu().findItem(R.id.credit_menu));
  }
}
