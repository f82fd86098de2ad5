package androidx.databinding;

/**
 * The mapper DataBindingUtil creates in its static initializer. The runtime jar only refers to
 * this class, so the app supplies it; it hands every lookup on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new co.garrivio.android.DataBinderMapperImpl());
  }
}
