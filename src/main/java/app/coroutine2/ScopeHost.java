package app.coroutine2;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import app.coroutine.ScopeClient;
import app.startup.StartupStepsRepository;

import bank.sync.ToggleMapper;


import welcome.StartingStepsFragment;

public final class ScopeHost implements CoroutineScope {

    public ScopeClient client;
    public final CoroutineContext context;
    public final StartupStepsRepository store;
    /** The steps screen while it shows; loads reach it through here. */
    public StartingStepsFragment state;
    public final ToggleMapper channel;
    public final StartupStepsRepository cache;

    public ScopeHost(StartupStepsRepository store, StartupStepsRepository cache, ToggleMapper channel) {
        this.store = store;
        this.cache = cache;
        this.channel = channel;
        // One job for all work launched here, running on the main thread.
        this.context = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain());
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }
}
