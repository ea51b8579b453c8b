/*
 * One shared map from network name to its started BaseNetwork. register replaces any earlier entry
 * for the same name, and getNetwork returns null for a name never registered.
 */
package ir.tapsell.plus;

import java.util.EnumMap;
import java.util.Map;

import ir.tapsell.plus.adapter.base.BaseNetwork;
import ir.tapsell.plus.model.AdNetworkEnum;

/**
 * The one instance of each network that initialization started.
 */
public class AdNetworkRegistry {

    private static final AdNetworkRegistry instance = new AdNetworkRegistry();
    /**
     * An EnumMap holds at most one network per AdNetworkEnum value.
     */
    private final Map<AdNetworkEnum, BaseNetwork> networks = new EnumMap<>(AdNetworkEnum.class);

    public static AdNetworkRegistry getInstance() {
        return instance;
    }

    public void register(AdNetworkEnum name, BaseNetwork network) {
        networks.put(name, network);
    }

    public BaseNetwork getNetwork(AdNetworkEnum name) {
        return networks.get(name);
    }
}
