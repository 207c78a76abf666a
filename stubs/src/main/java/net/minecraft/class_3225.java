package net.minecraft;

/**
 * Stand-in for Minecraft's ServerPlayerInteractionManager under its intermediary names: a player
 * mines a block over ticks, sending the stage under their own id, and a client's stop is believed
 * once most of the time has passed.
 */
public class class_3225 {

    protected class_3218 field_14007;
    protected final class_3222 field_14008;
    private boolean field_14003;
    private class_2338 field_14006;
    private int field_20326;
    private int field_14000;
    private int field_20331 = -1;

    public class_3225(class_3222 player) {
        this.field_14008 = player;
        this.field_14007 = player.method_37908();
    }

    /** Ticks the manager, continuing to mine while mining. */
    public void method_14264() {
        field_14000++;
        if (!field_14003) return;
        class_2680 state = field_14007.method_8320(field_14006);
        if (state.state().isAir()) {
            field_14003 = false;
            field_14007.method_8517(field_14008.getId(), field_14006, -1);
        } else {
            method_21716(state, field_14006, field_20326);
        }
    }

    /** Continues mining, sending the stage when it changes. */
    private float method_21716(class_2680 state, class_2338 pos, int startTime) {
        float progress = state.method_26165(field_14008, field_14007, pos) * (field_14000 - startTime + 1);
        int stage = (int) (progress * 10);
        if (stage != field_20331) {
            field_14007.method_8517(field_14008.getId(), pos, stage);
            field_20331 = stage;
        }
        return progress;
    }

    /** Processes a player's block breaking action. */
    public void method_14263(class_2338 pos, class_2846.class_2847 action, class_2350 direction, int worldHeight, int sequence) {
        class_2680 state = field_14007.method_8320(pos);
        float delta = state.method_26165(field_14008, field_14007, pos);
        switch (action) {
            case field_12968 -> {
                field_20326 = field_14000;
                if (state.state().isAir()) return;
                if (delta >= 1) {
                    method_21717(pos, sequence, "insta mine");
                    break;
                }
                field_14003 = true;
                field_14006 = pos;
                field_20331 = (int) (delta * 10);
                field_14007.method_8517(field_14008.getId(), pos, field_20331);
            }
            case field_12971 -> {
                field_14003 = false;
                field_14007.method_8517(field_14008.getId(), pos, -1);
            }
            case field_12973 -> {
                if (field_14003 && pos.equals(field_14006) && delta * (field_14000 - field_20326 + 1) >= 0.7f) {
                    field_14003 = false;
                    field_14007.method_8517(field_14008.getId(), pos, -1);
                    method_21717(pos, sequence, "destroyed");
                }
            }
        }
    }

    /** Finishes mining by breaking the block. */
    public void method_21717(class_2338 pos, int sequence, String reason) {
        method_14266(pos);
    }

    /** Breaks the block; answers whether there was one. */
    public boolean method_14266(class_2338 pos) {
        return field_14007.removeBlock(pos);
    }
}
