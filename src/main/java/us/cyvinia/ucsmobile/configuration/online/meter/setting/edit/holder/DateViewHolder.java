/*
 * Edits a date held as three separate values: the year comes from the value under the holder's own
 * key, and the month and day come from two fixed keys in the shared value list. Tapping the text,
 * the label or the button opens a date picker. The chosen date is kept in three short fields,
 * shown as day/month/year, and the listener is told of the change. getModBusDateValues turns the
 * fields back into three values, while getModBusValue returns null here.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.List;

import javax.annotation.Nullable;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.DialogUtils;

public class DateViewHolder extends BaseViewHolder {

    @BindView(R.id.open_date_picker_button)
    ImageButton openDatePickerButton;

    @BindView(R.id.date_text_view)
    TextView dateTextView;

    @BindView(R.id.date_label_text_view)
    TextView dateLabelTextView;

    /**
     * The picked date, with the month stored 1-based as it is read from the values.
     */
    private short currentYear;
    private short currentMonth;
    private short currentDay;

    public DateViewHolder(View itemView, Context context) {
        super(itemView, context);
    }


    @Override
    public void setDataOnView(int position) {
        initHolderVariables(position);
        // The year is the value matched to this row's key by initHolderVariables.
        currentYear = modBusValue.getValue(Short.class);
        // Month and day are found by fixed keys; find throws if either is absent from the value
        // list.
        currentMonth = Iterables.find(valueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(@Nullable ModBusValue modBusValue) {
                return modBusValue.getKey().equals("conf.datetime.date.month");
            }
        }).getValue(Short.class);

        currentDay = Iterables.find(valueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(@Nullable ModBusValue modBusValue) {
                return modBusValue.getKey().equals("conf.datetime.date.day");
            }
        }).getValue(Short.class);

        // Numbers are joined without zero padding, in day, month, year order.
        dateTextView.setText(currentDay+"/"+currentMonth+"/"+currentYear);
        
        // All three views open the same picker; the listeners are set again on every bind,
        // replacing earlier ones.
        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
        
        dateLabelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        openDatePickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
    }

    @Override
    public ModBusValue getModBusValue() {
        return null;
    }

    /**
     * Builds fresh values from the current fields, so picker edits are included. The format type
     * and unit of the year value are copied to all three, the year keeps the row key, and month
     * and day use their fixed keys.
     */
    public List<ModBusValue> getModBusDateValues(){
        return Lists.newArrayList(
                new ModBusValue(key, modBusValue.getFormatType(), currentYear,
                        modBusValue.getUnit()),
                new ModBusValue("conf.datetime.date.month", modBusValue.getFormatType(),
                        currentMonth, modBusValue.getUnit()),
                new ModBusValue("conf.datetime.date.day", modBusValue.getFormatType(),
                        currentDay, modBusValue.getUnit())
        );
    }
    
    private void showDatePicker(){
        // The picker takes a zero-based month, so a stored month of 3 is passed as 2.
        DialogUtils.showDatePickerDialog(mContext, currentYear, currentMonth-1, currentDay,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        currentDay = (short) dayOfMonth;
                        // Converts back to 1-based, so a picked monthOfYear of 11 is stored as 12;
                        // all three parts are narrowed to short.
                        currentMonth = (short) (monthOfYear+1);
                        currentYear = (short) year;
                        dateTextView.setText(currentDay+"/"+currentMonth+"/"+currentYear);
                        // The listener must have been set through setListener before the user
                        // picks a date.
                        listener.onSettingValueChanged();
                    }
                });
    }
}
