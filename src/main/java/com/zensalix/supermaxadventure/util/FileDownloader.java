/*
 * Fetches a URL with HTTP GET into local storage and returns a handle to the saved copy, or null
 * when nothing usable arrives. The local name is the URL-safe Base64 of the URL's bytes, so each
 * URL maps to one file, and a file already on disk is returned without any network call. A non-200
 * status, a zero length or an IOException each end in null. After an IOException the failure is
 * also passed to GameBridge.setPreference, and any partly written file is deleted.
 */
package com.zensalix.supermaxadventure.util;

import com.badlogic.gdx.Gdx;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloader {
   public static com.badlogic.gdx.files.FileHandle downloadFile(String url) {
      // the local file name is derived from the bytes of the URL
      String fileName = new String(org.apache.commons.codec.binary.Base64.encodeBase64URLSafe(url.getBytes()), org.apache.commons.codec.Charsets.US_ASCII);
      com.badlogic.gdx.files.FileHandle localFile = Gdx.files.local(fileName);
      if (localFile.exists()) {
         return localFile;
      }

      HttpURLConnection connection = null;
      try {
         connection = (HttpURLConnection)(new URL(url)).openConnection();
         // Connecting gives up after 5000 ms with an IOException, which the catch below handles.
         connection.setConnectTimeout(5000);
         connection.setRequestMethod("GET");
         InputStream input;
         long contentLength;
         if (200 == connection.getResponseCode()) {
            input = connection.getInputStream();
            // getContentLength gives -1 when the server sends no length, which is not 0, so such a
            // body is still copied.
            contentLength = (long)connection.getContentLength();
         } else {
            contentLength = 0L;
            input = null;
         }

         if (input == null || contentLength == 0L) {
            return null;
         }

         FileOutputStream output = new FileOutputStream(localFile.file());
         try {
            byte[] buffer = new byte[4096];
            int read;

            do {
               // Each read asks for at most 4095 bytes, one less than the buffer; the loop ends
               // when read returns -1 at end of stream.
               read = input.read(buffer, 0, buffer.length - 1);
               if (read > 0) {
                  output.write(buffer, 0, read);
               }
            } while(read > 0);
         } finally {
            output.close();
         }

         return localFile;
      } catch (IOException exception) {
         GameBridge.getInstance().setPreference("download failed");
         System.out.println("download failed!");
         exception.printStackTrace();

         // remove a partially written file
         if (localFile.exists()) {
            if (localFile.type() == com.badlogic.gdx.Files.FileType.Classpath) {
               throw new com.badlogic.gdx.utils.GdxRuntimeException("Cannot delete a classpath file: " + localFile.file());
            }

            if (localFile.type() == com.badlogic.gdx.Files.FileType.Internal) {
               throw new com.badlogic.gdx.utils.GdxRuntimeException("Cannot delete an internal file: " + localFile.file());
            }

            localFile.file().delete();
         }

         return null;
      } finally {
         // Runs on every exit path. connection stays null only if the URL or openConnection failed.
         if (connection != null) {
            connection.disconnect();
         }
      }
   }
}
