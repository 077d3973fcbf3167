/*
 * Lets the user choose which meter pages are picked, then saves the choice through the presenter.
 * The intent supplies key and pageSelectorElements, which onCreate hands to PagePickerAdapter.
 * Each checkbox toggle calls onPageToggle, which marks pending changes and refreshes the menu so
 * the save item appears. Leaving through home with pending changes goes through a confirm dialog
 * that either saves or discards before going back.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.pagefilter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nullable;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpActivity;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.model.setting.PageSelectorElement;
import us.cyvinia.ucsmobile.utils.DialogUtils;

public class PagePickerActivity extends BaseMvpActivity<PagePickerView, PagePickerPresenter> implements PagePickerView, PagePickerAdapter.PagePickerListener {
    /**
     * Set by any toggle and cleared only when the user discards in the dialog; it controls both
     * the save menu item and the confirm step on home.
     */
    public boolean isPendingChanges;

    RecyclerView mPagePickerRecyclerView;
    Toolbar mToolbar;

    /**
     * Passed to savePagePicked on save; it holds the same element objects the adapter edits.
     */
    List<PageSelectorElement> pageSelectorElements;
    String key;

    private PagePickerAdapter pagePickerAdapter;

    private BTComponent mBTComponent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_page_picker);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pagePickerAdapter = new PagePickerAdapter(this, this, pageSelectorElements);

        mPagePickerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPagePickerRecyclerView.setNestedScrollingEnabled(false);
        mPagePickerRecyclerView.setAdapter(pagePickerAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscription when the activity is destroyed.
        presenter.clearSubscription();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // With pending changes, home asks for confirmation instead of going straight back;
                // the back key itself skips this check.
                if (isPendingChanges) showConfirmDialog();
                else onBackPressed();
                return true;
            case R.id.save_data_menu:
                // Saves and closes without a dialog; this item is inflated only while
                // isPendingChanges is true.
                this.presenter.savePagePicked(key, pageSelectorElements);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // invalidateOptionsMenu in onPageToggle re-runs this, so the save item shows up after the
        // first toggle.
        if (isPendingChanges)
            getMenuInflater().inflate(R.menu.setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void showConfirmDialog() {
        DialogUtils.showConfirmSaveDialog(this, new DialogUtils.DialogListener() {
            @Override
            public void onPositiveButtonClicked(DialogInterface dialog) {
                presenter.savePagePicked(key, pageSelectorElements);
                onBackPressed();
            }

            @Override
            public void onNegativeButtonClicked(DialogInterface dialog) {
                // Discard: the flag is cleared and the screen closes without saving.
                isPendingChanges = false;
                onBackPressed();
            }

            @Override
            public void onNeutralButtonClicked(DialogInterface dialog) {

            }
        });
    }

    @Override
    public PagePickerPresenter createPresenter() {
        // mBTComponent is assigned in injectDependencies, so that must have run before the
        // presenter is created.
        return mBTComponent.pagePickerPresenter();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    @Override
    public void onPageToggle(final PageSelectorElement pageSelectorElement) {
        isPendingChanges = true;
        // Rebuilds the list with the toggled element put in place of the entry with the same page
        // id. The adapter has already called setPicked on that element, so the list handed to the
        // presenter carries the new checked state.
        pageSelectorElements = Lists.newArrayList(Iterables.transform(pageSelectorElements, new Function<PageSelectorElement, PageSelectorElement>() {
            @Nullable
            @Override
            public PageSelectorElement apply(@Nullable PageSelectorElement input) {
                return input.getPageId() == pageSelectorElement.getPageId() ? pageSelectorElement : input;
            }
        }));
        invalidateOptionsMenu();
    }
}
