package com.galromex.sim.main.data;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.room.Room;

import com.galromex.sim.main.app.App;
import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.livedata.Resource;
import com.galromex.sim.main.viewmodel.MainViewModel;
import com.galromex.sim.tournament.model.Match;
import com.galromex.sim.tournament.model.RankingItem;
import com.galromex.sim.tournament.model.Team;
import com.galromex.sim.tournament.model.TeamBind;
import com.galromex.sim.tournament.model.Tournament;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * What the tests of the data path share: a new App per test with a new repository, the app's
 * AsyncTasks and Room's queries on counted background threads so that settle() can run everything
 * to its end, the first launch as MainViewModel makes it, and an edit of team 1102 and its league.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public abstract class GameTestBase {

    protected App app;
    /** A second connection to the app's database file, for reading and setting what a test needs. */
    protected AppDatabase db;
    private Background background;

    @Before
    public void setUpGame() throws Exception {
        // the repository keeps the first database it is given; each test has a new App
        Field instance = DataRepository.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        background = new Background();
        ShadowPausedAsyncTask.overrideExecutor(command -> background.run(background.tasks, command));
        ArchTaskExecutor.getInstance().setDelegate(background);
        app = (App) RuntimeEnvironment.getApplication();
        db = Room.databaseBuilder(app, AppDatabase.class, "sportsim").allowMainThreadQueries().build();
    }

    @After
    public void tearDownGame() throws InterruptedException {
        try {
            settle();
        } finally {
            db.close();
            ArchTaskExecutor.getInstance().setDelegate(null);
            background.tasks.shutdown();
            background.queries.shutdown();
        }
    }

    /**
     * Runs the main looper and the background threads until nothing is left to run on either.
     */
    protected void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(getMainLooper());
        do {
            background.awaitIdle();
            main.idle();
            // work ends after it posts to the main looper, so idle work and an idle looper mean the end
        } while (!background.isIdle() || !main.isIdle());
    }

    /**
     * The first launch: no Me is stored, so findMe imports the bundled world and draws it (status 444).
     */
    protected MainViewModel startGame() throws InterruptedException {
        MainViewModel viewModel = observed(new MainViewModel(app));
        viewModel.findMe();
        settle();
        assertEquals(444, status(viewModel));
        return viewModel;
    }

    protected static MainViewModel observed(MainViewModel viewModel) {
        for (LiveData<?> data : Arrays.asList(viewModel.getMeLiveData(), viewModel.getStatus(), viewModel.getTournaments(),
                viewModel.getActiveTournament(), viewModel.getNextMatch(), viewModel.getTeamItems(), viewModel.getMatchRankingItems())) {
            data.observeForever(value -> { });
        }
        return viewModel;
    }

    protected static int status(MainViewModel viewModel) {
        return data(viewModel.getStatus()) == null ? 0 : data(viewModel.getStatus()).getRequestCode();
    }

    protected static <T> T data(LiveData<Resource<T>> liveData) {
        return liveData.getValue() == null ? null : liveData.getValue().getData();
    }

    /** How many sources feed this view model stream; a stream that follows one thing has one. */
    protected static int sources(MediatorLiveData<?> data) throws ReflectiveOperationException {
        Field sources = MediatorLiveData.class.getDeclaredField("mSources");
        sources.setAccessible(true);
        return ((SafeIterableMap<?, ?>) sources.get(data)).size();
    }

    /**
     * Edits through the repository as the editors do, handing over one changed object at a time:
     * the team's name, colour and logo, its league's name, then the league's country.
     */
    protected void edit(Team team, Tournament league) throws InterruptedException {
        DataRepository repository = app.getRepository();
        team.setName("Edited");
        repository.updateTeamName(team);
        team.setColor("#123456");
        team.setLogo("my-1102");
        repository.updateTeam(team);
        league.setName("Premier");
        repository.updateTournamentName(league);
        settle();
        league.setCountry("Land");
        repository.updateCountryName(league);
        settle();
    }

    /**
     * The edits of edit() on team 1102 and its league, in their own rows and in every table that copies their names.
     */
    protected void assertEditedEverywhere() {
        Team team = db.getTeamDao().readTeamByIdent(1102);
        assertEquals(Arrays.asList("Edited", "#123456", "my-1102", "Land"),
                Arrays.asList(team.getName(), team.getColor(), team.getLogo(), team.getCountry()));
        Tournament league = db.getTournamentDao().readTournamentById(team.getTournamentId());
        assertEquals(Arrays.asList("Premier", "Land"), Arrays.asList(league.getName(), league.getCountry()));
        for (Match match : db.getMatchDao().readAll()) {
            if (match.getTeamAid() == team.getId()) assertEquals("Edited", match.getTeamA());
            if (match.getTeamBid() == team.getId()) assertEquals("Edited", match.getTeamB());
        }
        for (RankingItem item : db.getRankingItemDao().readForSeason(league.getId(), 2021)) {
            if (item.getTeamId() == team.getId()) assertEquals("Edited", item.getName());
        }
        for (TeamBind bind : db.getTeamBindDao().readAll()) {
            if (bind.getTeamId() == team.getId()) assertEquals("Edited", bind.getName());
        }
        assertEquals("Premier", db.getPromotionDao().readForSeason(league.getSeasonId()).get(0).getTournamentName());
    }

    /**
     * The app's background threads, counted: one runs the AsyncTasks one after another, as the app's
     * default executor does, and one runs Room's queries, which feed the LiveData the view models observe.
     */
    private static final class Background extends TaskExecutor {
        final ExecutorService tasks = Executors.newSingleThreadExecutor();
        final ExecutorService queries = Executors.newSingleThreadExecutor();
        private final Handler main = new Handler(Looper.getMainLooper());
        private final ReentrantLock lock = new ReentrantLock();
        private final Condition ended = lock.newCondition();
        private int running;

        void run(ExecutorService thread, Runnable command) {
            lock.lock();
            running++;
            lock.unlock();
            thread.execute(() -> {
                try {
                    command.run();
                } finally {
                    lock.lock();
                    running--;
                    ended.signalAll();
                    lock.unlock();
                }
            });
        }

        boolean isIdle() {
            lock.lock();
            try {
                return running == 0;
            } finally {
                lock.unlock();
            }
        }

        /** Waits until no work is left; the limit only stops a hang, a settle takes seconds. */
        void awaitIdle() throws InterruptedException {
            lock.lock();
            try {
                long left = TimeUnit.MINUTES.toNanos(5);
                while (running > 0) {
                    assertTrue("background work did not end", left > 0);
                    left = ended.awaitNanos(left);
                }
            } finally {
                lock.unlock();
            }
        }

        @Override
        public void executeOnDiskIO(Runnable runnable) {
            run(queries, runnable);
        }

        @Override
        public void postToMainThread(Runnable runnable) {
            main.post(runnable);
        }

        @Override
        public boolean isMainThread() {
            return Looper.getMainLooper().getThread() == Thread.currentThread();
        }
    }
}
