package app.listeners;

// The roles of ItemSelectionHandler that nothing in the app constructs: kinds 1 and 2, the list popup
// and search view internals of AppCompat (package-private there). Moved here from
// ItemSelectionHandler; this file stays out of the build (README).

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SearchViewAccess;
import com.garlalio.android.expensoor.AndroidDatabaseManager;
import java.util.LinkedList;
import java.util.List;
import app.accountsdrawer.DayOption;
import app.accountsdrawer.FinancialMonthChangeDialog;
import app.accountsdrawer.FinancialMonthFragment;
import app.util2.Helpers;
import widgets.PopupHolder;
import widgets.SelectionListView;

final class ItemSelectionHandlerInternals {

    static void onItemSelected(ItemSelectionHandler handler, AdapterView<?> adapterView, View view, int position, long id) {
        Object target = handler.target;
        int kind = handler.kind;
        switch (kind) {
            case 1 : 
                // A callback with INVALID_POSITION leaves the list as it is.
                if (position != AdapterView.INVALID_POSITION) {
                    SelectionListView listView = ((PopupHolder) target).popup;
                    if (listView != null) {
                        listView.setListSelectionHidden(false);
                    }
                }
                return;
            case 2 : 
                androidx.appcompat.widget.SearchView va = (androidx.appcompat.widget.SearchView) target;
                SearchViewAccess.onItemSelected(va, position);
                return;
        }
    }
}
