package net.raldelia.multimine.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers the damage of blocks that players stopped destroying, fades it, and lets the next
 * player continue from it. Damage runs from 0 to 1; its stage is tenths of it.
 */
public final class DamageTracker<B, P> {

    private final MultiMinePlatform<B, P> platform;
    private final MultiMineConfig config;
    private final Map<B, Damage> blocks = new HashMap<>();

    public DamageTracker(MultiMinePlatform<B, P> platform, MultiMineConfig config) {
        this.platform = platform;
        this.config = config;
    }

    public void onDamageStart(B block, P player) {
        var damage = blocks.get(block);
        if (damage == null) {
            damage = new Damage(platform.nextEntityId(block));
            blocks.put(block, damage);
        } else {
            // Mining continues from the remembered damage, as far as it has faded.
            damage.stopFade();
            damage.remembered = damage.damage;
        }
        debug("Start %s at %s, id %d, damage %s", player, block, damage.entityId, damage.remembered);
    }

    /** progress is the player's own since they started; 1 means broken. */
    public void onProgress(B block, P player, float progress) {
        var damage = blocks.get(block);
        if (damage == null) return;
        damage.damage = damage.remembered + progress;
        if (damage.damage >= 1) {
            // Comes back into onBroken through destroyBlock, which forgets the block.
            debug("Break %s by %s", block, player);
            platform.breakBlock(block, player);
        } else {
            damage.send(block);
        }
    }

    public void onAbort(B block, P player) {
        var damage = blocks.get(block);
        if (damage == null || damage.fade != null) return;
        debug("Abort %s at %s, damage %s", player, block, damage.damage);
        damage.fade = platform.scheduleRepeating(block, config.fadeStartDelay, config.fadeInterval, () -> {
            damage.damage -= config.fadeAmount;
            if (damage.damage > 0) {
                damage.send(block);
                debug("Fade %s to %s", block, damage.damage);
                return;
            }
            platform.sendProgress(block, damage.entityId, -1);
            damage.stopFade();
            blocks.remove(block);
            debug("Faded %s", block);
        });
    }

    public void onBroken(B block) {
        var damage = blocks.remove(block);
        if (damage == null) return;
        damage.stopFade();
        platform.sendProgress(block, damage.entityId, -1);
        debug("Broken %s", block);
    }

    public void clear() {
        blocks.values().forEach(Damage::stopFade);
        blocks.clear();
        debug("Cleared");
    }

    private void debug(String format, Object... args) {
        if (config.debug) {
            platform.debug(format.formatted(args));
        }
    }

    private final class Damage {
        final int entityId;
        float remembered;
        float damage;
        int stage = -1;
        MultiMinePlatform.Task fade;

        Damage(int entityId) {
            this.entityId = entityId;
        }

        /** Sends the stage of the damage only when it changed. */
        void send(B block) {
            int now = (int) (damage * 10);
            if (now != stage) {
                stage = now;
                platform.sendProgress(block, entityId, stage);
            }
        }

        void stopFade() {
            if (fade != null) {
                fade.cancel();
                fade = null;
            }
        }
    }
}
