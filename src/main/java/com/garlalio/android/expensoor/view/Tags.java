/*
 * Shows tags as an expandable list, one group per tag with its name and total amount, and with the
 * tag's expenses as children. populateData builds the group maps from a tag cursor and gives every
 * group an empty child list. onResume wraps both lists in a LocalAdapter. Expanding a group
 * collapses the previously open one and loads that tag's expenses into its child slot. Tapping a
 * child opens the expense detail through a static field, and restartActivity rebuilds the data and
 * reopens the first group.
 */
package com.garlalio.android.expensoor.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.manager.SoundManager;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.Expense;
import com.garlalio.android.expensoor.model.Tag;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.util.LocalAdapter;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.view.common.ExpandableList;
import com.garlalio.android.expensoor.view.control.OptionsButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tags extends ExpandableList
{
	private static final String UUID = "UUID";
	
	private static final String NAME = "NAME";
	
	private static final String AMOUNT = "AMOUNT";

	/**
	 * Index of the group currently expanded; 0 at start, matching the group restartActivity opens.
	 */
	private int expandedItem = 0;
	
	/**
	 * Remeber last expanded group id.
	 */
	public static int lastExpandedGroupId = 0;
	
	/**
	 * Expandable list reference.
	 */
	private ExpandableListView list;
	
	/**
	 * Adapter reference.
	 */
	private BaseExpandableListAdapter mAdapter;
	
	private SharedPreferences app_preferences;
	
	/**
	 * Each entry maps NAME, AMOUNT and UUID for one tag. childData must keep one list per group at
	 * the same index.
	 */
	List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
	List<List< Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
	
	Boolean _sounds;

	private SoundManager mSoundManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("Tags.onCreate");
		
		setContentView(R.layout.view_list_tag);				
	}
	
	void populateData() {
				
		// Both lists are cleared first so repeated calls from onResume and restartActivity do not
		// append duplicate groups.
		groupData.clear();
		childData.clear();
		final Currency currency = Account.getActive(this).getCurrency();
		
		mSoundManager = new SoundManager();
		mSoundManager.initSounds(getBaseContext());
		mSoundManager.addSound(1, R.raw.crickets);				
				
		 try{
			Cursor cur = Tag.getInstance(this).findForList();
			Log.e("Cursor: "+cur);
			Map<String, String> curGroupMap;
			if (cur != null && cur.moveToFirst()) {
				do {
					// repeat item
					List<Map<String, String>> children = new ArrayList<Map<String, String>>();
					curGroupMap = new HashMap<String, String>();
					groupData.add(curGroupMap);
					// Column 1 is a total in hundredths, so a value of 12345 becomes 123.45 before
					// currency formatting.
					curGroupMap.put(AMOUNT, CurrencyFormat.formatExpendableListValue(new BigDecimal(cur.getLong(1)).divide(new BigDecimal(100),
							NumberFormat.roundingPrecision, NumberFormat.roundingMode), currency, 90));
					curGroupMap.put(NAME, Tag.getExpendableListTagString(cur.getString(0), 100));
					curGroupMap.put(UUID, cur.getString(2));
					// An empty child list is added for each group so childData indices stay
					// aligned with groupData until a group is expanded.
					childData.add(children);
				} while (cur.moveToNext());
			}
			
			if (cur != null) {
				cur.close();
			}
		 }catch(Exception e){
			 e.printStackTrace();
		 }		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		populateData();
		Log.i("Tags.onResume");
		
		// Set up our adapter
		mAdapter = new LocalAdapter(
				this,
				groupData,
				R.layout.expanded_item_tag,
				R.layout.collapsed_item_tag,
				new String[] { NAME, AMOUNT, UUID},
				new int[] { R.id.date, R.id.price },
				childData,	
				R.layout.expense_item_tag, 
				R.layout.expense_last_item_tag, 				
				new String[] { NAME, AMOUNT, UUID},
				new int[] { R.id.expendableListTags, R.id.price }
			);
		
		list = getExpandableListView();
		
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Expense expense = null;
				try{
					// The child's UUID is resolved to an expense; any lookup failure leaves
					// expense null.
					expense = Expense.getInstance(v.getContext()).findByUUID(childData.get(groupPosition).get(childPosition).get(UUID));
				}catch(Exception e){}
				// EntryDetail reads the expense from this static field rather than from the
				// Intent.
				EntryDetail.expense = expense;
				
				startActivity(new Intent(Tags.this, EntryDetail.class));
				return false;
			}
		});
			
		// Used to collapse all opened groups when opening up a new one
		list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				
				// Keeps only one group open: the previously expanded group is collapsed before
				// this one becomes current.
				if(expandedItem != groupPosition ) {
					list.collapseGroup(expandedItem);
					expandedItem = groupPosition;
				}
				lastExpandedGroupId = groupPosition;
				
				try{
					Tag tag =Tag.getInstance(Tags.this).findByUUID(groupData.get(groupPosition).get(UUID));
					Log.i("Tag: "+tag);
					List<Expense> expenseList = tag.getExpensesForTimeline();	
					List<Map<String, String>> children = new ArrayList<Map<String, String>>();
					Map<String, String> curChildMap;
					
					for(int n = 0; n < expenseList.size(); n++) {
						Expense expense = expenseList.get(n);
						curChildMap = new HashMap<String, String>();
						curChildMap.put(NAME, expense.getFormattedDate());					
						curChildMap.put(AMOUNT, expense.getFormattedAmount(Tags.this));
						curChildMap.put(UUID, expense.uuid);
						children.add(curChildMap);
					}
					// Remove then insert at the same index swaps the tag's children in place
					// without shifting the other groups.
					childData.remove(groupPosition);
					childData.add(groupPosition, children);
					mAdapter.notifyDataSetChanged();
					
					
				
				}catch(NoRecordsFoundException e){
					// With no expenses found, the group keeps its earlier children, which is the
					// empty list from populateData on first expansion.
					e.printStackTrace();				
				}
			}
		});
	
		setListAdapter(mAdapter);

		// initialize menu buttons
		// get menu bar
		final LinearLayout layout = (LinearLayout) findViewById(R.id.options_bar);
		
		// timespan button
		OptionsButton timespanButton = (OptionsButton) layout.getChildAt(0);
		// The timespan button is child 0 of the options bar, and the add button is child 2.
		timespanButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("timespan click");
				showTimespanDialog();
			}
		});
		
		// add button
		OptionsButton addButton = (OptionsButton) layout.getChildAt(2);
		addButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// The add form is reset before it opens so it starts empty.
					ExpenseAdd.reset(v.getContext());
					startActivity(new Intent(Tags.this, ExpenseAdd.class));	
			}
		});
	}
	@Override
	  protected void restartActivity() {
		  populateData();
		  ((LocalAdapter) mAdapter).notifyDataSetChanged();
		  try{
			  // Expanding group 0 fires onGroupExpand, which loads that group's children;
			  // exceptions here, such as an empty list with no group 0, are ignored.
			  list.collapseGroup(expandedItem);
			  list.expandGroup(0);
			  expandedItem = 0;
		  }catch(Exception e){}
	  }
}
