package net.raldelia.multimine.mixin;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1297.class)
public interface EntityMixin {
    /**
     * The counter that entities take their ids from. Mixin replaces this body.
     */
    @Accessor("field_5978")
    static AtomicInteger getIdIncrementer() {
        throw new AssertionError();
    }
}
