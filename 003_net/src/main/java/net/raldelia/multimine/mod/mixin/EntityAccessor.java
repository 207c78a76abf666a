/*
 * Exposes Entity's static ENTITY_COUNTER through a Mixin accessor, giving ModPlatform its id
 * source.
 */
package net.raldelia.multimine.mod.mixin;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Entity.class)
public interface EntityAccessor {
	@Accessor("ENTITY_COUNTER")
	static AtomicInteger multimine$getEntityCounter() {
		// Mixin supplies the real body when the class is loaded.
		throw new AssertionError();
	}
}
