package com.galromex.sim.tournament.model.base;

import androidx.room.PrimaryKey;

/**
 * Base of the stored models: id is the row id (0 until inserted), ident the identity given by the
 * import document, status a per-model state code.
 */
public abstract class Model {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private int ident;

    private String name;

    private int status;

    public Model() {

    }

    public Model(String name) {
        this.name = name;
    }

    public Model(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdent() {
        return ident;
    }

    public void setIdent(int ident) {
        this.ident = ident;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
