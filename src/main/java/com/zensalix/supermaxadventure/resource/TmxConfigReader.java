/*
 * Lazily created singleton that, on the first getInstance, reads the file GameBridge returns for
 * "TmxConfig". It splits the file on newlines and keeps each trimmed line for lookups by index.
 * When no file is returned the list stays empty, so getLine gives null and hasLine gives false for
 * every index.
 */
package com.zensalix.supermaxadventure.resource;

import com.zensalix.supermaxadventure.util.GameBridge;
import java.util.ArrayList;

public final class TmxConfigReader {

    ArrayList<String> lines = new ArrayList<String>();
    private static TmxConfigReader instance;

    public static TmxConfigReader getInstance() {
        if (instance == null) {
            instance = new TmxConfigReader();
        }
        return instance;
    }

    private TmxConfigReader() {
        loadLines();
    }

    private void loadLines() {
        com.badlogic.gdx.files.FileHandle file = GameBridge.getInstance().getFile("TmxConfig");
        if (file != null) {
            String text = file.readString();
            // Trimming also strips the carriage return left by Windows line endings.
            String[] ls = text.split("\n");
            for (String l : ls) {
                lines.add(l.trim());
            }
        }
    }

    public final String getLine(int index) {
        // Out-of-range indices, negative ones included, return null instead of throwing.
        if (index < 0 || index >= lines.size())
            return null;
        String res = lines.get(index);
        return res;
    }

    public final boolean hasLine(int index) {
        boolean res = index < lines.size() && index >= 0;
        return res;
    }

}
