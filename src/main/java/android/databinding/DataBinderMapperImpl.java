/*
 * Adds the app's generated mapper, so every layout lookup through the merged mapper can reach the
 * app's bindings.
 */
package android.databinding;

/**
 * The mapper DataBindingUtil loads (as the data binding compiler would generate it): it hands over
 * to the app's own mapper.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lorverio.rrblood.DataBinderMapperImpl());
    }
}
