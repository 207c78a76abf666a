/*
 * Common startup. init hooks Scheduler.tick to server post-ticks, which drives fade tasks, and
 * getNewID draws ids from EntityMixin's shared counter.
 */
package net.raldelia.multimine;

import dev.architectury.event.events.common.TickEvent;

import net.raldelia.multimine.mixin.EntityMixin;
import net.raldelia.multimine.mod.Scheduler;

public final class Multimine {
    public static final String MOD_ID = "multimine";

    public static void init() {
        TickEvent.SERVER_POST.register(server -> Scheduler.tick());
    }

    public static int getNewID() {
        return EntityMixin.getIdIncrementer().incrementAndGet();
    }
}
