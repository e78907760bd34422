package androidx.databinding;

/** The mapper DataBindingUtil loads: the app's layouts, then the adapters library's. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garlalio.android.expensoor.DataBinderMapperImpl());
    }
}
