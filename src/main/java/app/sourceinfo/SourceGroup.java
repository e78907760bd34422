package app.sourceinfo;

import java.util.List;

/** A group of recorded source information; its children are anchors or further groups. */
public final class SourceGroup {
    public final List<Object> children;

    public SourceGroup(List<Object> children) {
        this.children = children;
    }
}
