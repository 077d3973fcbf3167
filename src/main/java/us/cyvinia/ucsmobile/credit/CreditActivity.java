/*
 * Credits screen: sets the toolbar as action bar with up navigation, fills the build label, and
 * offers license notices, a feedback mail chooser and browser links to the terms and privacy
 * pages. The two view fields are assigned by CreditActivity_ViewBinding. That class also routes
 * the four click handlers here. The fields must be bound before onCreate reaches
 * setSupportActionBar.
 */
package us.cyvinia.ucsmobile.credit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import de.psdev.licensesdialog.LicensesDialog;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.base.view.BaseActivity;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeUtilityIntent;
import us.cyvinia.ucsmobile.utils.StringUtils;

public class CreditActivity extends BaseActivity {
    Toolbar mToolbar;
    TextView mBuildNumberTextView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mBuildNumberTextView.setText("1.10.3");
    }

    /**
     * The up arrow behaves like the back button; returning true marks the item handled.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onOpenSourceLicenseClick(View view) {
        // Lists the notices from R.raw.notices and also adds the dialog library's own license.
        new LicensesDialog.Builder(this).setNotices(R.raw.notices)
                .setIncludeOwnLicense(true)
                .build()
                .showAppCompat();
    }

    public void onHelpFeedbackClick(View view) {
        // Wraps the mail intent in a chooser so the user picks the client. The subject is fixed,
        // and the body comes from StringUtils.getComposedMailText.
        startActivity(Intent.createChooser(new PocketKnifeUtilityIntent(this).getMailIntent(Uri.fromParts(
                "mailto", "feedback@support.example",
                null)).putExtra(Intent.EXTRA_SUBJECT, "UCS Mobile")
                        .putExtra(Intent.EXTRA_TEXT,
                                StringUtils.getComposedMailText(this)),
                getString(R.string.title_pick_mail_client)));
    }

    public void onTosClick(View view) {
        startActivity(new PocketKnifeUtilityIntent(this).getBrowserIntent(Uri.parse(getString(R.string.tos_link))));
    }

    public void onPrivacyPolicyClick(View view) {
        startActivity(new PocketKnifeUtilityIntent(this).getBrowserIntent(Uri.parse(getString(R.string.privacy_policy_link))));
    }
}
