package com.pelvinex.app.ttpkernel;

/** Final outcome of a transaction run by {@link ContactlessKernel}. */
public enum TtpOutcome {
  COMPLETED_DECLINED,
  COMPLETED_OFFLINE,
  COMPLETED_ONLINE,
  RE_PRESENT_CARD,
  TRY_ANOTHER_CARD,
  ABORTED,
  INCOMPLETE,
  TERMINATE
}
