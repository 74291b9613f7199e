/*
 * Turns a list of Points.Sort values into a JSON string with Gson and back, mapping null to null
 * both ways. Unlike the period converter, neither method carries a TypeConverter annotation.
 */
package com.galromex.sim.tournament.data.converters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galromex.sim.tournament.model.Points;

import java.lang.reflect.Type;
import java.util.List;

public class RankingConverters {
    public String fromRanking(List<Points.Sort> rank) {
        if (rank == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(rank);
    }

    public List<Points.Sort> toRanking(String json) {
        if (json == null) {
            return null;
        }
        Gson gson = new Gson();
        // TypeToken keeps the List<Points.Sort> element type, which erasure would otherwise lose.
        Type type = new TypeToken<List<Points.Sort>>() {}.getType();
        return gson.fromJson(json, type);
    }
}
