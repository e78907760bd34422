/*
 * Mutable state shared by the planning loader callbacks: the owning fragment, a dirty flag and a
 * result store.
 */
package app.planning;

import bank.sync.ResultMapper;

public final class PlanningState {

	public PlanningFragment owner;
	public boolean dirty;
	public final ResultMapper store;

	public PlanningState(ResultMapper store) {
		this.store = store;
	}
}
