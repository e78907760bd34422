/*
 * Exposes date-span and budget-title logic written in JavaScript to Java callers through one
 * JsRunner. The constructor runs toshljs in the runner's scope, and each public method afterwards
 * calls a function of that scope by name, passing dates as separate year, month and day numbers.
 * Object results are read as maps whose string fields Convert.isoToJoda turns into Joda dates,
 * wrapped in TimeSpan or FinancialMonthTimeSpan. getBudgetTitle instead turns an array of
 * translation entries into text through Android string resources.
 */
package com.garlalio.android.expensoor.utils.js;

import android.content.res.Resources;

import com.garlalio.android.expensoor.model.Frequency;
import com.garlalio.android.expensoor.model.budget.BudgetRecurrence;
import com.garlalio.android.expensoor.model.budget.CategoriesTagsFilter;
import com.garlalio.android.expensoor.toshljs;
import com.garlalio.android.expensoor.utils.Convert;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;

public class TelbeliaCore {
	
	/**
	 * Owns the single scope that all JavaScript calls share, so what toshljs defines in the
	 * constructor stays visible to later calls.
	 */
	private JsRunner jsRunner;
	
	public TelbeliaCore(Resources resources){
		this.jsRunner = new JsRunner();
		
		try {
			Context ctx = jsRunner.enterContext();
			toshljs doTestPreCompiled = new toshljs();
			// toshljs runs with the runner's scope as both scope and this object, before any
			// method looks up a function there. The null argument array passes no arguments.
			doTestPreCompiled.call(ctx, this.jsRunner.getScope(), this.jsRunner.getScope(), null);
			
			
		} finally {
			// Pairs with jsRunner.enterContext above and releases this thread's Context even if
			// the call throws.
			Context.exit();
		}
	}
	
	
	
	//getFm(entryYear, entryMonth, entryDay, fmDay, todayYear, todayMonth, todayDay)
	public FinancialMonthTimeSpan getFinancialMonth(DateTime date, int fmDay, DateTime today){
		// Arguments are the entry date's year, Joda's 1-based month of year (March is 3) and day
		// of month, then the financial-month start day, then the same three fields for today. The
		// JavaScript object returned is read as a Map.
		@SuppressWarnings("unchecked")
		Map<Object, Object> rv = (Map<Object, Object>)jsRunner.call("getFm", new Object[]{date.getYear(), date.getMonthOfYear(), date.getDayOfMonth(),fmDay, today.getYear(), today.getMonthOfYear(), today.getDayOfMonth()});		
		
		return convertToFinancialMonthTimespan(rv);
	}
	
	public FinancialMonthTimeSpan getPreviousFinancialMonth(DateTime from, int fmDay, DateTime today){
		// Same seven-argument layout as getFinancialMonth, with from as the reference date; only
		// the JavaScript function name differs, as in getNextFinancialMonth.
		@SuppressWarnings("unchecked")
		Map<Object, Object> rv = (Map<Object, Object>)jsRunner.call("getPreviousFm", new Object[]{from.getYear(), from.getMonthOfYear(), from.getDayOfMonth(),fmDay, today.getYear(), today.getMonthOfYear(), today.getDayOfMonth()});		
		
		return convertToFinancialMonthTimespan(rv);	
	}
	
	public FinancialMonthTimeSpan getNextFinancialMonth(DateTime from, int fmDay, DateTime today){
		@SuppressWarnings("unchecked")
		Map<Object, Object> rv = (Map<Object, Object>)jsRunner.call("getNextFm", new Object[]{from.getYear(), from.getMonthOfYear(), from.getDayOfMonth(),fmDay, today.getYear(), today.getMonthOfYear(), today.getDayOfMonth()});		
		
		return convertToFinancialMonthTimespan(rv);
	}
	
	public TimeSpan getLast2MonthsTimeSpan(DateTime today){
		// Each rolling-span method here passes only today's year, 1-based month and day, and
		// converts a from/to object into a TimeSpan.
		@SuppressWarnings("unchecked")
		Map<Object, Object> rv = (Map<Object, Object>)jsRunner.call("getLast2MonthsTimeSpan", new Object[]{today.getYear(), today.getMonthOfYear(), today.getDayOfMonth()});
			return convertToTimeSpan(rv);
	}
	
	public TimeSpan getLast3MonthsTimeSpan(DateTime today){
		@SuppressWarnings("unchecked")
		Map<Object, Object> rv = (Map<Object, Object>)jsRunner.call("getLast3MonthsTimeSpan", new Object[]{today.getYear(), today.getMonthOfYear(), today.getDayOfMonth()});
			return convertToTimeSpan(rv);
	}

	public TimeSpan getLast6MonthsTimeSpan(DateTime today){
		@SuppressWarnings("unchecked")
		Map<Object, Object> rv = (Map<Object, Object>)jsRunner.call("getLast6MonthsTimeSpan", new Object[]{today.getYear(), today.getMonthOfYear(), today.getDayOfMonth()});
			return convertToTimeSpan(rv);
	}

	public TimeSpan getLast12MonthsTimeSpan(DateTime today){
		@SuppressWarnings("unchecked")
		Map<Object, Object> rv = (Map<Object, Object>)jsRunner.call("getLast12MonthsTimeSpan", new Object[]{today.getYear(), today.getMonthOfYear(), today.getDayOfMonth()});
			return convertToTimeSpan(rv);
	}	
	
	public TimeSpan getLastYearTimeSpan(DateTime today){
		@SuppressWarnings("unchecked")
		Map<Object, Object> rv = (Map<Object, Object>)jsRunner.call("getLastYearTimeSpan", new Object[]{today.getYear(), today.getMonthOfYear(), today.getDayOfMonth()});
			return convertToTimeSpan(rv);
	}
	
