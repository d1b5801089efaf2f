package com.unionpay.kernel.f;

import base.BaseObject;

public class CpuTimestamper extends BaseObject {

   public static int callCount;

   public static int lastCpuTime;

   // The cached CPU time is refreshed only once every 5389222 calls.
   public static int elapsedCpuTime() {
      // The first call (count 0) always reads the CPU time, so the cache starts filled.
      int count = callCount;
      int remainder = count % 5389222;
      callCount = count + 1;
      if (remainder != 0) {
         return lastCpuTime;
      }
      // The cast keeps only the low 32 bits of the elapsed CPU time.
      return lastCpuTime = (int) android.os.Process.getElapsedCpuTime();
   }
}
