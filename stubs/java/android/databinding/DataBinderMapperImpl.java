/*
 * Stand-in for the Android data-binding runtime: the entry mapper that the data-binding compiler
 * generates into the app as android.databinding.DataBinderMapperImpl. DataBindingUtil creates it;
 * it holds the app's own mapper, com.teldero.jiuyuanke.DataBinderMapperImpl, and through that
 * mapper's collectDependencies() the adapters library's mapper. The app's mapper is looked up by
 * name, so the runtime builds even while that class is left out of the build.
 */
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("com.teldero.jiuyuanke.DataBinderMapperImpl").newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
