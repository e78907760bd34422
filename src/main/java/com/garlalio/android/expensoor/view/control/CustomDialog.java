/*
 * Builds a themed dialog whose title, message and two buttons are filled in after construction by
 * looking up views in the current content layout. The constructor inflates the default layout.
 * setProDialog, setDeleteDialog and setRateDialog swap in another layout, so they must run before
 * the setters, which find their views in whatever layout is current. onCreate, run when the dialog
 * is first created, widens the window to the screen. The title and message setters hide their
 * views for null or empty text and store an empty string instead.
 */
package com.garlalio.android.expensoor.view.control;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Separator;

public class CustomDialog extends Dialog
{
   /**
    * In this class these are filled only by setPositiveButton, setNegativeButton or switchButtons,
    * and stay null until one of them runs.
    */
   protected Button positiveButton;
   protected Button negativeButton;

   /**
    * Title
    */
   private String title = "";

   /**
    * Message
    */
   private String message = "";

   /**
    * Constructor
    * 
    * @param context
    */
   public CustomDialog(Context context)
   {
      super(context, R.style.CustomDialogTheme);

      // set layout
      this.setContentView(R.layout.dialog_layout);
   }

   /**
    * @see android.app.Dialog#onCreate(android.os.Bundle)
    */
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      // Set window layout
      Window w = getWindow();
      // Makes the dialog span the screen width, with its height fitting the content.
      w.setLayout(
         ViewGroup.LayoutParams.MATCH_PARENT,
         ViewGroup.LayoutParams.WRAP_CONTENT);
   }

   /**
    * @param text
    * @param onClicked
    */
   public void setPositiveButton(CharSequence text, View.OnClickListener onClicked)
   {
      // check and set button
      positiveButton = (Button) findViewById(R.id.positiveButton);
      // The button is looked up again on each call, so it belongs to the layout current at that
      // moment; it is made visible here together with its text and listener.
      positiveButton.setVisibility(Button.VISIBLE);
      positiveButton.setText(text);
      positiveButton.setOnClickListener(onClicked);
   }

   /**
    * @param text
    * @param onClicked
    */
   public void setNegativeButton(String text, View.OnClickListener onClicked)
   {
      // check and set button
      negativeButton = (Button) findViewById(R.id.negativeButton);
      // Same lookup rule as the positive button: call this after any layout swap.
      negativeButton.setVisibility(Button.VISIBLE);
      negativeButton.setText(text);
      negativeButton.setOnClickListener(onClicked);
   }

   /**
    * Switches Positive and Negative Buttons
    */
   public void switchButtons()
   {
      positiveButton = (Button) findViewById(R.id.positiveButton);
      negativeButton = (Button) findViewById(R.id.negativeButton);
      
      // Both buttons are expected to share this parent.
      ViewGroup parent = (ViewGroup) positiveButton.getParent();

      // Every child of the parent is removed, not only the two buttons. They are added back
      // negative first, so any other view in that container disappears and the negative button
      // ends up before the positive one.
      parent.removeAllViews();
		
      parent.addView(negativeButton);
      parent.addView(positiveButton);
   }

    /**
    * Use for pro dialog
    */
   public void setProDialog(){
       // Replaces the whole content, so views set up before this call, such as buttons already
       // configured, belong to the old layout.
       this.setContentView(R.layout.dialog_layout_become_pro);
   }

    /**
     * Use for delete dialog
     */
    public void setDeleteDialog(){
        this.setContentView(R.layout.dialog_layout_delete);
    }

	public void setRateDialog() {
		this.setContentView(R.layout.dialog_layout_rate);
	}
    /**
     * @see android.app.Dialog#show()
     */
   public void show()
   {
      super.show();
   }

   /**
    * set title
    * 
    * @param title string
    */
   public void setTitle(String title)
   {
      // check and set title
      TextView titleView = (TextView)findViewById(R.id.dialog_title);

      // An empty title also hides the separator if the current layout has one; layouts without it
      // give null and are skipped.
      if (title == null || title.equals(""))
      {
         this.title = "";
         titleView.setVisibility(View.GONE);

         Separator separator = (Separator) findViewById(R.id.selector_title_separator);
         if (separator != null) {
            // gone separator if title is gone
            separator.setVisibility(View.GONE);
         }
      }
      else
      {
         this.title = title;
         titleView.setVisibility(View.VISIBLE);
         titleView.setText(this.title);

         Separator separator = (Separator) findViewById(R.id.selector_title_separator);
         if (separator != null) {
            // show separator if title is shown
            separator.setVisibility(View.VISIBLE);
         }
      }
   }

   public void setMessage(String message)
   {
      // check and set message
      TextView messageView = (TextView)findViewById(R.id.dialog_message);

      // Follows the same rule as the title: null or empty hides the message and stores an empty
      // string, so getMessage never returns null.
      if (message == null || message.equals(""))
      {
         this.message = "";
         messageView.setVisibility(View.GONE);
      }
      else
      {
         this.message = message;
         messageView.setVisibility(View.VISIBLE);
         messageView.setText(this.message);
      }
   }
   
   public String getTitle()
   {
      return title;
   }
   
   public String getMessage()
   {
      return message;
   }
}
