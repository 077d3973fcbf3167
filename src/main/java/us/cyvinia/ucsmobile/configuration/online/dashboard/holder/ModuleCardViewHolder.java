/*
 * Shows a dashboard card with up to three module slots, each holding either a module name with an
 * optional remove button or a circle image for adding a module, and passes the user's taps to
 * `listener`. `setDataOnView` fills the slots from the card's active module list. It keeps that
 * list in `mActiveModuleList` so the label click handlers can check whether a slot's module is
 * sub-labeled. The first bind only sets `isInit`, so slots are filled from the second bind onward.
 * Remove and add taps report the slot index (0, 1 or 2) to the listener.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.dashboard.ModuleCard;
import us.cyvinia.ucsmobile.model.module.Module;
import us.cyvinia.ucsmobile.utils.StringUtils;

/**
 * `dashboardCard`, `listener` and `mContext` are not declared here, so they come from
 * `BaseDashboardViewHolder`.
 */
public class ModuleCardViewHolder extends BaseDashboardViewHolder {

    /**
     * Each slot has three views. Only one of the label and the circle image is visible at a time,
     * and the remove button sits beside the label.
     */
    @BindView(R.id.first_module_slot_text_view) LoaderTextView firstModuleTextView;
    @BindView(R.id.second_module_slot_text_view) LoaderTextView secondModuleTextView;
    @BindView(R.id.third_module_slot_text_view) LoaderTextView thirdModuleTextView;

    @BindView(R.id.first_module_circle_image) CircleImageView firstModuleCircleImage;
    @BindView(R.id.second_module_circle_image) CircleImageView secondModuleCircleImage;
    @BindView(R.id.third_module_circle_image) CircleImageView thirdModuleCircleImage;

    @BindView(R.id.first_module_remove_button) ImageButton firstModuleRemoveButton;
    @BindView(R.id.second_module_remove_button) ImageButton secondModuleRemoveButton;
    @BindView(R.id.third_module_remove_button) ImageButton thirdModuleRemoveButton;

    /**
     * Wraps the third slot. It is hidden for WM20 cards, which leaves two slots on screen.
     */
    @BindView(R.id.third_container_layout) LinearLayout thirdContainerLayout;
    /**
     * Starts false. The first `setDataOnView` call flips it without filling any slot.
     */
    private boolean isInit;
    /**
     * The list last read from the card. Label click handlers index it by slot, so it must hold an
     * entry for the slot being tapped.
     */
    private List<Module> mActiveModuleList;

