package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app module's mapper, which brings in the mappers of the
 * modules it depends on (docs base, webforms, fingerprint, events queuer, messaging, ralrivik,
 * bravaren, the base adapters).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dornevan.mydocs.collector.DataBinderMapperImpl());
  }
}
