/*
 * Supplies ids and entities for a BudgetRecord provider. Mode 0 takes account ids straight from
 * the record and wraps each one as an Account2. Any other mode reads category ids from link rows
 * and wraps each one as a CategoryModel.
 */
package app.query;

import android.database.Cursor;
import android.net.Uri;

import app.database.CategoryLinksContract;

import java.util.ArrayList;
import java.util.List;

import ui.Account2;
import ui.BaseEntity;
import ui.BudgetRecord;
import ui.CategoryModel;

public final class CategoryIdSource extends BaseSource {

    public final int mode;

    public CategoryIdSource(BaseEntity param, int param2) {
        super(param);
        this.mode = param2;
    }

    @Override
    public BaseEntity createSource(String param) {
        return switch (this.mode) {
            case 0 -> new Account2(this.provider.appContext, param);
            default -> new CategoryModel(this.provider.appContext, param);
        };
    }

    @Override
    public List loadValues() {
        return switch (this.mode) {
            // Both branches cast the provider to BudgetRecord, so any other provider type throws
            // ClassCastException.
            case 0 -> ((BudgetRecord) this.provider).getAccountIds();
            default -> {
                BudgetRecord doc = ((BudgetRecord) this.provider);
                Uri attachmentsUri = CategoryLinksContract.contentUri;
                List<String> imageIds = new ArrayList<>();
                String chartPath = null;

                // A record that is not loaded yields an empty list. Otherwise every link row whose
                // _id equals the record's localId adds its categoryID value, and the cursor is
                // closed after the last row.
                if (doc.loaded) {
                    Cursor attach = doc.queryEntities(attachmentsUri,
                            null,
                            "_id = ?",
                            new String[]{doc.localId},
                            null
                    );

                    while (attach.moveToNext()) {
                        chartPath = attach.getString(attach.getColumnIndex("categoryID"));
                        imageIds.add(chartPath);
                    }

                    attach.close();
                }
                yield imageIds;
            }
        };
    }
}