    public ModuleCardViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        ModuleCard card = (ModuleCard) dashboardCard;
        // Nothing here makes the third container visible again, so once hidden it stays hidden for
        // this holder.
        if (card.isWm20()) {
            thirdContainerLayout.setVisibility(View.GONE);
        }
        if (!isInit) {
            isInit = true;
        }
        else {
            // Read again on every later bind, so clicks always see the list behind the current
            // labels.
            mActiveModuleList = card.getActiveModuleList();
            if (mActiveModuleList != null) {
                // The loop is bounded by the list size. A one-entry list leaves slots two and
                // three showing whatever they showed before, and entries past index 2 match no
                // case and are skipped.
                for (int i = 0 ; i < mActiveModuleList.size(); i++) {
                    switch (i) {
                        case 0:
                            // On WM50 cards the first slot ignores its list entry and shows a
                            // fixed module label with no remove button.
                            // `onFirstModuleTextViewClicked` also skips WM50 cards.
                            if (card.isWm50()) {
                                String modName = StringUtils.removeHWTestFromModule("conf.module.HW_MABC");
                                firstModuleTextView.setText(modName);
                                firstModuleCircleImage.setVisibility(View.GONE);
                                firstModuleTextView.setVisibility(View.VISIBLE);
                                firstModuleRemoveButton.setVisibility(View.INVISIBLE);
                            }
                            else {
                                updateModuleData(firstModuleTextView, firstModuleCircleImage, firstModuleRemoveButton, mActiveModuleList.get(i));
                            }
                            break;
                        case 1:
                            updateModuleData(secondModuleTextView, secondModuleCircleImage, secondModuleRemoveButton, mActiveModuleList.get(i));
                            break;
                        case 2:
                            updateModuleData(thirdModuleTextView, thirdModuleCircleImage, thirdModuleRemoveButton, mActiveModuleList.get(i));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Chooses the slot's state from the module name. An empty name means a free slot: the add
     * circle is shown and the label is removed. Otherwise the cleaned-up name is shown, and the
     * remove button appears only for removable modules.
     */
    private void updateModuleData(LoaderTextView textView, CircleImageView image, ImageButton imageButton, Module module) {
        if (module.getName().isEmpty()) {
            image.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            // `INVISIBLE` rather than `GONE` keeps the button's space, so the row layout does not
            // shift.
            imageButton.setVisibility(View.INVISIBLE);
        }
        else {
            image.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(StringUtils.removeHWTestFromModule(module.getName()));
            if (module.isRemovable()) {
                imageButton.setVisibility(View.VISIBLE);
            }
            else {
                imageButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick(R.id.first_module_slot_text_view)
    void onFirstModuleTextViewClicked(View view) {
        // Skips taps on an empty label, which can happen when the slot is free or not yet filled.
        if (firstModuleTextView.getText() != null && !firstModuleTextView.getText().equals("")) {
            if (!((ModuleCard) dashboardCard).isWm50()) {
                // Rebuilds the module id from the label text. For example, a sub-labeled entry
                // with label "XY" gives "conf.module.subLabeled.HW_XY", and without sub-labeling
                // gives "conf.module.HW_XY".
                String id = "conf.module." + (mActiveModuleList.get(0).isSubLabeled() ?"subLabeled." : "") + "HW_" + firstModuleTextView.getText().toString();
                listener.onModuleTextClicked(id);
            }
        }
    }

    @OnClick(R.id.second_module_slot_text_view)
    void onSecondModuleTextViewClicked(View view) {
        if (secondModuleTextView.getText() != null && !secondModuleTextView.getText().equals("")) {
            String id = "conf.module." +  (mActiveModuleList.get(1).isSubLabeled() ?"subLabeled." : "") + "HW_" + secondModuleTextView.getText().toString();
            listener.onModuleTextClicked(id);
        }
    }

    @OnClick(R.id.third_module_slot_text_view)
    void onThirdModuleTextViewClicked(View view) {
        if (thirdModuleTextView.getText() != null && !thirdModuleTextView.getText().equals("")) {
            String id = "conf.module." +  (mActiveModuleList.get(2).isSubLabeled() ? "subLabeled." : "") + "HW_" + thirdModuleTextView.getText().toString();
            listener.onModuleTextClicked(id);
        }
    }

    /**
     * Sends the slot index and the text currently shown in that slot's label.
     */
    @OnClick(R.id.first_module_remove_button)
    void onFirstModuleRemoveButtonClicker(View view) {
        listener.onModuleRemoveClicked(0, firstModuleTextView.getText().toString());
    }

    @OnClick(R.id.second_module_remove_button)
    void onSecondModuleRemoveButtonClicker(View view) {
        listener.onModuleRemoveClicked(1, secondModuleTextView.getText().toString());
    }

    @OnClick(R.id.third_module_remove_button)
    void onThirdModuleRemoveButtonClicker(View view) {
        listener.onModuleRemoveClicked(2, thirdModuleTextView.getText().toString());
    }

    /**
     * Tapping a free slot's circle asks the listener to add a module at that index.
     */
    @OnClick(R.id.first_module_circle_image)
    void onFirstModuleCircleClicked(View view) {
        listener.onModuleAddClicked(0);
    }

    @OnClick(R.id.second_module_circle_image)
    void onSecondModuleCircleClicked(View view) {
        listener.onModuleAddClicked(1);
    }

    @OnClick(R.id.third_module_circle_image)
    void onThirdModuleCircleClicked(View view) {
        listener.onModuleAddClicked(2);
    }

}
