package app.support;

import visit.VisitTarget;

/**
 * The view model one screen gets from its provider.
 */
public class ExportViewModel {
    public final VisitTarget target;

    public ExportViewModel(VisitTarget target) {
        this.target = target;
    }
}
