/*
 * Prints the JSF lifecycle phase id before and after each phase of every request, keeping no
 * state.
 */
package listeners;

import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

public class MyPhaseListener implements PhaseListener {

	@Override
	public void afterPhase(PhaseEvent evt) {
		System.out.println("In afterPhase, phaseID="+evt.getPhaseId());
	}

	@Override
	public void beforePhase(PhaseEvent evt) {
		System.out.println("In beforePhase, phaseID="+evt.getPhaseId());
		
	}

	/**
	 * ANY_PHASE makes both callbacks fire for every phase.
	 */
	@Override
	public PhaseId getPhaseId() {
		return PhaseId.ANY_PHASE;
	}

}
