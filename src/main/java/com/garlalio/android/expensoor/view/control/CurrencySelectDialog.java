/*
 * Shows a list of strings in a themed dialog. The constructor inflates the selector layout, binds
 * a DropdownAdapter over the given array to its ListView, and stretches the window to full width.
 * Tapping a row marks it active on the adapter, passes its position to the optional
 * OnElementClickListener, then dismisses the dialog. The adapter is the shared state: setSelected
 * and setDisabledValues act on whichever adapter is current, and setElements replaces it.
 */
package com.garlalio.android.expensoor.view.control;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

public class CurrencySelectDialog extends Dialog
{
   /**
    * Listener
    */
   public static abstract class OnElementClickListener
   {
      /**
       * Receives the zero-based position of the tapped row, after it has been marked active and
       * before the dialog is dismissed.
       */
      public abstract void onClick(int index);
   }

   /**
    * Class members
    */
   private String adapterElements[];

   /**
    * Replaced by setElements; the item-click handler, setSelected and setDisabledValues all use
    * whichever adapter is current.
    */
   private DropdownAdapter adapter;

   private ListView listView;

   private String title = "";

   private OnElementClickListener onElementClickListener = null;

   /**
    * Constructor
    *
    * @param context
    */
   public CurrencySelectDialog(Context context, String[] elements)
   {
      super(context, R.style.CustomDialogTheme);

      // set select dialog layout
      setContentView(R.layout.selector_dialog);

      this.adapterElements = elements;

      // create adapter and set it to the list
      adapter = new DropdownAdapter(context, adapterElements);
      // The list can be found only after setContentView has inflated the selector layout above.
      listView = (ListView)findViewById(R.id.selector_list);
      listView.setAdapter(adapter);

      // set on item click listener to list
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         // on item click listener
         public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
         {
            // set active element
            setSelected(arg2);

            // call on element click
            if (onElementClickListener != null) {
               onElementClickListener.onClick(arg2);
            }

            // dismiss dialog
            dismiss();
         }
      });

      // Set window layout
      Window w = getWindow();
      // Makes the dialog span the screen width while its height follows the list.
      w.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
   }

   /**
    * Set On Confirm Listener
    *
    * @param l
    */
   public void setOnConfirmListener(OnElementClickListener l)
   {
      this.onElementClickListener = l;
   }

   /**
    * @see android.app.Dialog#show()
    */
   public void show()
   {
      super.show();
   }

   /**
    * Set elements
    *
    * @param elements
    */
   public void setElements(String[] elements)
   {
      this.adapterElements = elements;

      // A fresh adapter drops the active row and disabled positions set on the previous one, so
      // call setSelected and setDisabledValues again after this.
      adapter = new DropdownAdapter(getContext(), adapterElements);
      listView.setAdapter(adapter);
   }

   public boolean isSet()
   {
      // False for a null or zero-length array; one element is enough to count as set.
      return ( adapterElements != null && adapterElements.length > 0 );
   }

   /**
    * Set title
    *
    * @param title
    */
   public void setTitle(String title)
   {
      TextView titleView = (TextView)findViewById(R.id.selector_title);

      // Null and the empty string both hide the title view and store an empty title, so getTitle
      // never returns null.
      if (title == null || title.equals("")) {
         this.title = "";
         titleView.setVisibility(View.GONE);
      } else {
         this.title = title;
         titleView.setVisibility(View.VISIBLE);
         titleView.setText(this.title);
      }
   }

   public String getTitle()
   {
      return title;
   }

   /**
    * Set selected index
    *
    * @param elementIndex
    */
   public boolean setSelected(int elementIndex)
   {
      // Scrolls the list to the row and marks it active on the adapter; the result is always
      // false.
      listView.setSelection(elementIndex);
      adapter.setActive(elementIndex);

      return false;
   }

   public void disable(int elementIndex) {

   }

   /**
    * Set disabled indexes
    * 
    * @param elementIndexes
    */
   public void setDisabledValues(int[] elementIndexes) {
      // Goes to the current adapter only, so a later setElements discards these positions.
      adapter.setDisabledPositions(elementIndexes);
   }

   public void setSingleChoiceItems(String[] items, int checkedItem, DialogInterface.OnClickListener onClickListener)
   {
   }
}
