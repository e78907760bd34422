/*
 * Builds lookup tables from the parameters (functions by name, operators by symbol, brackets by
 * either bracket text, constants by name) and gives their symbols to the tokenizer as delimiters.
 * output is then called once for each literal or operator token, and it pushes values onto a
 * shared deque. Subclasses decide the value type through constantValue, toValue and evaluate.
 * constantValue already runs inside this constructor, before the subclass constructor body, so it
 * must not rely on subclass fields.
 */
package evaluator;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import onboarding.GetStartedPresenter;
import tokenizer.ExpressionTokenizer;

/**
 * What an infix expression is made of (functions by name, operators by symbol, brackets by either
 * bracket, constants), its tokenizer, and the output step of the evaluation: a literal becomes a
 * value, an operator is applied to the values it takes.
 */
public abstract class ExpressionEvaluator {
    public final HashMap functions = new HashMap<String, MathFunction>();
    /**
     * Each symbol maps to a list, because one symbol can name several operators, such as unary and
     * binary minus.
     */
    public final HashMap operators = new HashMap<String, List<MathOperator>>();
    public final HashMap constants = new HashMap<String, Double>();
    /**
     * Both the opening and the closing text map to the same pair, so either bracket finds it.
     */
    public final HashMap functionBrackets = new HashMap<String, Brackets>();
    public final HashMap expressionBrackets = new HashMap<String, Brackets>();
    public final String functionSeparator;
    public final ExpressionTokenizer tokenizer;

    public ExpressionEvaluator(GetStartedPresenter parameters) {
        List<String> delimiters = new ArrayList<>();
        for (Object item : parameters.functionBrackets) {
            Brackets brackets = (Brackets) item;
            functionBrackets.put(brackets.open, brackets);
            functionBrackets.put(brackets.close, brackets);
            // Every bracket text becomes a delimiter so the tokenizer splits on it.
            delimiters.add(brackets.open);
            delimiters.add(brackets.close);
        }
        for (Object item : parameters.expressionBrackets) {
            Brackets brackets = (Brackets) item;
            expressionBrackets.put(brackets.open, brackets);
            expressionBrackets.put(brackets.close, brackets);
            delimiters.add(brackets.open);
            delimiters.add(brackets.close);
        }
        for (Object item : parameters.operators) {
            MathOperator operator = (MathOperator) item;
            delimiters.add(operator.symbol);
            List<MathOperator> known = (List<MathOperator>) operators.get(operator.symbol);
            if (known == null) {
                known = new ArrayList<>();
                operators.put(operator.symbol, known);
            }
            known.add(operator);
        }
        boolean needSeparator = false;
        for (Object item : parameters.functions) {
            MathFunction function = (MathFunction) item;
            functions.put(function.name, function);
            // The separator is needed only when some function can take more than one argument.
            needSeparator |= function.maxArguments > 1;
        }
        for (Object item : parameters.constants) {
            String name = (String) item;
            // Each constant's value is computed once, here.
            constants.put(name, constantValue(name));
        }
        functionSeparator = parameters.functionSeparator;
        if (needSeparator) {
            delimiters.add(functionSeparator);
        }
        tokenizer = new ExpressionTokenizer(delimiters);
    }

    /** The last count values, oldest first; they are taken off values. */
    public static Iterator takeArguments(Deque values, int count) {
        // The size is checked before anything is popped, so on failure values stays as it was.
        if (values.size() < count) {
            throw new IllegalArgumentException();
        }
        LinkedList arguments = new LinkedList<>();
        for (int i = 0; i < count; i++) {
            // pop gives the newest value first and addFirst reverses that again: with 7 then 2
            // pushed, the arguments come out as [7, 2].
            arguments.addFirst(values.pop());
        }
        return arguments.iterator();
    }

    /** Pushes the value of a literal or constant, or the result of an operator. */
    public void output(Deque values, ExpressionToken token) {
        // Kind 6 is a literal. A constant name wins over parsing, so "pi" never reaches toValue.
        if (token.kind == 6) {
            String literal = (String) token.content;
            Object constant = constants.get(literal);
            values.push(constant != null ? constant : toValue(literal));
        } else if (token.kind == 5) {
            MathOperator operator = (MathOperator) token.content;
            values.push(evaluate(operator, takeArguments(values, operator.operandCount)));
        } else {
            // Brackets, separators and functions are not handled here.
            throw new IllegalArgumentException();
        }
    }

    protected abstract Double constantValue(String name);

    protected abstract Double toValue(String literal);

    protected abstract Double evaluate(MathOperator operator, Iterator operands);
}
