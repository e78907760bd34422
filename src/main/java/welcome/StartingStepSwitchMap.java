/*
 * Builds a table that turns each StartingStep.Step ordinal into a fixed switch label from 1 to 7.
 * The order is NOTIFICATIONS, BILLS, SALARY, BUDGET, BUDGET_CATEGORY, SIGNUP, BANK. Slots are
 * found by ordinal rather than fixed index, so reordering the enum keeps each label with its
 * constant. A constant the enum lacks at run time is skipped through the caught NoSuchFieldError,
 * which leaves its slot at 0.
 */
package welcome;

import com.telbelia.api.rest.model.StartingStep;

public abstract class StartingStepSwitchMap {
    // Maps StartingStep.Step ordinals to switch case labels.
    public static final int[] $SwitchMap$com$telbelia$api$rest$model$StartingStep$Step = new int[StartingStep.Step.values().length];

    static {
        try {
            $SwitchMap$com$telbelia$api$rest$model$StartingStep$Step[StartingStep.Step.NOTIFICATIONS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$telbelia$api$rest$model$StartingStep$Step[StartingStep.Step.BILLS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$telbelia$api$rest$model$StartingStep$Step[StartingStep.Step.SALARY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$telbelia$api$rest$model$StartingStep$Step[StartingStep.Step.BUDGET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$telbelia$api$rest$model$StartingStep$Step[StartingStep.Step.BUDGET_CATEGORY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$telbelia$api$rest$model$StartingStep$Step[StartingStep.Step.SIGNUP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$telbelia$api$rest$model$StartingStep$Step[StartingStep.Step.BANK.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
