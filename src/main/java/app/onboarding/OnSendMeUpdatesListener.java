package app.onboarding;

/** Host of the terms step, which also offers the e-mail updates switch. */
public interface OnSendMeUpdatesListener {
    void onSendMeUpdatesChanged(boolean sendUpdates);
}
