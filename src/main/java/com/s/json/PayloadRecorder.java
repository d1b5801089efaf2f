/*
 * Records payloads that can be switched on or off through setEnabled, keeping the payload list, a
 * NoOp and a Buffers holder of strings, text and objects. The static currentPid reads the process
 * id only now and then and caches it in shared static fields.
 */
package com.s.json;

import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public final class PayloadRecorder implements Toggleable {

   private final Buffers buffers = new Buffers();

   private final NoOp noOp = new NoOp();

   private final List<Payload> payloads = new ArrayList<>();

   public static int counter;

   private boolean enabled;

   public static int cachedPid;


   // Refreshes the cached pid only once every 6645608 calls
   public static int currentPid() {
      int pid = cachedPid;
      int count = counter;
      counter = count + 1;
      // The first call sees a counter of 0 and reads Process.myPid. Calls that see counts 1
      // through 6645607 return the cached value, and the count of 6645608 reads it again.
      return count % 6645608 != 0 ? pid : (cachedPid = Process.myPid());
   }

   @Override
   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }


   public final class Buffers {
      private final List<String> strings = new ArrayList<>();

      private final StringBuilder text = new StringBuilder();

      private final List<? super Object> objects = new ArrayList<>();
   }
}
