/*
 * Lets Room keep a list of Period values in one text column by turning it into a JSON string with
 * Gson and back. A null value passes through as null in both directions.
 */
package com.galromex.sim.tournament.data.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galromex.sim.tournament.model.Period;

import java.lang.reflect.Type;
import java.util.List;

public class PeriodsConverters {
    @TypeConverter
    public String fromList(List<Period> list) {
        if (list == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    @TypeConverter
    public List<Period> toList(String list) {
        if (list == null) {
            return null;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Period
        // objects rather than untyped maps.
        Type type = new TypeToken<List<Period>>() {}.getType();
        return gson.fromJson(list, type);
    }
}
