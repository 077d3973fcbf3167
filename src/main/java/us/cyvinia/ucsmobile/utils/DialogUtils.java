/*
 * Static helpers build and show the app's modal dialogs: confirmations, non-cancelable progress
 * spinners, a name prompt, phase and setpoint editors, module pickers, date and time pickers, and
 * an address picker. Most methods build an AlertDialog from string resources, wire each button to
 * one method of a caller-supplied listener interface declared at the bottom, and show it at once.
 * The class keeps no state, so each call is independent. The phase and setpoint dialogs write the
 * user's choice into the passed model object before invoking the callback. The date and time
 * pickers are fragments and need an Activity context through getFragmentManager.
 */
package us.cyvinia.ucsmobile.utils;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.math.BigDecimal;
import java.security.InvalidParameterException;
import java.util.Calendar;
import java.util.List;

import javax.annotation.Nullable;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.configuration.offline.config.list.ConfigurationListAdapter;
import us.cyvinia.ucsmobile.model.setting.VirtualAlarm;
import us.cyvinia.ucsmobile.model.tcd.Channel;
import us.cyvinia.ucsmobile.model.tcd.Group;

/**
 * Has no fields; each method creates a new dialog per call, so nothing carries over from one
 * dialog to the next.
 */
public class DialogUtils {
    /**
     * Uses the four-argument ProgressDialog.show overload, which makes an indeterminate,
     * non-cancelable dialog with an empty title. The user cannot close it, so the caller must keep
     * the returned instance and dismiss it.
     */
    public static ProgressDialog showProgressDialog(Context context) {
        return ProgressDialog.show(context, "",
                context.getString(R.string.label_updating_registry), true);
    }

    /**
     * Same as showProgressDialog but with the command message; the caller still has to dismiss the
     * returned dialog.
     */
    public static ProgressDialog showCommandProgressDialog(Context context) {
        return ProgressDialog.show(context, "",
                context.getString(R.string.label_bluetooth_applying_command), true);
    }

