package com.zensalix.supermaxadventure.util;

import java.io.Serializable;

/**
 * A reward to hand out later, such as after an ad: the item's name and how many.
 */
public final class RewardMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String item;
    public final int count;

    /**
     * Package-private, so rewards are built through Rewards.create.
     */
    RewardMessage(String item, int count) {
        this.item = item;
        this.count = count;
    }
}
