package onboarding;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters an expression evaluator is built from: its functions, operators, constant names,
 * the brackets of expressions and of function calls, and the function argument separator.
 */
public final class GetStartedPresenter {
    public final List functions = new ArrayList<>();
    public final List operators = new ArrayList<>();
    public final List constants = new ArrayList<>();
    public final List expressionBrackets = new ArrayList<>();
    public final List functionBrackets = new ArrayList<>();
    public String functionSeparator = ",";
}
