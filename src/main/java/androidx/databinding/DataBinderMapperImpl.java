package androidx.databinding;

/**
 * DataBindingUtil instantiates this class, which the data-binding compiler normally generates in
 * the app. Written by hand here: it adds the app's own mapper, so DataBindingUtil finds the
 * app's binding classes.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.wellelin.teligramweb.DataBinderMapperImpl());
    }
}
