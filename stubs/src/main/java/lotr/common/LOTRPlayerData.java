/* Stand-in host (not LOTR's code): a player's LOTR pledge. */
package lotr.common;

import lotr.common.fac.LOTRFaction;

public class LOTRPlayerData {
    private LOTRFaction pledgeFaction;

    public LOTRFaction getPledgeFaction() {
        return pledgeFaction;
    }

    public void setPledgeFaction(LOTRFaction faction) {
        pledgeFaction = faction;
    }
}
