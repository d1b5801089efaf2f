/*
 * Formats a Date as six digits, two each for year, month and day, with a new US-locale formatter
 * on every call.
 */
package com.s.ds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class DateFormatter {
     @NotNull
     public static final String formatDate(@NotNull Date date) {
         return new SimpleDateFormat("yyMMdd", Locale.US).format(date);
     }
}
