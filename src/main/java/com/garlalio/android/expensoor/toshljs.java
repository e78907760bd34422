/*
 * Registers Java functions in a Rhino scope so that script code can call the core date and
 * budget-title computations. Running the script, through exec or call, puts one CoreFunction per
 * name into the scope. Each CoreFunction later switches on its own name, coerces the JavaScript
 * arguments to ints, strings or string lists, calls the shared TelbeliaCoreHelper, and turns the
 * result into JavaScript objects with string dates. Registration must run before script code calls
 * these names.
 */
package com.garlalio.android.expensoor;

import com.garlalio.android.expensoor.core.Timespan;
import com.garlalio.android.expensoor.utils.core.TelbeliaCoreHelper;

import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/** The core script: running it defines the date and budget-title functions in the scope, on TelbeliaCoreHelper. */
public class toshljs extends BaseFunction implements Script {
    private static final String[] SPANS = {"getLast2MonthsTimeSpan", "getLast3MonthsTimeSpan", "getLast6MonthsTimeSpan",
            "getLast12MonthsTimeSpan", "getLastYearTimeSpan", "getAllTimeTimeSpan"};

    /**
     * A single helper per instance, shared by every CoreFunction this instance registers, since
     * CoreFunction is an inner class.
     */
    private final TelbeliaCoreHelper helper = new TelbeliaCoreHelper();

    @Override
    public Object exec(Context cx, Scriptable scope) {
        return call(cx, scope, scope, null);
    }

    /**
     * Ignores thisObj and args. Calling it again replaces the same eleven properties with new
     * CoreFunction objects.
     */
    @Override
    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        for (String name : new String[]{"getFm", "getPreviousFm", "getNextFm", "getBudgetTitle", "getIterationDate"}) {
            ScriptableObject.putProperty(scope, name, new CoreFunction(name));
        }
        for (String name : SPANS) {
            ScriptableObject.putProperty(scope, name, new CoreFunction(name));
        }
        return Context.getUndefinedValue();
    }

    private final class CoreFunction extends BaseFunction {
        private final String name;

        CoreFunction(String name) {
            this.name = name;
        }

        @Override
        public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] a) {
            switch (name) {
                case "getFm":
                case "getPreviousFm":
                case "getNextFm": {
                    int[] n = ints(a, 7);
                    TelbeliaCoreHelper.FinancialTimeSpanAndDate fm = name.equals("getFm")
                            ? helper.getFm(n[0], n[1], n[2], n[3], n[4], n[5], n[6])
                            : name.equals("getPreviousFm") ? helper.getPreviousFm(n[0], n[1], n[2], n[3], n[4], n[5], n[6])
                            : helper.getNextFm(n[0], n[1], n[2], n[3], n[4], n[5], n[6]);
                    // The result object holds string from and to, plus month, which is the
                    // helper's date as a string.
                    Scriptable rv = span(cx, scope, fm.getTimespan());
                    rv.put("month", rv, fm.getDate().toString());
                    return rv;
                }
                case "getBudgetTitle": {
                    List<Object> parts = new ArrayList<>();
                    // The first two arguments are passed as strings and the third as an int. The
                    // list from the fifth argument then goes before the list from the fourth,
                    // matching the helper's parameter order.
                    for (TelbeliaCoreHelper.BudgetPart part : helper.getBudgetTitle(string(a[0]), string(a[1]),
                            ScriptRuntime.toInt32(a[2]), strings(a[4]), strings(a[3]))) {
                        Scriptable obj = cx.newObject(scope);
                        obj.put("type", obj, part.getType());
                        obj.put("key", obj, part.getKey());
                        // Empty params and a null count are left off, so script code sees those
                        // properties as absent rather than empty or null.
                        if (!part.getParams().isEmpty()) {
                            obj.put("params", obj, cx.newArray(scope, part.getParams().toArray()));
                        }
                        if (part.getCount() != null) {
                            obj.put("count", obj, part.getCount());
                        }
                        parts.add(obj);
                    }
                    return cx.newArray(scope, parts.toArray());
                }
                case "getIterationDate": {
                    int[] n = ints(a, 4);
                    // The first four arguments become ints and the rest follow the helper's mixed
                    // order. The helper's result is returned to the script as it is.
                    return helper.getIterationDate(n[0], n[1], n[2], n[3], string(a[4]), ScriptRuntime.toInt32(a[5]),
                            string(a[6]), string(a[7]), string(a[8]));
                }
                default: {
                    // Reached only by the six SPANS names, since no other names are registered.
                    // Each of them takes three ints.
                    int[] n = ints(a, 3);
                    Timespan timespan;
                    switch (name) {
                        case "getLast2MonthsTimeSpan": timespan = helper.getLast2MonthsTimeSpan(n[0], n[1], n[2]); break;
                        case "getLast3MonthsTimeSpan": timespan = helper.getLast3MonthsTimeSpan(n[0], n[1], n[2]); break;
                        case "getLast6MonthsTimeSpan": timespan = helper.getLast6MonthsTimeSpan(n[0], n[1], n[2]); break;
                        case "getAllTimeTimeSpan": timespan = helper.getAllTimeTimespan(n[0], n[1], n[2]); break;
                        // the last year is the last 12 months (PeriodType.LAST_YEAR)
                        default: timespan = helper.getLastYearTimeSpan(n[0], n[1], n[2]);
                    }
                    return span(cx, scope, timespan);
                }
            }
        }
    }

    private static Scriptable span(Context cx, Scriptable scope, Timespan timespan) {
        Scriptable rv = cx.newObject(scope);
        rv.put("from", rv, timespan.getFrom().toString());
        rv.put("to", rv, timespan.getTo().toString());
        return rv;
    }

    /**
     * ScriptRuntime.toInt32 applies JavaScript's ToInt32: 3.9 becomes 3, undefined or a
     * non-numeric string becomes 0, and 4294967301 wraps to 5. If args holds fewer than count
     * items, the index throws ArrayIndexOutOfBoundsException.
     */
    private static int[] ints(Object[] args, int count) {
        int[] rv = new int[count];
        for (int i = 0; i < count; i++) {
            rv[i] = ScriptRuntime.toInt32(args[i]);
        }
        return rv;
    }

    /**
     * Both Java null and the JavaScript undefined value map to null. Any other value, numbers
     * included, goes through toString.
     */
    private static String string(Object value) {
        return value == null || value == Context.getUndefinedValue() ? null : value.toString();
    }

    /**
     * A Java array is read directly, and a Scriptable such as a JavaScript array through the
     * current Context's getElements. Any other value, such as null, gives an empty list. Each item
     * passes through String.valueOf, so a null item becomes the string null.
     */
    private static List<String> strings(Object value) {
        List<String> rv = new ArrayList<>();
        Object[] items = value instanceof Object[] ? (Object[]) value
                : value instanceof Scriptable ? Context.getCurrentContext().getElements((Scriptable) value) : new Object[0];
        for (Object item : items) {
            rv.add(String.valueOf(item));
        }
        return rv;
    }
}
