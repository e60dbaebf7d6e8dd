/*
 * Fills the entries map from the text file named "KeyConfig" that GameBridge.getFile supplies.
 * entries is not created here, so it must be assigned before load is called.
 */
package com.zensalix.supermaxadventure.util;

import java.util.HashMap;

public final class KeyConfigLoader {
   public HashMap<String, String> entries;
   private String configName = "KeyConfig";

   // Reads key=value lines; blank lines and lines starting with # are skipped.
   public final void load() {
      String[] lines = GameBridge.getInstance().getFile(this.configName).readString().split("\n");
      int count = lines.length;

      for(int index = 0; index < count; ++index) {
         String line = lines[index].trim();
         if (!line.startsWith("#") && !line.trim().equals("")) {
            // a=b=c gives three parts and a= gives one, so both lines are skipped; a repeated key
            // keeps its last value.
            String[] parts = line.split("=");
            if (parts.length == 2) {
               String key = parts[0];
               String value = parts[1];
               this.entries.put(key, value);
            }
         }
      }

   }
}
