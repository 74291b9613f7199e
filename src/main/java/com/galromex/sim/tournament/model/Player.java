/*
 * Plain data holder for one player with getters and setters and no logic; Model takes the id and
 * name passed to the three-argument constructor. It carries club and national team ids and shirt
 * numbers side by side, country both as a name and as an id, and rating values as floats.
 */
package com.galromex.sim.tournament.model;

import com.galromex.sim.tournament.model.base.Model;

/**
 * A player. positionId: 20 defender, 30 midfielder, 40 forward. fullname is the name shown in
 * match events.
 */
public class Player extends Model {

    /**
     * Id of the club team; 0 until set, since neither constructor assigns it.
     */
    private int teamId;
    /**
     * Separate from teamId, so a player can sit in a club and a national team at once, each with
     * its own shirt number.
     */
    private int nationalTeamId;
    private String commonName;
    private String firstname;
    private String lastname;
    /**
     * The three-argument constructor copies the name here as well, so both start equal;
     * setFullname later changes only this copy.
     */
    private String fullname;
    private String imagePath;
    /**
     * Kept as a name and as an id, with no check here that the two agree.
     */
    private String country;
    private int countryId;
    private String nationality;
    private int reference;
    private String birthdate;
    private String birthplace;
    /**
     * Height and weight are stored as text, not numbers, so no unit conversion happens here.
     */
    private String height;
    private String weight;
    /**
     * rate and form are floats with no range enforced by this class.
     */
    private float rate;
    private float form;
    /**
     * position is free text beside the numeric positionId, and positions holds text too; the
     * setters keep no link between them.
     */
    private String position;
    private int positionId;
    private String positions;
    private int number;
    private int nationalTeamNumber;
    /**
     * sport is a bare int with no values defined in this class.
     */
    private int sport;

    /**
     * Leaves every field declared here at its Java default: null strings and zero numbers.
     */
    public Player() {

    }

    /**
     * Sets only the id, name, fullname and positionId; every other field keeps its default.
     */
    public Player(int id, String name, int positionId) {
        super(id, name);
        this.fullname = name;
        this.positionId = positionId;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public int getNationalTeamId() {
        return nationalTeamId;
    }

    public void setNationalTeamId(int nationalTeamId) {
        this.nationalTeamId = nationalTeamId;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public int getReference() {
        return reference;
    }

    public void setReference(int reference) {
        this.reference = reference;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public void setBirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getForm() {
        return form;
    }

    public void setForm(float form) {
        this.form = form;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public String getPositions() {
        return positions;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNationalTeamNumber() {
        return nationalTeamNumber;
    }

    public void setNationalTeamNumber(int nationalTeamNumber) {
        this.nationalTeamNumber = nationalTeamNumber;
    }

    public int getSport() {
        return sport;
    }

    public void setSport(int sport) {
        this.sport = sport;
    }
}
