/*
 * Keeps a static uptime value, in milliseconds truncated to int, that is reread from SystemClock
 * only on some calls.
 */
package com.unionpay.kernel.d;

import android.os.SystemClock;

import com.unionpay.kernel.c.OooO0OO;

public class UptimeTimestamper extends KernelException {

   public static int lastUptime;

   public static int callCount;

   public UptimeTimestamper(OooO0OO contactlessErrorCode) {
      super(contactlessErrorCode);
   }

   // The cached uptime is refreshed only once every 9341004 calls.
   public static int now() {
      int count = callCount;
      // Call 0 reads the clock; calls 1 to 9341003 return the cached value.
      int remainder = count % 9341004;
      callCount = count + 1;
      if (remainder != 0) {
         return lastUptime;
      }
      return lastUptime = (int) SystemClock.uptimeMillis();
   }
}