	public TimeSpan getAllTimeTimeSpan(DateTime today){
		@SuppressWarnings("unchecked")
		Map<Object, Object> rv = (Map<Object, Object>)jsRunner.call("getAllTimeTimeSpan", new Object[]{today.getYear(), today.getMonthOfYear(), today.getDayOfMonth()});
			return convertToTimeSpan(rv);
	}
	
	public String getBudgetTitle(android.content.Context context, CategoriesTagsFilter filterType, BudgetRecurrence.BudgetFrequency recurrence, int interval, List<String> labels, List<String> categories){

		// Enum values travel as their toString names and the lists as Java arrays. The result must
		// be a JavaScript array of entries, each with type and key, optional params and, for
		// plural entries, count.
		NativeArray list = (NativeArray)jsRunner.call("getBudgetTitle", new Object[] {filterType.toString(), recurrence.toString(), interval, labels.toArray(), categories.toArray()});		
		StringBuilder rv = new StringBuilder();
		
		for (int i = 0; i < list.size(); i++) {

			NativeObject obj = (NativeObject)list.get(i);
			
			String type = obj.get("type").toString();
			String key = obj.get("key").toString();
			NativeArray params = (NativeArray)obj.get("params");
			
			Object[] arr;
			// A missing params field gives an empty format argument array instead of null.
			if(params == null){
				arr = new Object[]{};
			}else{		
				arr = params.toArray();
			}
			switch(type){
			
			case "regular":				
				// The key names a string resource; its text is formatted with params as
				// String.format would.
				rv.append(context.getString(getStringId(context, key), arr));
				break;
				
			case "plural":
				// count picks the plural form and the same params fill its format, so counts of 1
				// and 5 can use different texts from one key.
				int n = Integer.parseInt(obj.get("count").toString());				
				rv.append(context.getResources().getQuantityString(getPluralStringId(context, key), n, arr));
				break;
				
			default:
				// Any other type is appended as raw text without translation.
				rv.append(key);
				break;
			
			}
		}
		
		
		return rv.toString();
	}
	
	
	public String getIterationDate(int offset, DateTime firstOccurence, Frequency frequency, int interval, String byDay, String byMonth, String bySetPos){
		
		// firstOccurence is split into year, 1-based month and day. The byDay, byMonth and
		// bySetPos strings pass through unchanged, and the JavaScript result is cast to String.
		return (String)jsRunner.call("getIterationDate", new Object[]{offset, firstOccurence.getYear(), firstOccurence.getMonthOfYear(), firstOccurence.getDayOfMonth(), frequency.toString(), interval, byDay, byMonth, bySetPos});
	}

	
	
	
	private int getStringId(android.content.Context context, String key){
		String packageName = context.getPackageName(); 
		
    	// getIdentifier returns 0 when no resource of this type has the name, and getString or
    	// getQuantityString then throws Resources.NotFoundException.
    	int resId = context.getResources().getIdentifier(key , "string", packageName);		
		return resId;		
	}
	
	private int getPluralStringId(android.content.Context context, String key){
		String packageName = context.getPackageName(); 
		
    	int resId = context.getResources().getIdentifier(key , "plurals", packageName);		
		return resId;		
	}
	
	
	private Map<String, String> convertMap(Map<Object, Object> map){
		Map<String, String> rv = new HashMap<String, String>();
		for (Map.Entry<Object, Object> entry : map.entrySet()) {
			// Keys and values go through toString, so a null value throws NullPointerException and
			// keys with equal string forms collapse to the last one.
			rv.put(entry.getKey().toString(), entry.getValue().toString());
		}
		return rv;
	}
	
	private FinancialMonthTimeSpan convertToFinancialMonthTimespan(Map<Object, Object> map){
		// The JavaScript object must supply from, to and month; a missing field makes toString
		// throw NullPointerException.
		return new FinancialMonthTimeSpan(Convert.isoToJoda(map.get("from").toString()),Convert.isoToJoda(map.get("to").toString()),Convert.isoToJoda(map.get("month").toString()));
	}
	
	private TimeSpan convertToTimeSpan(Map<Object, Object> map){
		return new TimeSpan(Convert.isoToJoda(map.get("from").toString()),Convert.isoToJoda(map.get("to").toString()));
	}
	
	/**
	 * Pairs a translation type with a resource key and its parameters; the three types match the
	 * regular, plural and fallback cases in getBudgetTitle.
	 */
	public static class BudgetTitle{
		public enum TranslationType{
			REGULAR,
			PLURAL,
			PLAIN			
		};
		
		private TranslationType type;
		private String key;
		private List<String> params;
		
		public BudgetTitle(TranslationType type, String key, List<String> params){
			this.type = type;
			this.key = key;
			this.params = params;
		}		
	}
	
	/**
	 * Pair of Joda dates with no setters, Serializable so instances can be serialized.
	 */
	public static class TimeSpan implements Serializable{
		private DateTime from;
		private DateTime to;
		
		public TimeSpan(DateTime from, DateTime to){
			this.from = from;
			this.to = to;
		}
		
		public DateTime getFrom(){
			return this.from;
		}
		
		public DateTime getTo(){
			return this.to;
		}
	}
	
	public static class FinancialMonthTimeSpan extends TimeSpan implements Serializable{

		private static final long serialVersionUID = -3317192704935546654L;
		private DateTime month;
		
		public FinancialMonthTimeSpan(DateTime from, DateTime to, DateTime month){
			super(from,to);
			this.month = month;
		}
		

		public DateTime getMonth(){
			return this.month;
		}
	}
}
