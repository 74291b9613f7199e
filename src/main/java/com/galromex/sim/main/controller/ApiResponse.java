package com.galromex.sim.main.controller;

import com.google.gson.JsonElement;

/**
 * Reply of the game server: an error flag and the data, kept as JSON.
 */
public class ApiResponse {

    private boolean error;

    private JsonElement data;

    public boolean isError() {
        return error;
    }

    public JsonElement getData() {
        return data;
    }
}
