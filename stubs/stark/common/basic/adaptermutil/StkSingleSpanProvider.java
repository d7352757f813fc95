// Stand-in for the maker's BRVAH single-span provider (not served): a plain view of the given height in dp.
package stark.common.basic.adaptermutil;

public class StkSingleSpanProvider<T> extends StkEmptyProvider<T> {

    public StkSingleSpanProvider(int heightDp) {
        super(heightDp, -0x200);
    }
}