    /**
     * Positive saves, negative discards, and neutral (the cancel label) backs out; each button
     * calls the matching DialogListener method and the dialog then closes by itself. Back or an
     * outside touch cancels the dialog without calling any of the three, because no cancel
     * listener is set.
     */
    public static void showConfirmSaveDialog(Context context, final DialogListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.label_attention))
                .setMessage(context.getString(R.string.label_confirm_update_data))
                .setPositiveButton(context.getString(R.string.label_save_data),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onPositiveButtonClicked(dialog);
                            }
                        })
                .setNeutralButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNeutralButtonClicked(dialog);
                    }
                })
                .setNegativeButton(context.getString(R.string.label_dont_save_data),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onNegativeButtonClicked(dialog);
                            }
                        })
                .show();
    }

    /**
     * The settings button maps to the positive callback and cancel to the negative one. As with
     * the other DialogListenerNoNeutral dialogs here, a back-press cancel reaches neither
     * callback.
     */
    public static void showOptoprogNotFoundDialog(Context context, final DialogListenerNoNeutral listener) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.label_attention))
                .setMessage(context.getString(R.string.message_optoprog_not_found))
                .setPositiveButton(context.getString(R.string.label_settings),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onPositiveButtonClicked(dialog);
                            }
                        })
                .setNegativeButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked(dialog);
                    }
                })
                .show();
    }

    /**
     * Quitting is the positive callback and cancel the negative one; the caller decides what
     * quitting means.
     */
    public static void showConfirmTcdCloseDialog(Context context, final DialogListenerNoNeutral listener) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.label_attention))
                .setMessage(context.getString(R.string.label_confirm_quit_tcd))
                .setPositiveButton(context.getString(R.string.label_quit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onPositiveButtonClicked(dialog);
                            }
                        })
                .setNegativeButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked(dialog);
                    }
                })
                .show();
    }

    /**
     * Same two-button shape as showConfirmTcdCloseDialog, differing only in the message resource.
     */
    public static void showConfirmLeaveDialog(Context context, final DialogListenerNoNeutral listener) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.label_attention))
                .setMessage(context.getString(R.string.label_confirm_quit_online_config))
                .setPositiveButton(context.getString(R.string.label_quit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onPositiveButtonClicked(dialog);
                            }
                        })
                .setNegativeButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked(dialog);
                    }
                })
                .show();
    }

    /**
     * Same two-button shape again, with the wiring message; the positive callback is the quit
     * choice.
     */
    public static void showConfirmLeaveWiringDialog(Context context, final DialogListenerNoNeutral listener) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.label_attention))
                .setMessage(context.getString(R.string.label_confirm_quit_wiring_config))
                .setPositiveButton(context.getString(R.string.label_quit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onPositiveButtonClicked(dialog);
                            }
                        })
                .setNegativeButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked(dialog);
                    }
                })
                .show();
    }

    /**
     * The three click listeners are built up front so the builder can attach the positive one only
     * when the flag allows it.
     */
    public static void showCheckWiringDialog(Context context, final DialogListener listener, boolean hasAutoCheckWriting) {
        final DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onNegativeButtonClicked(dialog);
            }
        };
        final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onPositiveButtonClicked(dialog);
            }
        };
        final DialogInterface.OnClickListener neutralListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onNeutralButtonClicked(dialog);
            }
        };

        // Neutral is the cancel choice and negative is the "can edit cables" choice, so callers
        // must not read negative as cancel here.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.label_wrong_wiring))
                .setMessage(context.getString(R.string.label_wrong_wiring_description))
                .setNeutralButton(context.getString(R.string.label_cancel), neutralListener)
                .setNegativeButton(context.getString(R.string.label_can_edit_cables), negativeListener);

        // When hasAutoCheckWriting is false the dialog has only two buttons, and
        // onPositiveButtonClicked can never fire for that call.
        if (hasAutoCheckWriting) {
            alertDialogBuilder.setPositiveButton(context.getString(R.string.label_cannot_edit_cables), positiveListener);
        }

        alertDialogBuilder.show();
    }

    /**
     * The positive button is the reset action; cancel only reports the negative callback.
     */
    public static void showConfirmResetTcdConfig(Context context, final DialogListenerNoNeutral listener) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.label_attention))
                .setMessage(context.getString(R.string.label_confirm_reset_online_config))
                .setPositiveButton(context.getString(R.string.label_reset),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onPositiveButtonClicked(dialog);
                            }
                        })
                .setNegativeButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked(dialog);
                    }
                })
                .show();
    }

    /**
     * The group id is shown one-based in both title and message; for example, id 0 appears as 1.
     * The group must be non-null because getId() is called while the dialog is built.
     */
    public static void showConfirmRemoveGroupDialog(Context context, Group group, final DialogListenerNoNeutral listener) {
        new AlertDialog.Builder(context)
                .setTitle(String.format(context.getString(R.string.label_delete_charge), group.getId() + 1))
                .setMessage(String.format(context.getString(R.string.label_delete_charge_message), group.getId() + 1))
                .setPositiveButton(context.getString(R.string.label_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onPositiveButtonClicked(dialog);
                            }
                        })
                .setNegativeButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked(dialog);
                    }
                })
                .show();
    }

    /**
     * The caller supplies the inflated view, which must contain R.id.dialog_edit_text, prefilled
     * with initialText. The name is read only when the positive button is pressed.
     */
    public static void showConfigurationSaveDialog(Context context, final View view, String initialText, final DialogListenerEditText listener) {
        final MaterialEditText configurationNameEditText = ButterKnife.findById(view, R.id.dialog_edit_text);
        configurationNameEditText.setText(initialText);
        // The listener ignores hasFocus and posts the keyboard request to the view's queue, so it
        // runs after the focus change has finished and the dialog window is up.
        configurationNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showKeyboard(v);
                    }
                });
            }
        });

        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.label_configuration_name))
                .setView(view)
                .setPositiveButton(context.getString(R.string.label_save_data), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read at click time, so whatever the field holds then, even
                        // an empty string, goes to the listener.
                        listener.onPositiveButtonClicked(dialog, configurationNameEditText.getText().toString());
                    }
                })
                .setNegativeButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked(dialog);
                    }
                }).show();

        // Focus is requested after show(), which triggers the focus listener above so the keyboard
        // opens with the dialog.
        configurationNameEditText.requestFocus();
    }

    /**
     * Removal confirmation: the positive button is the remove action.
     */
    public static void showConfirmRemoveDialog(Context context, final DialogListenerNoNeutral listener) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.label_attention))
                .setMessage(context.getString(R.string.label_confirm_remove_module))
                .setPositiveButton(context.getString(R.string.label_remove),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onPositiveButtonClicked(dialog);
                            }
                        })
                .setNegativeButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked(dialog);
                    }
                })
                .show();
    }

    /**
     * The button labels are literal strings, not resources. Positive means Bluetooth and negative
     * means Wifi, so callers choose the transport by which callback fires.
     */
    public static void showSelectConnectionDialog(Context context, final DialogListenerNoNeutral listener) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.label_select_connection))
                .setMessage(context.getString(R.string.label_select_connection_message))
                .setPositiveButton("Bluetooth",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onPositiveButtonClicked(dialog);
                            }
                        })
                .setNegativeButton("Wifi", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked(dialog);
                    }
                })
                .show();
    }

    /**
     * setCancelable(false) ignores back presses and outside touches, so the user must answer yes
     * or no and exactly one callback runs.
     */
    public static void showTutorialDialog(Context context, final View view, final DialogListenerNoNeutral listener) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.label_optoprog_tutorial))
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.label_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveButtonClicked(dialog);
                    }
                })
                .setNegativeButton(context.getString(R.string.label_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked(dialog);
                    }
                })
                .show();
    }

    /**
     * The view must contain R.id.dialog_spinner. On confirm the passed channel is changed in place
     * and the same object goes to the listener. Cancel leaves it untouched.
     */
    public static void showVoltageChannelDialog(Context context, View view, final Channel channel, final DialogListenerSpinner listener) {
        final MaterialSpinner spinner = ButterKnife.findById(view, R.id.dialog_spinner);

        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.label_pick_phase_for_channel))
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.label_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The spinner's selected position is stored as the phase number unchanged.
                        channel.setPhase(spinner.getSelectedItemPosition());
                        listener.onPositiveButtonClicked(dialog, channel);
                    }
                })
                .setNegativeButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked(dialog);
                    }
                })
                .show();
    }

    /**
     * Assigns phases to up to three channels from three spinners in the supplied view. Like the
     * single-channel version, it changes the list's elements in place and passes the same list to
     * the callback.
     */
    public static void showVoltageGroupChannelsDialog(Context context, View view, final List<Channel> channels, final DialogListenerMultiSpinner listener) {
        final MaterialSpinner firstChannelSpinner = ButterKnife.findById(view, R.id.first_channel_spinner);
        final MaterialSpinner secondChannelSpinner = ButterKnife.findById(view, R.id.second_channel_spinner);
        final MaterialSpinner thirdChannelSpinner = ButterKnife.findById(view, R.id.third_channel_spinner);

        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.label_pick_phase_for_channels))
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.label_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // channels must hold at least one element; get(0) throws
                        // IndexOutOfBoundsException on an empty list.
                        channels.get(0).setPhase(firstChannelSpinner.getSelectedItemPosition());
                        // The size guards skip spinners with no matching channel. With two
                        // channels the third spinner is ignored, and any element past index 2
                        // keeps its current phase.
                        if (channels.size() > 1) {
                            channels.get(1).setPhase(secondChannelSpinner.getSelectedItemPosition());
                        }
                        if (channels.size() > 2) {
                            channels.get(2).setPhase(thirdChannelSpinner.getSelectedItemPosition());
                        }
                        listener.onPositiveButtonClicked(dialog, channels);
                    }
                })
                .setNegativeButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked(dialog);
                    }
                })
                .show();
    }

    /**
     * Both fields start from the alarm's current setpoints. Values are parsed and written back
     * only on confirm, so cancel leaves virtualAlarm unchanged.
     */
    public static void showSetPointsDialog(final Context context, View view, final VirtualAlarm virtualAlarm, final DialogListenerMultiSetPoint listener) {
        final MaterialEditText setPoint1EditText =
                ButterKnife.findById(view, R.id.setpoint1_edit_text);
        final MaterialEditText setPoint2EditText =
                ButterKnife.findById(view, R.id.setpoint2_edit_text);

        initMaterialEditText(context, setPoint1EditText, virtualAlarm.getSetPoint1());

        initMaterialEditText(context, setPoint2EditText, virtualAlarm.getSetPoint2());

        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.label_pick_setpoints_for_virtual_alarms))
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.label_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both setpoints are converted by the same StringUtils call with scale
                        // factor 100. virtualAlarm is updated before the callback, so the listener
                        // receives the already-changed object.
                        virtualAlarm.setSetPoint1(StringUtils.getFloatFromStringScaledFactor(context, setPoint1EditText.getText().toString(), 100));
                        virtualAlarm.setSetPoint2(StringUtils.getFloatFromStringScaledFactor(context, setPoint2EditText.getText().toString(), 100));
                        listener.onPositiveButtonClicked(dialog, virtualAlarm);
                    }
                })
                .setNegativeButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked(dialog);
                    }
                })
                .show();
    }

    /**
     * Shared setup for each setpoint field: length filter, range validator, numeric keyboard,
     * allowed characters, then the starting value.
     */
    private static void initMaterialEditText(Context context, MaterialEditText editText, float value) {
        // new BigDecimal(double) keeps the exact binary value of the literal. The same two bounds
        // feed both the input filter and the validator message.
        BigDecimal lowerRange = new BigDecimal(-9.998999486464E12);
        BigDecimal upperRange = new BigDecimal(9.998999486464E12);

        // setFilters replaces the whole filter array, so any filters set in the layout are
        // dropped.
        InputFilter upperRangeInputFilter = new InputFilterMaxAfterBeforeDecimal(2, StringUtils.getBeforeDecimalNumber(String.valueOf(upperRange)));
        editText.setFilters(new InputFilter[]{upperRangeInputFilter});
        // The error message is formatted from the same bounds the validator checks, so the text
        // always matches the rule. The validator runs only when validate() is called on the field.
        editText.addValidator(new FloatRangeValidator(String.format(context.getString(R.string.message_error_validation_range), lowerRange, upperRange), context, lowerRange, upperRange));

        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // Only digits, the minus sign and the current locale's decimal separator can be typed;
        // other keys are dropped.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789-" + LocaleUtils.getDecimalSeparator(context)));
        // setText runs last, so the initial value also passes through the filter installed above.
        editText.setText(StringUtils.getStringFromFloat(value));
    }

    /**
     * Shows the module keys as localized text in a single-choice list. The listener receives the
     * localized text, not the original key.
     */
    public static void showModulePickerDialog(final Context context, List<String> availableModuleList, final ListDialogListener listener, final int addToPosition) {
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_singlechoice);

        // Iterables.transform is a lazy view. Lists.newArrayList copies it, so each key is
        // localized once and the list keeps the same order as the adapter rows.
        final List<String> avaiableModuleList = Lists.newArrayList(Iterables.transform(availableModuleList, new Function<String, String>() {
            @Nullable
            @Override
            public String apply(String input) {
                return StringUtils.getLocalizedStringFromKey(context, input);
            }
        }));
        adapter.addAll(avaiableModuleList);
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.title_select_module))
                .setNegativeButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked(dialog);
                    }
                })
                .setAdapter(adapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row index, valid for avaiableModuleList because the
                        // adapter was filled from that list. addToPosition passes through
                        // unchanged, and tapping a row also closes the dialog.
                        listener.onSelectedListItemClicked(dialog, which, addToPosition, avaiableModuleList.get(which));
                    }
                })
                .show();
    }

    /**
     * Same picker as showModulePickerDialog, but the callback receives only the localized module
     * text, without an index or target position.
     */
    public static void showOfflineModulePickerDialog(final Context context, List<String> availableModuleList, final OfflineListModuleDialogListener listener) {
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_singlechoice);

        final List<String> avaiableModuleList = Lists.newArrayList(Iterables.transform(availableModuleList, new Function<String, String>() {
            @Nullable
            @Override
            public String apply(String input) {
                return StringUtils.getLocalizedStringFromKey(context, input);
            }
        }));
        adapter.addAll(avaiableModuleList);
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.title_select_module))
                .setNegativeButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeButtonClicked(dialog);
                    }
                })
                .setAdapter(adapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row index maps to the same position in avaiableModuleList because
                        // the adapter was filled from it in order.
                        listener.onSelectedListItemClicked(dialog, avaiableModuleList.get(which));
                    }
                })
                .show();
    }

    /**
     * year, month and day set the picker's initial selection. The earliest selectable date is
     * fixed, whatever values are passed in.
     */
    public static void showDatePickerDialog(Context context, int year, int month, int day, DatePickerDialog.OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        // The three set calls fix the minimum date at 1 January 2009, because Calendar months are
        // zero-based and 0 is January. The time-of-day fields keep the current time.
        calendar.set(Calendar.YEAR, 2009);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        DatePickerDialog datepickerdialog = DatePickerDialog.newInstance(listener, year, month, day);
        datepickerdialog.setMinDate(calendar);
        // getFragmentManager throws unless context is an Activity. The tag string identifies the
        // fragment in the manager.
        datepickerdialog.show(getFragmentManager(context), "DatePickerDialog");
    }

    /**
     * hour, minute and second set the picker's initial time. The result comes back through the
     * passed OnTimeSetListener.
     */
    public static void showTimePickerDialog(Context context, int hour, int minute, int second, TimePickerDialog.OnTimeSetListener listener) {
        // The last argument selects 24-hour mode in this library's factory.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(listener, hour, minute, second, true);
        // Seconds are enabled so the second argument above is shown and can be edited.
        timePickerDialog.enableSeconds(true);
        timePickerDialog.show(getFragmentManager(context), "TimePickerDialog");
    }

    /**
     * Integer counterpart of initMaterialEditText, limiting the address field to the range 1 to
     * 247.
     */
    private static void initMaterialEditTextAddress(Context context, MaterialEditText editText, int value) {
        // new BigDecimal(247.0) is the integer 247, so String.valueOf gives "247" with no decimal
        // point before it reaches getBeforeDecimalNumber.
        BigDecimal lowerRange = new BigDecimal(1.0);
        BigDecimal upperRange = new BigDecimal(247.0);

        // Passes 0 as the filter's first argument, where the setpoint fields pass 2.
        InputFilter upperRangeInputFilter = new InputFilterMaxAfterBeforeDecimal(0, StringUtils.getBeforeDecimalNumber(String.valueOf(upperRange)));
        editText.setFilters(new InputFilter[]{upperRangeInputFilter});
        editText.addValidator(new FloatRangeValidator(String.format(context.getString(R.string.message_error_validation_range), lowerRange, upperRange), context, lowerRange, upperRange));

        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789-" + LocaleUtils.getDecimalSeparator(context)));
        // The int is widened to float for getStringFromFloat; showSelectAddressDialog overwrites
        // this text right after.
        editText.setText(StringUtils.getStringFromFloat(value));
    }

    /**
     * The view must contain R.id.address_seekbar and R.id.address_edit_text. The text field and
     * seekbar stay in sync both ways, and confirm reports the address only when it is a valid
     * whole number.
     */
    public static void showSelectAddressDialog(final Context context, final View view, final ConfigurationListAdapter.WriteCustomAddressCallback writeCallback) {
        final DiscreteSeekBar seekbar = (DiscreteSeekBar) view.findViewById(R.id.address_seekbar);
        final MaterialEditText addressEdit = (MaterialEditText) view.findViewById(R.id.address_edit_text);

        initMaterialEditTextAddress(context, addressEdit, 1);
        // Replaces the text set by getStringFromFloat with a plain "1", so the starting value has
        // no decimal part and passes the confirm check.
        addressEdit.setText("1");
        addressEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                v.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Traces: "" gives 1; "12.5" is skipped by the dot check and gives 1; "-" throws
                // NumberFormatException and gives 1; "-5" parses to -5 and is raised to 1 below;
                // "42" gives 42.
                int value = 1;
                if (!addressEdit.getText().toString().trim().isEmpty() &&
                        addressEdit.getText().toString().indexOf(".") == -1) {
                    try {
                        value = Integer.parseInt(addressEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        // partial input such as a lone "-" falls back to the default address
                        value = 1;
                    }
                }
                // Math.max keeps the seekbar at 1 or more even when the text is zero or negative.
                seekbar.setProgress(Math.max(1, value));
            }
        });
        seekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Changes made by setProgress in afterTextChanged report fromUser false, so the
                // text is not rewritten while the user types. Without this guard each keystroke
                // would bounce back through setText and loop between the two listeners.
                if (fromUser) {
                    addressEdit.setText("" + value);
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });

        // The null button listeners still create both buttons; the real handlers are attached in
        // onShow so the default dismiss-on-click is bypassed.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.label_select_modbus_address))
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.label_confirm), null)
                .setNegativeButton(context.getString(R.string.label_cancel), null)
                .create();

        // Buttons are wired after showing so an invalid address keeps the dialog open
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                // getButton returns null until the dialog has been shown, which is why the lookup
                // happens inside onShow.
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // validate() runs the FloatRangeValidator added in
                        // initMaterialEditTextAddress (1 to 247), and the dot check rejects
                        // decimals. If either fails nothing happens, and the field's validation
                        // error is left on screen.
                        if (addressEdit.validate() && addressEdit.getText().toString().indexOf(".") == -1) {
                            writeCallback.onContinueWrite(Integer.parseInt(addressEdit.getText().toString()));
                            dialog.dismiss();
                        }
                    }
                });
                // Cancel only dismisses; writeCallback is not told that the user backed out.
                Button d = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                d.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Shows a read-only summary of the address and baud rate before writing. Only the confirm
     * button reaches writeCallback.
     */
    public static void showConfirmWriteCommunicationDialog(Context context, View view, int address, int baud, final ConfigurationListAdapter.WriteCustomAddressCallback writeCallback) {
        TextView addressTextView = (TextView) view.findViewById(R.id.address_var_text_view);
        TextView baudTextView = (TextView) view.findViewById(R.id.baud_var_text_view);
        // Concatenation turns the numbers into text; for example, address 17 shows "17" and baud
        // 9600 shows "9600 bps".
        addressTextView.setText(address + "");
        baudTextView.setText(baud + " bps");

        // A custom title view replaces the default dialog title so its padding, size, weight and
        // colour can be set directly.
        TextView title = new TextView(context);
        // setPadding takes raw pixels, while setTextSize(20) is in scaled pixels, so the padding
        // does not scale with screen density.
        title.setPadding(80, 60, 80, 60);
        title.setTextSize(20);
        title.setTypeface(null, Typeface.BOLD);
        title.setTextColor(Color.BLACK);
        title.setText(context.getString(R.string.label_write_communication_parameters));

        new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.label_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Calls the no-argument onContinueWrite, unlike the address dialog, which
                        // passes the chosen address.
                        writeCallback.onContinueWrite();
                    }
                })
                .setNegativeButton(context.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    // Empty handler: the button still closes the dialog by default, and no
                    // callback fires.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Used only by the date and time pickers, which are shown through an Activity's
     * FragmentManager.
     */
    private static FragmentManager getFragmentManager(Context context) {
        try {
            // Only an Activity provides getFragmentManager, so any other Context subclass fails
            // this cast.
            return ((Activity) context).getFragmentManager();
        } catch (ClassCastException exception) {
            Log.d("Error", "Can't get the fragment manager with this context");
            // Logs, then rethrows as the unchecked InvalidParameterException so the picker call
            // fails at once. A null context is not caught here and surfaces as a
            // NullPointerException.
            throw new InvalidParameterException("Can't get the fragment manager with this context");
        }
    }

    /**
     * Three-button callback used by showConfirmSaveDialog and showCheckWiringDialog. Each method
     * matches one AlertDialog button, whatever that button's label says.
     */
    public interface DialogListener {
        void onPositiveButtonClicked(DialogInterface dialog);

        void onNeutralButtonClicked(DialogInterface dialog);

        void onNegativeButtonClicked(DialogInterface dialog);
    }

    /**
     * Two-button callback shared by most confirmation dialogs here; which choice counts as
     * positive depends on the method that shows the dialog.
     */
    public interface DialogListenerNoNeutral {
        void onPositiveButtonClicked(DialogInterface dialog);

        void onNegativeButtonClicked(DialogInterface dialog);
    }

    /**
     * The positive callback receives the edit text's contents as read at click time.
     */
    public interface DialogListenerEditText {
        void onPositiveButtonClicked(DialogInterface dialog, String text);

        void onNegativeButtonClicked(DialogInterface dialog);
    }

    /**
     * The positive callback receives the same Channel object, with its phase already updated from
     * the spinner.
     */
    public interface DialogListenerSpinner {
        void onPositiveButtonClicked(DialogInterface dialog, Channel channel);

        void onNegativeButtonClicked(DialogInterface dialog);
    }

    /**
     * The positive callback receives the same list, with up to its first three channels' phases
     * already updated.
     */
    public interface DialogListenerMultiSpinner {
        void onPositiveButtonClicked(DialogInterface dialog, List<Channel> channels);

        void onNegativeButtonClicked(DialogInterface dialog);
    }

    /**
     * The positive callback receives the same VirtualAlarm, with both setpoints already written
     * from the text fields.
     */
    public interface DialogListenerMultiSetPoint {
        void onPositiveButtonClicked(DialogInterface dialog, VirtualAlarm virtualAlarm);

        void onNegativeButtonClicked(DialogInterface dialog);
    }

    /**
     * item is the tapped row index, position is the caller's addToPosition passed back unchanged,
     * and newModule is the localized row text.
     */
    public interface ListDialogListener {
        void onSelectedListItemClicked(DialogInterface dialog, int item, int position, String newModule);

        void onNegativeButtonClicked(DialogInterface dialog);
    }

    /**
     * Offline variant of the picker callback: only the localized text of the tapped row is passed
     * back.
     */
    public interface OfflineListModuleDialogListener {
        void onSelectedListItemClicked(DialogInterface dialog, String newModule);

        void onNegativeButtonClicked(DialogInterface dialog);
    }
}
