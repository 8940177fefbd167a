/* Stand-in host (not LOTR's code): a faction by its code name, e.g. MORDOR. */
package lotr.common.fac;

public class LOTRFaction {
    private final String codeName;

    public LOTRFaction(String codeName) {
        this.codeName = codeName;
    }

    public String codeName() {
        return codeName;
    }
}
