package app.query;

import java.util.List;

import android.content.Context;

import java.io.Serializable;

import ui.Account2;
import ui.BaseEntity;
import ui.CategoryModel;

public final class ContextSource extends BaseSource implements Serializable {

    public final int mode;

    /**
     * provider stays null here; the Context is kept in sourceList and cast back in createSource.
     * Mode 0 builds Account2, any other value CategoryModel.
     */
    public ContextSource(Context param, int param2) {
        sourceList = param;
        this.mode = param2;
    }

    @Override
    public BaseEntity createSource(String param) {
        return switch (this.mode) {
            case 0 -> new Account2((Context) this.sourceList, param);
            default -> new CategoryModel((Context) this.sourceList, param);
        };
    }

    /** A link holds one id (setValue), never a list, so there is no list to load. */
    @Override
    public List loadValues() {
        return new java.util.ArrayList();
    }
}
