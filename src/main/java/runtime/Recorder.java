package runtime;

import node.Updater;

/** Records a composition: groups by key and the changes applied to their nodes. */
public interface Recorder {
    void start(int group);

    void apply(int key, Updater updater);
}
