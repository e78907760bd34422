/*
 * Sets isExpenses to false before EntriesFragment builds the view, so the inherited setup already
 * runs with that value.
 */
package app.entries2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SimpleGraphsFragment extends EntriesFragment {
   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.isExpenses = false;
      return super.onCreateView(inflater, container, savedInstanceState);
   }
}
