package com.zensalix.supermaxadventure.util;

/**
 * Creates rewards and credits them to the saved play data.
 */
public final class Rewards {
    public static RewardMessage create(String item, int count) {
        return new RewardMessage(item, count);
    }

    /**
     * Credits "coin", "gem", "life" or one of PlayDataManager's item names, then saves. Returns
     * false, crediting nothing, for no message or any other name.
     */
    public static boolean give(RewardMessage msg, GameService service) {
        if (msg == null) {
            return false;
        }
        PlayDataManager data = PlayDataManager.getInstance();
        if ("coin".equals(msg.item)) {
            data.addCoins(msg.count);
        } else if ("gem".equals(msg.item)) {
            data.addGems(msg.count);
        } else if ("life".equals(msg.item)) {
            data.addLife(msg.count);
        } else if (data.getItemCount(msg.item) != -1) {
            // Adds one at a time; a count of zero or less adds nothing but still saves and returns
            // true.
            for (int i = 0; i < msg.count; i++) {
                data.incrementItem(msg.item);
            }
        } else {
            return false;
        }
        // Saved once after crediting, not once per item.
        data.savePlayData();
        return true;
    }
}
