package app.entries;

import io.reactivex.functions.Consumer;

/** Receives one result value. */
public interface ResultCallback extends Consumer {
}
