package us.cyvinia.ucsmobile.utils;

import android.content.Context;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LocaleUtils {

    /**
     * The display names of the countries the JDK knows, sorted and without duplicates.
     */
    public static List<String> getAvaiableCountries() {
        List<String> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            String name = new Locale("", code).getDisplayCountry();
            if (!name.isEmpty() && !countries.contains(name)) {
                countries.add(name);
            }
        }
        Collections.sort(countries);
        return countries;
    }

    /**
     * The locale the device's configuration uses now.
     */
    public static Locale getCurrentLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /**
     * The decimal separator of the device's current locale.
     */
    public static char getDecimalSeparator(Context context) {
        return DecimalFormatSymbols.getInstance(getCurrentLocale(context)).getDecimalSeparator();
    }
}
