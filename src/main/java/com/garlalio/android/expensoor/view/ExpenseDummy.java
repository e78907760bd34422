/*
 * Holds one expense's id, date, tags and amount.
 */
package com.garlalio.android.expensoor.view;

public class ExpenseDummy
{
	public String id ="";
	public String date ="";
	public String tags ="";
	public double amount = 0;
	
	public ExpenseDummy(String id, String date, String tags, double amount)
	{
		this.id = id;
		this.date = date;
		this.tags = tags;
		this.amount = amount;
	}
	
	/**
	 * Uses Java's default double text, so 3 shows as 3.0.
	 */
	public String formattedAmount()
	{
		return amount+ " \ufffd";
	}

}
