package com.garlalio.android.expensoor.util.log;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Appends formatted lines to log.txt in the app's files directory and trims it now and then to its
 * most recent lines.
 */
public class CustomLogAdapter extends LogAdapter {
	
	private String customLogFilePath;
	private File file;
	
	private final static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public CustomLogAdapter(Context context) throws Exception {
		super(context);
	}

	/**
	 * This runs from the superclass constructor, before this class's field initializers. The
	 * fields therefore must keep no initializers, or these assignments would be overwritten.
	 */
	protected void init(Context context) throws Exception {
		customLogFilePath = context.getFilesDir().toString();
		file = new File(customLogFilePath + "/" + "log.txt");
		
		// file exist?
		if (!file.exists()) {
			file.createNewFile();
		}
	
		// override system error output to write in our file
		try {
			// PrintStream truncates the file, so every construction empties the existing log.
			// System.err is redirected for the whole process.
			PrintStream out = new PrintStream(file);
			System.setErr(out);
		} catch(Exception ex) {
			// we don't want to crash because of that
		}
	}

	public void writeLog(int priority, String tag, String msg) {
		// Priorities not listed below, such as ASSERT, are written as "I".
		String priorityInString = "I";
		
		switch (priority) {
		case Log.VERBOSE:
			priorityInString = "V";
			break;
			
		case Log.DEBUG:
			priorityInString = "D";
			break;
			
		case Log.INFO:
			priorityInString = "I";
			break;
			
		case Log.WARN:
			priorityInString = "W";
			break;
			
		case Log.ERROR:
			priorityInString = "E";
			break;
		}
		
		// The tag argument is ignored and every line uses the fixed tag, giving "timestamp P/Telbelia
		// (pid): msg".
		String catsharkLine = String.format("%s %s/%s (%d): %s", 
				dateFormatter.format(Calendar.getInstance().getTime()), 
				priorityInString, 
				"Telbelia", 
				android.os.Process.myPid(), 
				msg);
		
		writeCustomLog(catsharkLine);
	}

	public StringBuilder readLog() {
		String line;
		String newline = System.getProperty("line.separator");
		
		StringBuilder readerBuffer = new StringBuilder();
	    BufferedReader reader = null;
	    try {
	    	reader = new BufferedReader(new FileReader(file));
	    	
	    	while((line = reader.readLine()) != null){
	    		readerBuffer.append(line);
	    		readerBuffer.append(newline);
	    	}
	    } catch (Exception e) {
	    	
	    } finally {
	    	if (reader != null) {
	    		try {
	    			reader.close();
				} catch (IOException e) {
				}
	    	}
	    }
	    
		// Returns an empty or partial buffer if the file cannot be read.
		return readerBuffer;
	}
	
	private void writeCustomLog(String catsharkLine) {
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(file, true));
			writer.append(catsharkLine);
			writer.newLine();
		} catch (Exception e) {
			
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					
				}
			}
		}

		// to not check file size every time we write something, let's try it every now and then
		if (Math.random() < 0.95) {
			return;
		}
		
		// now check if we should trim the file
		
		// first read it
		List<String> logLines = new ArrayList<String>();
		
		int linesToKeep = 500;
		
		String line;
		BufferedReader reader = null;
	    try {
	    	reader = new BufferedReader(new FileReader(file));
	    	
	    	while((line = reader.readLine()) != null){
	    		logLines.add(line);
	    	}
	    } catch (Exception e) {
	    	
	    } finally {
	    	if (reader != null) {
	    		try {
	    			reader.close();
				} catch (IOException e) {
				}
	    	}
	    }
		
		// now clear it and append lines we want to keep
		writer = null;
		try {
			// If the read above failed, logLines is empty and this truncation leaves the file
			// empty.
			writer = new BufferedWriter(new FileWriter(file, false));
			
			int lineCount = 1;
			for (String logLine : logLines) {
				if (lineCount > logLines.size() - linesToKeep) {
					// write this as we should keep it
					writer.write(logLine);
					writer.newLine();
				}
				lineCount++;
			}
		} catch (Exception e) {
			
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					
				}
			}
		}
	}
}
