package net.raldelia.multimine.core;

/**
 * Settings from multimine.properties. A new config holds the defaults, which follow the older
 * mod's fade: after 40 ticks, one stage of ten every 20 ticks.
 */
public final class MultiMineConfig {

    public int fadeStartDelay = 40;
    public int fadeInterval = 20;
    public float fadeAmount = 0.1f;
    public boolean debug = false;
}
