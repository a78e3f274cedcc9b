package com.ralrovo;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes dates as ISO 8601 strings, for the cloud's JSON and query values. Dates are
 * written in UTC with milliseconds, e.g. "2020-01-15T10:30:00.000Z"; any offset is read, with or
 * without milliseconds.
 */
public class ISODateAdapter extends TypeAdapter<Date> {

    private static final String WRITE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * Tried in this order, with milliseconds first. XXX accepts "Z" as well as offsets like
     * "+02:00", so strings written by serializeToString read back.
     */
    private static final String[] READ_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX"};

    public String serializeToString(Date date) {
        // A new formatter per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat(WRITE_FORMAT, Locale.US);
        // UTC to match the literal 'Z'; without it local time would be written and labelled UTC.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    /**
     * Returns null when the string is null or matches no ISO 8601 form.
     */
    public Date deserializeToDate(String string) {
        if (string == null) {
            return null;
        }
        for (String format : READ_FORMATS) {
            try {
                // The offset in the string sets the instant, so the formatter's default zone does
                // not matter here.
                return new SimpleDateFormat(format, Locale.US).parse(string);
            } catch (ParseException e) {
                // Try the next form.
            }
        }
        return null;
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(serializeToString(value));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        // The null token is consumed so the reader moves on to the next value.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return deserializeToDate(in.nextString());
    }
}
