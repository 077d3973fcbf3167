/*
 * Shows and edits a time of day split across three Modbus values: the hour is the holder's own
 * value, and the minutes and seconds are looked up in the shared value list under fixed keys.
 * setDataOnView reads all three into the current fields and wires the time text, its label and the
 * button to the same picker dialog. A picked time overwrites the fields, redraws the text and
 * notifies the listener. getModBusDateValues then packs the fields back into three new values.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.List;

import javax.annotation.Nullable;

import butterknife.BindView;
import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.DialogUtils;

public class TimeViewHolder extends BaseViewHolder {

    @BindView(R.id.open_time_picker_button)
    ImageButton openTimePickerButton;

    @BindView(R.id.time_text_view)
    TextView timeTextView;

    @BindView(R.id.time_label_text_view)
    TextView timeLabelTextView;

    /**
     * Edited time parts. They are set from the Modbus values on bind and replaced by the picker,
     * and they are the source for both the shown text and getModBusDateValues.
     */
    private short currentHour;
    private short currentMinute;
    private short currentSecond;

    public TimeViewHolder(@NonNull View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        // Runs before the inherited modBusValue and valueList are read below.
        initHolderVariables(position);

        currentHour = modBusValue.getValue(Short.class);

        // Iterables.find throws NoSuchElementException when no value has the minutes key, so the
        // list must hold both a minutes entry and a seconds entry.
        currentMinute = Iterables.find(valueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(@Nullable ModBusValue input) {
                return input.getKey().equals("conf.datetime.time.minutes");
            }
        }).getValue(Short.class);

        currentSecond = Iterables.find(valueList, new Predicate<ModBusValue>() {
            @Override
            public boolean apply(@Nullable ModBusValue input) {
                return input.getKey().equals("conf.datetime.time.seconds");
            }
        }).getValue(Short.class);

        // There is no zero padding: hour 9, minute 5 and second 7 show as 9:5:7.
        timeTextView.setText(currentHour + ":" + currentMinute + ":" + currentSecond);

        timeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });

        timeLabelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });

        openTimePickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
    }

    @Override
    public ModBusValue getModBusValue() {
        return null;
    }

    public List<ModBusValue> getModBusDateValues() {
        // The hour keeps the holder's key, and all three values share the hour value's format type
        // and unit.
        return Lists.newArrayList(new ModBusValue(key, modBusValue.getFormatType(), currentHour, modBusValue.getUnit()),
                new ModBusValue("conf.datetime.time.minutes", modBusValue.getFormatType(), currentMinute, modBusValue.getUnit()),
                new ModBusValue("conf.datetime.time.seconds", modBusValue.getFormatType(), currentSecond, modBusValue.getUnit()));
    }

    private void showTimePicker() {
        DialogUtils.showTimePickerDialog(mContext, currentHour, currentMinute, currentSecond, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                // The picker's ints are narrowed to short to match the stored type.
                currentHour = (short) hourOfDay;
                currentMinute = (short) minute;
                currentSecond = (short) second;

                timeTextView.setText(currentHour + ":" + currentMinute + ":" + currentSecond);

                listener.onSettingValueChanged();
            }
        });
    }
}
