/*
 * Keeps a lazily created, process-wide list of per-app address records held as a JSON array.
 * getInstance builds the single instance and loads the array from an encrypted file in the storage
 * directory. If that file is missing, it first copies a legacy file under the new name. findAddr
 * and addRecord then read and append to that in-memory array.
 */
package com.belsanex.ganga.statistics;

import com.belsanex.ganga.yj.pay.ByteCipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScaddrHistory
{
  private JSONArray records;
  /**
   * Shared singleton; it is created and loaded only inside the synchronized getInstance.
   */
  private static ScaddrHistory instance = null;

  public ScaddrHistory()
  {
    this.records = new JSONArray();
  }

  public static synchronized ScaddrHistory getInstance()
  {
    if (instance == null) {
      // Assigned before loading starts, so each early return below still hands back a usable
      // instance with an empty array.
      instance = new ScaddrHistory();

      FileInputStream fis = null;
      File file = null;
      try {
        // The file name is the MD5 hex digest of a fixed string, so the path stays the same on
        // every run.
        file = new File(DeviceInfo.getStorageDir(), "/" + StatisticsHelper.md5Hex("com.belsanex.plugin.a.ScaddrHelper"));
        if (!file.exists()) {
          // copy the legacy history file over to the new file name
          File oldFile = new File(DeviceInfo.getStorageDir(), "/scaddrHistory.data");
          if (oldFile.exists()) {
            FileChannel src = null;
            FileChannel dst = null;
            FileOutputStream out = null;
            FileInputStream in = null;
            try {
              in = new FileInputStream(oldFile);
              out = new FileOutputStream(file);
              src = in.getChannel();
              dst = out.getChannel();
              src.transferTo(0L, src.size(), dst);
            }
            catch (IOException e) {
              e.printStackTrace();
            }
            finally
            {
              try {
                in.close();
                src.close();
                out.close();
                dst.close();
              }
              catch (IOException e) {
                e.printStackTrace();
              }
            }
          } else {
            // Neither the new nor the legacy file exists, so the instance keeps its empty array.
            return instance;
          }
        }

        fis = new FileInputStream(file);
        // The whole file is read in one call into a buffer sized by the file length.
        int size = (int)file.length();
        byte[] cipher = new byte[size];
        // A read shorter than the file length is treated as a damaged file: it is deleted and the
        // empty array is kept.
        if (size != fis.read(cipher)) {
          DeviceInfo.closeQuietly(fis);
          file.delete();
          return instance;
        }

        // Decrypts with ByteCipher and then parses the text as a JSON array; a failure in either
        // step lands in the catch below.
        byte[] decoded = ByteCipher.decrypt(cipher, 7);
        String text = new String(decoded);
        JSONArray root = new JSONArray(text);
        instance.records = root;
      } catch (Exception e) {
        if (file != null) {
          file.delete();
        }
        e.printStackTrace();
        instance.records = new JSONArray();
      }
      finally {
        DeviceInfo.closeQuietly(fis);
      }
    }
    return instance;
  }

  /**
   * Scans records in order and stops at the first one whose key equals app; reading a record also
   * sets StatisticsHelper.addressSource. A record with an unknown source or an expired source-3
   * entry falls out of the switch and the scan continues. Any read error ends the scan and returns
   * null.
   */
  public final String findAddr(String app) {
    try {
      int size = this.records.length();
      for (int i = 0; i < size; i++) {
        JSONObject json = this.records.getJSONObject(i);
        String key = json.getString("");
        long time = json.getLong("");
        int source = json.getInt("");
        if (key.equals(app)) {
          StatisticsHelper.addressSource = source;
          switch (source) {
          case 0:
          case 1:
          case 2:
            return json.getString("");
          case 3:
            // entries of this source are only valid for two weeks
            if (time + 604800L * 2L > System.currentTimeMillis() / 1000L) {
              return json.getString("");
            }
          }
        }
      }
    } catch (Throwable t) {
      DeviceInfo.logException(t);
    }
    return null;
  }

  /**
   * Appends a record stamped with the current epoch second, unless one with the same app key
   * already exists.
   */
  public final void addRecord(String app, String scaddr, int source) {
    try {
      int size = this.records.length();
      for (int i = 0; i < size; i++) {
        JSONObject json = this.records.getJSONObject(i);
        String key = json.getString("");
        // An existing entry is never replaced, so the first address recorded for an app is kept.
        if (key.equals(app))
          return;
      }
      JSONObject json = new JSONObject();
      json.put("", app);
      json.put("", scaddr);
      json.put("", System.currentTimeMillis() / 1000L);
      json.put("", source);
      this.records.put(json);
    }
    catch (Throwable t)
    {
      DeviceInfo.logException(t);
    }
  }
}
