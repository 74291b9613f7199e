/*
 * Keeps the editable state of a tournament setup screen in memory: a list of countries that each
 * hold tournaments, plus observable selections for association, active country and tournament,
 * team, next team, sport and three integer markers. The add, delete and set methods for countries
 * end in refreshCountries, which republishes the list to countries and makes a lone country the
 * active one. The setters use LiveData.setValue, so they must run on the main thread. The nested
 * Factory builds the model from the Application.
 */
package com.galromex.sim.main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.galromex.sim.main.app.App;
import com.galromex.sim.main.data.DataRepository;
import com.galromex.sim.main.livedata.ResourceLiveData;
import com.galromex.sim.main.livedata.Status;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.tournament.model.Association;
import com.galromex.sim.tournament.model.Country;
import com.galromex.sim.tournament.model.Sport;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.Tournament;

import java.util.ArrayList;
import java.util.List;

public class CreatorViewModel extends AndroidViewModel {

    private static final String TOURNAMENTS_DEFAULT = "tournaments1x4x16.json";

    private final DataRepository dataRepository;

    private final ResourceLiveData<Me> meLiveData;

    private boolean imported;

    private final MutableLiveData<Association> association;

    private final MutableLiveData<List<Country>> countries;

    private final MutableLiveData<Country> activeCountry;

    private final MutableLiveData<Tournament> activeTournament;

    private MutableLiveData<Team> team;

    private MutableLiveData<Team> next;

    private MutableLiveData<Sport> sport;


    private MutableLiveData<Integer> identificator;

    private MutableLiveData<Integer> meIdent;

    private MutableLiveData<Integer> refresh;

    private final ResourceLiveData<Status> status;

    /**
     * Backing list for countries. getCountryList and refreshCountries hand out this same
     * reference, so edits made through it reach observers only on the next refreshCountries.
     */
    private List<Country> countryList;


    public CreatorViewModel(@NonNull Application application) {
        super(application);
        // Requires the Application to be App; any other Application fails this cast with a
        // ClassCastException.
        dataRepository = ((App) application).getRepository();
        meLiveData = new ResourceLiveData<>();
        association = new MutableLiveData<>();
        countries = new MutableLiveData<>();
        activeCountry = new MutableLiveData<>();
        activeTournament = new MutableLiveData<>();
        team = new MutableLiveData<>();
        next = new MutableLiveData<>();
        sport = new MutableLiveData<>();
        identificator = new MutableLiveData<>();
        meIdent = new MutableLiveData<>();
        refresh = new MutableLiveData<>();
        status = new ResourceLiveData<>();
        countryList = new ArrayList<>();
    }

    public ResourceLiveData<Me> getMeLiveData() {
        return meLiveData;
    }

    public ResourceLiveData<Status> getStatus() {
        return status;
    }

    public MutableLiveData<Association> getAssociation() {
        return association;
    }

    public MutableLiveData<List<Country>> getCountries() {
        return countries;
    }

    public MutableLiveData<Country> getActiveCountry() {
        return activeCountry;
    }

    public MutableLiveData<Tournament> getActiveTournament() {
        return activeTournament;
    }

    public MutableLiveData<Integer> getIdentificator() {
        return identificator;
    }

    public MutableLiveData<Integer> getMeIdent() {
        return meIdent;
    }

    public MutableLiveData<Integer> getRefresh() {
        return refresh;
    }

    public MutableLiveData<Team> getNext() {
        return next;
    }

    public MutableLiveData<Sport> getSport() {
        return sport;
    }

    public void setAssociation(Association assoc) {
        this.association.setValue(assoc);
    }

    public void setActiveCountry(Country co) {
        this.activeCountry.setValue(co);
    }

    public void setActiveTournament(Tournament tm) {
        this.activeTournament.setValue(tm);
    }

    public void setIdentificator(int i) {
        // Zero means no id was given, so the current time in whole seconds is used instead
        // (milliseconds divided by 1000, then cast to int). Any non-zero value, negative ones
        // included, is kept as given.
        if (i == 0) i = (int) (System.currentTimeMillis() / 1000L);
        this.identificator.setValue(i);
    }

    public void setMeIdent(int i) {
        this.meIdent.setValue(i);
    }

    public void setRefresh(int r) {
        this.refresh.setValue(r);
    }

    public MutableLiveData<Team> getTeam() {
        return team;
    }

    public void setTeam(Team t) {
        this.team.setValue(t);
    }

    public void addCountry(Country co) {
        // The country is appended even if an equal one is already listed.
        countryList.add(co);
        refreshCountries();
    }

    public void deleteCountry(Country country){
        // List.remove drops only the first element equal to country. An unknown country leaves the
        // list unchanged but still triggers a refresh.
        countryList.remove(country);
        refreshCountries();
    }

    public void deleteTournament(Tournament tm){
        // A null or empty list returns without refreshing.
        if(countryList==null || countryList.size()==0) return;
        // Countries are searched in order, and tm is removed only from the first one whose
        // tournament list contains it; copies held by later countries stay. The list is refreshed
        // whether or not anything was removed.
        for(Country country:countryList){
            if(country.getTournaments()!=null && country.countTournaments()>0){
                if(country.getTournaments().contains(tm)){
                    country.getTournaments().remove(tm);
                    break;
                }
            }
        }
        refreshCountries();
    }

    public int countCountries() {
        return countryList.size();
    }

    public void refreshCountries() {
        // The same list object is set again, so observers get a new emission even though the
        // reference is unchanged. With exactly one country it also becomes active; with zero or
        // two or more, the current active country is left as it was.
        countries.setValue(countryList);
        if(countryList!=null && countryList.size()==1) activeCountry.setValue(countryList.get(0));
    }

    public List<Country> getCountryList() {
        return countryList;
    }

    public void setCountryList(List<Country> cos) {
        // The list is adopted by reference. A null list is allowed here, and refreshCountries then
        // posts null.
        this.countryList = cos;
        refreshCountries();
    }

    public void setNext(Team team) {
        this.next.setValue(team);
    }

    public void setSport(Sport s) {
        this.sport.setValue(s);
    }

    public void initRatings(){
        // Each country sets up its own ratings. refreshCountries is not called, so observers of
        // countries get no new emission.
        if(countryList==null || countryList.size()==0) return;
        for(Country country:countryList) {
            country.initRatings();
        }
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public Factory(@NonNull Application application) {
            this.application = application;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored: a CreatorViewModel is built whatever class is requested.
            return (T) new CreatorViewModel(application);
        }
    }


}
