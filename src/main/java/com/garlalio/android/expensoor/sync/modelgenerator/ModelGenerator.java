package com.garlalio.android.expensoor.sync.modelgenerator;

/** Builds the API object that a local model is sent to the server as. */
public interface ModelGenerator<MODEL, API_MODEL> {
    API_MODEL appToApiModel(MODEL model);
}
