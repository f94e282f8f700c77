/*
 * Forwards index mapping to an IndexAdapter built from a Source, passing a fixed extra argument
 * and rethrowing failures through ExceptionWrapper.wrap with a label.
 */
package unnamed;

public class ProxyIndex implements IndexMapping {

   public final BaseIndex delegate;

   public ProxyIndex(Source source) {
      this(new IndexAdapter(source));
   }

   ProxyIndex(IndexAdapter adapter) {
      this.delegate = adapter;
   }

   public int mapIndex(int index, int unused) {
      try {
         return this.delegate.mapIndex(index, 477991478);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "uc.ac(" + ')');
      }
   }
}
