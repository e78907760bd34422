/*
 * Wraps a Rhino JavaScript scope: scripts from raw Android resources are evaluated into it, and
 * its top-level functions are then called by name with Java arguments. Every method that runs
 * script code enters a Rhino Context for the current thread and exits it in a finally block, so
 * enter and exit stay paired even when a script throws.
 */
package com.garlalio.android.expensoor.utils.js;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class JsRunner {
	
	Scriptable scope;
	
	public Scriptable getScope(){
		return this.scope;
	}
	
	public JsRunner(){
		Context cx = enterContext();
		try {
		scope = cx.initStandardObjects();
		} finally {
			exitContext();
		}
	}
	
	
	public Object call(String name, Object[] args){
		// The lookup runs before a Context is entered. A name the scope does not define comes back
		// as Scriptable.NOT_FOUND, and the cast then throws ClassCastException.
		Function fct = (Function)scope.get(name, scope);
		Context cx = enterContext();
		try {
			return fct.call(cx, scope, scope, args);
		} finally {
			exitContext();
		}
	}

	
	public void evaluateFile(int fileResource, Resources resources){		
		Context cx = enterContext();
		try {
			cx.evaluateString(scope, loadFile(fileResource, resources), "<cmd>", 1, null);
			
		} finally {
			exitContext();
		}
	}
	
	public Context enterContext(){
		Context cx = Context.enter();
		// Level -1 makes Rhino interpret scripts instead of generating Java bytecode at runtime.
		cx.setOptimizationLevel(-1);
		return cx;
	}
	
	public void exitContext(){
		Context.exit();
	}
	


	private String loadFile(int resourceId, Resources resources){
	
		InputStream is = resources.openRawResource(resourceId);
		
		BufferedReader br = new BufferedReader(new InputStreamReader(is));		
		String rv = "";
		String line = null;
		
		try {
			// Lines are rejoined with a newline after each, so a non-empty result always ends in
			// one and an empty resource gives an empty string. On IOException, whatever was read
			// so far is returned.
			while ((line = br.readLine()) != null) {
				rv = rv.concat(line).concat("\n");				
			}
			is.close();			
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return rv;
	}	
}
