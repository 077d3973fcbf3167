/*
 * Registration screen: onCreate fills the state and role spinners, attaches regex validators to
 * the name, email and password fields, and ties the register button's enabled state to the terms
 * checkbox. A register click validates the form, builds RegistrationCredentials and hands them to
 * RegistrationPresenter. The presenter's callbacks move the CircularProgressButton through loading
 * (1), error (-1) and done (100). Success stores the Account in shared preferences and, like the
 * skip button, replaces this screen with LandingActivity.
 */
package us.cyvinia.ucsmobile.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dd.CircularProgressButton;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import fr.ganfra.materialspinner.MaterialSpinner;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.landing.LandingActivity;
import us.cyvinia.ucsmobile.model.account.Account;
import us.cyvinia.ucsmobile.model.account.RegistrationCredentials;
import us.cyvinia.ucsmobile.model.account.Role;
import us.cyvinia.ucsmobile.utils.LocaleUtils;
import us.cyvinia.ucsmobile.utils.SharedPreferenceUtils;

public class RegistrationActivity extends BaseMvpActivity<RegistrationView, RegistrationPresenter>
        implements RegistrationView {

    /**
     * The view fields are assigned by RegistrationActivity_ViewBinding and set back to null by its
     * unbind. onCreate dereferences them right after setContentView, so they must be bound by
     * then.
     */
    Toolbar mToolbar;

    MaterialEditText mEmailEditText;

    MaterialEditText mFullnameEditText;

    MaterialEditText mPasswordEditText;

    MaterialEditText mCompanyEditText;

    MaterialSpinner mStateSpinner;

    MaterialSpinner mRoleSpinner;

    CircularProgressButton mRegisterButton;

    CheckBox mTosCheckBox;

    CheckBox mAllowNewsletterCheckBox;

    private RegistrationComponent mRegistrationComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        setSupportActionBar(mToolbar);

        ArrayAdapter dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, LocaleUtils.getAvaiableCountries());
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mStateSpinner.setAdapter(dataAdapter);

        ArrayAdapter<CharSequence> roleAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.role_names));
        roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mRoleSpinner.setAdapter(roleAdapter);

        // The name needs at least two characters: one or more letters, an optional space, then one
        // or more letters, spaces or apostrophes. So "Ann O'Neil" passes and "A" fails.
        mFullnameEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_required), "[a-zA-Z]+\\s?[a-zA-Z\\s\\']+"));

        mEmailEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_required), "\\S+"));
        mEmailEditText.addValidator(new RegexpValidator(getString(R.string.validation_email_not_valid), "[a-z]+[a-z0-9._]+@[a-z0-9._]+\\.[a-z.]{2,5}"));

        mPasswordEditText.addValidator(new RegexpValidator(getString(R.string.validation_field_required), "\\S+"));
        // The first validator rejects a blank field and the second demands a run of eight or more
        // non-whitespace characters, so "pass word1" is refused.
        mPasswordEditText.addValidator(new RegexpValidator(getString(R.string.validation_password_too_short), "\\S{8,}"));

        mTosCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Registering is possible only while the terms checkbox is ticked; unticking
                // disables the button again.
                mRegisterButton.setEnabled(isChecked);
            }
        });
    }

    @Override
    public RegistrationPresenter createPresenter() {
        // Relies on injectDependencies having already built mRegistrationComponent; before that
        // this would throw a NullPointerException.
        return mRegistrationComponent.presenter();
    }

    @Override
    public void showError() {
        Toast.makeText(this, getString(R.string.error_generic_communication), Toast.LENGTH_SHORT).show();

        // -1 puts the button in its error state, which onRegisterButtonClicked checks so it can
        // reset instead of resubmitting.
        mRegisterButton.setProgress(-1);
    }

    @Override
    public void showLoading() {
        mRegisterButton.setIndeterminateProgressMode(true);
        // With indeterminate mode on, a progress of 1 shows an ongoing animation rather than a
        // measured amount.
        mRegisterButton.setProgress(1);
    }

    @Override
    public void registrationSuccessful(Account account) {
        mRegisterButton.setProgress(100);

        // The account is stored before navigating, because goToLandingActivity finishes this
        // activity.
        SharedPreferenceUtils.setObjectPreference(this, "LOGGED_ACCOUNT_KEY", account);

        goToLandingActivity();
    }

    public void onRegisterButtonClicked() {
        clearFocus();

        // After an error, the first tap only resets the button to idle (0), and the user must tap
        // again to resubmit. Otherwise the && chain stops at the first invalid field, so later
        // fields are not checked on that tap.
        if (mRegisterButton.getProgress() == -1) {
            mRegisterButton.setProgress(0);
        } else if (mFullnameEditText.validate() && mEmailEditText.validate() && mPasswordEditText.validate()) {

            int stateIndex = mStateSpinner.getSelectedItemPosition();
            int roleIndex = mRoleSpinner.getSelectedItemPosition();
            String email = mEmailEditText.getText().toString();
            String fullname = mFullnameEditText.getText().toString();
            String password = mPasswordEditText.getText().toString();
            // Company is not validated and may be empty.
            String company = mCompanyEditText.getText().toString();
            String state = "";

            // Position 0 of each spinner is its hint, so real items are shifted by one
            if (stateIndex > 0) {
                state = mStateSpinner.getItemAtPosition(stateIndex - 1).toString();
            }

            // With the role hint still selected, INSTALLER is used, while choosing position 2
            // gives Role.valueOf(1). A state left on its hint stays the empty string.
            Role role = Role.INSTALLER;
            if (roleIndex > 0) {
                role = Role.valueOf(roleIndex - 1);
            }

            // The newsletter choice is read at submit time rather than tracked by a listener.
            presenter.doRegistration(new RegistrationCredentials(email, fullname, password, company, role, state, mAllowNewsletterCheckBox.isChecked()));
        }
    }

    public void onSkipButtonClicked() {
        goToLandingActivity();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();

        mRegistrationComponent = DaggerRegistrationComponent.builder()
                .appComponent(UcsMobileApplication.getAppComponents())
                .build();
    }

    private void goToLandingActivity() {
        Intent intent = new Intent(this, LandingActivity.class);
        // CLEAR_TOP removes activities above an existing LandingActivity in the task, and finish()
        // drops this screen so Back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    private void clearFocus() {
        // getCurrentFocus returns null when no view has focus, hence the check.
        View view = this.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
    }
}
