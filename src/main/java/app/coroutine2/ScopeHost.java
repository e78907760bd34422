package app.coroutine2;

import am.k;

import app.coroutine.ScopeClient;
import app.startup.StartupStepsRepository;

import bank.sync.ToggleMapper;

import bn.e_2;

import um.f0_2;
import um.u_2;
import um.w_2;
import um.z0_2;

public final class ScopeHost implements u_2 {

    public ScopeClient client;
    public final k context;
    public final StartupStepsRepository state;
    public final ToggleMapper channel;
    public final StartupStepsRepository cache;

    public ScopeHost(StartupStepsRepository store, StartupStepsRepository cache, ToggleMapper channel) {
        this.state = store;
        this.cache = cache;
        this.channel = channel;
        z0_2 job = w_2.b();
        e_2 defaultDispatcher = f0_2.a;
        // Built once from the job created above and zm.n_2.a; getCoroutineContext returns this
        // same object on every call, so all work launched here shares it.
        this.context = pa.b_2.u(job, zm.n_2.a);
    }

    @Override
    public k getCoroutineContext() {
        return this.context;
    }
}
