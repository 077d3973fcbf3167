/*
 * Shows one labelled spinner per bit-wise sub-input of a setting in a RecyclerView.
 * onBindViewHolder fills a row from the list entry at its position, then hands the holder the
 * shared change listener. When the user picks an entry, the row writes the picked position back
 * into that BitWiseSubInput and calls onSettingValueChanged. The list is kept by reference and
 * returned by getBitWiseSubInputList, so the owner reads the edited values from the same objects.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder.bitwise;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.WriteVariableAdapter;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;

public class BitWiseAdapter extends RecyclerView.Adapter<BitWiseAdapter.SelectBitWiseViewHolder> {
    /**
     * Rows are read from and written into this list in place; the constructor stores the reference
     * it is given.
     */
    private List<BitWiseSubInput> bitWiseSubInputList;
    private final Context mContext;
    private final WriteVariableAdapter.WriteVariableAdapterListener mListener;

    public BitWiseAdapter(Context context, List<BitWiseSubInput> bitWiseSubInputList, WriteVariableAdapter.WriteVariableAdapterListener writeVariableAdapterListener) {
        this.mContext = context;
        this.bitWiseSubInputList = bitWiseSubInputList;
        mListener = writeVariableAdapterListener;
    }

    public List<BitWiseSubInput> getBitWiseSubInputList() {
        return bitWiseSubInputList;
    }

    @Override
    public SelectBitWiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectBitWiseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_select_input, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectBitWiseViewHolder holder, int position) {
        holder.setDataOnView(position);
        // The listener is set after setDataOnView, which works because it is read only when a
        // selection event arrives.
        holder.setListener(mListener);
    }

    @Override
    public int getItemCount() {
        return bitWiseSubInputList.size();
    }

    class SelectBitWiseViewHolder extends RecyclerView.ViewHolder {
        private WriteVariableAdapter.WriteVariableAdapterListener listener;

        @BindView(R.id.write_variable_spinner)
        MaterialSpinner bitWiseSpinner;
        private ArrayAdapter<String> adapter;
        private boolean mIsStartupValue = true;

        public SelectBitWiseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setDataOnView(int position) {
            // Captured as final so the selection callback updates the entry this row was bound to.
            final BitWiseSubInput bitWiseSubInput = bitWiseSubInputList.get(position);

            bitWiseSpinner.setFloatingLabelText(StringUtils.getLocalizedStringFromKeyHandlingAlarmLocalizationsAndProfibusLocalizations(mContext, bitWiseSubInput.getKey()));
            adapter = new ArrayAdapter<>(mContext, R.layout.spinner_item, CollectionUtils.getLocalizedStringFromKeyArray(mContext, bitWiseSubInput.getSubInputValues()));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            bitWiseSpinner.setAdapter(adapter);
            // The stored value is used directly as the spinner position, so value 0 picks the
            // first label in getSubInputValues and 1 the second; passing false skips the selection
            // animation.
            bitWiseSpinner.setSelection(bitWiseSubInput.getValue(), false);
            // Reset on every bind so a recycled holder again ignores the first event raised for
            // its new data.
            mIsStartupValue = true;

            bitWiseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The first selection event comes from the initial value, not from the user
                    if (mIsStartupValue) {
                        mIsStartupValue = false;
                    } else {
                        bitWiseSubInput.setValue(position);
                        // Relies on setListener having run for this holder; onBindViewHolder does
                        // that on each bind.
                        listener.onSettingValueChanged();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        public void setListener(WriteVariableAdapter.WriteVariableAdapterListener listener) {
            this.listener = listener;
        }
    }
}
